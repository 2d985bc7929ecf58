/*
 * Turns each platform init outcome from CommPlatformManager into one SDKReporterUtils call,
 * passing the platform and function tags and a message. Success reports the elapsed time, for
 * example costMillis 120 gives "init cost 120ms". Failure sends the throwable's string form with
 * code "-1", and a platform absent from the build is reported with code "-1" and a fixed message.
 */
package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.constants.ActionConstants;

/**
 * Reports the outcome of each platform's init in a module (initServiceSuc / Fail / Without).
 */
public class ReportInitCallback implements CommPlatformManager.InitCallback {

    @Override
    public void onInitSuccess(PlatformConstants platform, FunctionConstants function, long costMillis) {
        SDKReporterUtils.initSuc(ActionConstants.INIT_SERVICE_SUC, platform.getPlatformTag(),
                function.getFunctionTag(), "init cost " + costMillis + "ms");
    }

    @Override
    public void onInitFail(PlatformConstants platform, FunctionConstants function, Throwable error) {
        SDKReporterUtils.initFail(ActionConstants.INIT_SERVICE_FAIL, platform.getPlatformTag(),
                function.getFunctionTag(), String.valueOf(error), "-1");
    }

    @Override
    public void onInitWithout(PlatformConstants platform, FunctionConstants function) {
        SDKReporterUtils.initWithout(ActionConstants.INIT_SERVICE_WITHOUT, platform.getPlatformTag(),
                function.getFunctionTag(), "platform not in build", "-1");
    }
}
