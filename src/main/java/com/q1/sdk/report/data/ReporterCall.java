/*
 * Wraps one EventParams and sends it by the route the caller picks. trackThinking builds the
 * ThinkingData request itself, while trackUserEvent and trackStartEvent hand the params to the
 * SDK's ReportApi.
 */
package com.q1.sdk.report.data;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReportUtils;
import com.q1.sdk.report.interceptor.thinking.ThinkingReportInterceptor;

import java.util.Map;

/**
 * Sends one built EventParams through one of the three report routes.
 */
public class ReporterCall {

    private final EventParams params;

    public ReporterCall(EventParams params) {
        this.params = params;
    }

    /**
     * 只上报数数：THINKING_SDK，以及 isEventReportGame 选中的事件再加 THINKING_GAME；不上报 BC
     */
    public void trackThinking() {
        // The decomposed extra string goes in first and getExtras() is put over it, so a key
        // present in both keeps the getExtras value.
        Map<String, Object> extras = ReportUtils.decomposeExtra(params.getExtra());
        extras.putAll(params.getExtras());
        ReportRequest.Builder builder = com.q1.common.reporter.ReportApi.action(params.getAction())
                .target(ReportTarget.THINKING_SDK)
                .params(params.getProperties());
        if (ThinkingReportInterceptor.isEventReportGame(params.getAction())) {
            // Set on the same builder before track(), so events chosen by isEventReportGame also
            // go to THINKING_GAME.
            builder.target(ReportTarget.THINKING_GAME);
        }
        ThinkingReportInterceptor.addEventType(params.getAction(), extras);
        builder.ext(extras).track();
        // Runs after the ThinkingData track call, with the same params.
        ReportApi.trackThirdTrackEvent(params);
    }

    /**
     * 用户账号相关事件：BC_USER + THINKING_SDK
     */
    public void trackUserEvent() {
        ReportApi.trackUserEvent(params);
    }

    /**
     * 用户启动相关事件：BC_START + THINKING_SDK
     */
    public void trackStartEvent() {
        ReportApi.trackStartEvent(params);
    }
}
