/*
 * Writes SDK messages to logcat at verbose, debug, info, warn and error level, under the fixed tag
 * or under a tag the caller passes.
 */
package com.q1.sdk.common.utils.log;

import android.util.Log;

/**
 * Logcat output of the SDK under one tag.
 */
public class LogUtils {
    private static final String TAG = "Q1SDK";

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null", so a null message still gives
        // a log line.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
