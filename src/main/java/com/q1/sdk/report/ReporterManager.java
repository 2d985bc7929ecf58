package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.constants.ActionConstants;

import java.util.Map;

/**
 * Receives the HTTP client's per-request summaries (LoggerInterceptor callback) and reports them.
 */
public class ReporterManager {

    /**
     * Sent as "requestInfo" to ThinkingData only (not to BC), so reporting a request never makes
     * another BC request.
     */
    public static void reporterRequestInfo(Map<String, Object> param) {
        SDKReporterUtils.requestInfo(FunctionConstants.SDK, PlatformConstants.BC, ActionConstants.REQUEST_INFO, param);
    }
}
