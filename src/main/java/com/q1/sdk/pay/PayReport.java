/*
 * Sends pay events to SDKReporterUtils under the pay function and the GOOGLE platform, copying the
 * caller's map into a new HashMap so the caller's map is never changed.
 */
package com.q1.sdk.pay;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay events of the Google points and out-of-app claims.
 */
public class PayReport {

    public static void track(Map<String, ?> params, String action) {
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, new HashMap<String, Object>(params));
    }

    public static void track(Map<String, ?> params, String action, int code, String msg) {
        HashMap<String, Object> map = new HashMap<String, Object>(params);
        // The code and msg entries replace any entries with those keys in params.
        map.put("code", code);
        map.put("msg", msg);
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, map);
    }
}
