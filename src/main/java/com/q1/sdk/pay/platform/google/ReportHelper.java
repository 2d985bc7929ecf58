/*
 * Reports Google billing events to SDKReporterUtils under the pay function and the GOOGLE
 * platform; each form builds a fresh HashMap that is empty, copied from the caller's params, or
 * holding only code and msg.
 */
package com.q1.sdk.pay.platform.google;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Google Play Billing events, reported under the pay module and the GOOGLE platform.
 */
public class ReportHelper {

    public static void track(String action) {
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, new HashMap<String, Object>());
    }

    public static void track(String action, Map<String, ?> params) {
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, new HashMap<String, Object>(params));
    }

    /**
     * Unlike PayReport's form with code and msg, this one carries no order fields, only the two
     * given values.
     */
    public static void track(String action, int code, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, params);
    }
}
