package com.q1.sdk.report;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.interceptor.BlackListCheckInterceptor;
import com.q1.sdk.report.interceptor.CoolingReportInterceptor;
import com.q1.sdk.report.interceptor.FormatCheckInterceptor;
import com.q1.sdk.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.report.platform.bc.BCStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingAttributesBuilder;
import com.q1.sdk.report.platform.thinking.ThinkingFun;
import com.q1.sdk.report.platform.thinking.ThinkingGameStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingSDKStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Assembles the report pipeline: the interceptors and the strategies of the four targets, with
 * the SDK and game ThinkingData instances.
 */
public class ReportManager extends Q1Object.Q1ReportObject {

    private final Map<ReportTarget, ThinkingStrategy> mThinkingMap = new ConcurrentHashMap<>();
    private InitConfig mGameConfig;
    private volatile boolean mInit;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return ReportManagerHolder.INSTANCE;
    }

    private static class ReportManagerHolder {
        private static final ReportManager INSTANCE = new ReportManager();
    }

    /**
     * Runs once. Interceptors run in registration order: the blacklist and the cooling check see
     * the caller's own parameters, BCParameter refuses BC without THINKING_SDK before BCPublic
     * adds the BC public parameters, and the format check comes last (it exempts BCPublic's
     * "_androidid").
     */
    public synchronized void reportInit(Context context) {
        if (mInit) {
            return;
        }
        mInit = true;
        com.q1.common.reporter.ReportApi.addInterceptor(new BlackListCheckInterceptor());
        com.q1.common.reporter.ReportApi.addInterceptor(new CoolingReportInterceptor());
        com.q1.common.reporter.ReportApi.addInterceptor(new BCParameterInterceptor());
        com.q1.common.reporter.ReportApi.addInterceptor(new BCPublicInterceptor());
        com.q1.common.reporter.ReportApi.addInterceptor(new FormatCheckInterceptor());

        mGameConfig = InitConfig.gameConfig(context);
        addThinking(new ThinkingSDKStrategy(context, InitConfig.sdkConfig(context)));
        addThinking(new ThinkingGameStrategy(context, mGameConfig));
        com.q1.common.reporter.ReportApi.addStrategy(new BCStrategy(ReportTarget.BC_START));
        com.q1.common.reporter.ReportApi.addStrategy(new BCStrategy(ReportTarget.BC_USER));
        com.q1.common.reporter.ReportApi.ready();
        SDKLogger.d("ReportManager reportInit done");
    }

    private void addThinking(ThinkingStrategy strategy) {
        mThinkingMap.put(strategy.getReportTarget(), strategy);
        com.q1.common.reporter.ReportApi.addStrategy(strategy);
    }

    /**
     * A new builder for each profile or super-property call.
     */
    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }

    /**
     * The instance of THINKING_SDK or THINKING_GAME; null before reportInit.
     */
    public ThinkingFun getThinking(ReportTarget target) {
        return mThinkingMap.get(target);
    }

    /**
     * The game project's ThinkingData app id (meta-data Q1_THINKING_APPID); "" before reportInit.
     */
    public String getThinkingAppId() {
        return mGameConfig == null ? "" : mGameConfig.appId;
    }

    public String getThinkingUrl() {
        return mGameConfig == null ? "" : mGameConfig.serverUrl;
    }
}
