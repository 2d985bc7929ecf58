/*
 * Stores strings and booleans in the preferences file named after the package plus "_preferences",
 * resolved through Q1ContextWrapper on each call, so Q1ContextWrapper must hold a context before
 * any method here runs.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * Key-value store over the application's default SharedPreferences.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        Context context = Q1ContextWrapper.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, but the new value is visible to the getters here
        // at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
