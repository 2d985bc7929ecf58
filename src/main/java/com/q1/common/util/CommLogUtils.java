package com.q1.common.util;

import android.util.Log;

/**
 * Plain logcat output for the base library; it does not go through the log system, so it is safe
 * to use inside it.
 */
public class CommLogUtils {
    private static final String TAG = "Q1Common";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
