package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * 启动各阶段的耗时统计，阶段结束时通过 SDKReporterUtils.initExpandTime 上报
 */
public class SDKInitTimeManager {

    /**
     * Wall-clock milliseconds; 0 means the step has not been recorded in this process.
     */
    private static long applicationStartTime;
    private static long applicationEndTime;
    private static long activityStartTime;
    private static long activityEndTime;
    private static long onResumeStartTime;

    public static void setApplicationStartTime(long time) {
        applicationStartTime = time;
    }

    /**
     * Reports "applicationInitCost": SDKInitializer start to BusinessInitializer end.
     */
    public static void setApplicationEndTime(long time) {
        applicationEndTime = time;
        if (applicationStartTime > 0) {
            report("applicationInitCost", applicationEndTime - applicationStartTime);
        }
    }

    public static void setActivityStartTime(long time) {
        activityStartTime = time;
    }

    /**
     * Reports "activityCreateCost": the SDK's share of the Activity onCreate.
     */
    public static void setActivityEndTime(long time) {
        activityEndTime = time;
        if (activityStartTime > 0) {
            report("activityCreateCost", activityEndTime - activityStartTime);
        }
    }

    /**
     * Only the first resume of the process reports "launchCost": application start to first
     * resume.
     */
    public static void setOnResumeStartTime(long time) {
        if (onResumeStartTime > 0) {
            return;
        }
        onResumeStartTime = time;
        if (applicationStartTime > 0) {
            report("launchCost", onResumeStartTime - applicationStartTime);
        }
    }

    private static void report(String action, long cost) {
        SDKReporterUtils.initExpandTime(action, PlatformConstants.Default.getPlatformTag(),
                FunctionConstants.SDK.getFunctionTag(), String.valueOf(cost), "0");
    }
}
