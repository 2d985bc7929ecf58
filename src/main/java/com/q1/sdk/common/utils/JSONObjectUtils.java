/*
 * Wraps org.json JSONObject creation, parsing, put and get so that each exception is printed
 * instead of thrown. Where a value cannot be produced, the wrapper returns null.
 */
package com.q1.sdk.common.utils;

import org.json.JSONObject;

/**
 * JSONObject 操作封装，出错时打印异常
 */
public class JSONObjectUtils {

  public static JSONObject getJSONObject() {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Returns null when the text is not a JSON object, e.g. "[1,2]".
   */
  public static JSONObject getJSONObject(String json) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(json);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * A rejected put leaves the object unchanged and only prints the error, e.g. for a NaN double or
   * a null key.
   */
  public static void put(JSONObject jsonObject, String key, Object value) {
    try {
      jsonObject.put(key, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null for a missing key, because JSONObject.get throws in that case.
   */
  public static Object get(JSONObject jsonObject, String key) {
    Object result = null;
    try {
      result = jsonObject.get(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Same as JSONObject.wrap: null for values JSON cannot hold.
   */
  public static Object wrap(Object value) {
    return JSONObject.wrap(value);
  }
}
