/*
 * Static helpers that build a new mutable map of report properties: either one key-value pair, or
 * the msg and code pair for errors.
 */
package com.q1.sdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 构造上报属性
 */
public class ParamsHelper {

    public static Map<String, Object> createParams(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * 错误属性：msg 与 code
     */
    public static Map<String, Object> getPropertiesMap(String msg, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        // code is boxed as an Integer, not turned into a string.
        params.put("code", code);
        return params;
    }
}
