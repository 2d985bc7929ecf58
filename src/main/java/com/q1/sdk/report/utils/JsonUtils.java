/*
 * Converts an org.json JSONObject into plain Java maps and lists, recursing through jsonToMap,
 * jsonToList and fromJson.
 */
package com.q1.sdk.report.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * Nested objects become maps and arrays become lists; JSON null becomes null.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        // A HashMap, so the source's key order is not kept.
        Map<String, Object> map = new HashMap<>();
        // A null object gives an empty map rather than null.
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(jsonObject.opt(key)));
        }
        return map;
    }

    /**
     * opt reads each index without throwing, so every element is converted in order.
     */
    private static List<Object> jsonToList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.opt(i)));
        }
        return list;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonToList((JSONArray) value);
        }
        // Strings, numbers and booleans pass through unchanged; JSONObject.NULL is the sentinel
        // org.json uses for JSON null.
        return value == JSONObject.NULL ? null : value;
    }
}
