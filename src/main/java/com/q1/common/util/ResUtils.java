package com.q1.common.util;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;

/**
 * String resources by name or id.
 */
public class ResUtils {

    /**
     * @return the string resource called {@code name} in the app's package, or {@code name} itself
     * when there is none
     */
    public static String getStringValue(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return name;
        }
        return context.getString(id);
    }

    /**
     * @param context the context whose configuration (language) is used; null means the
     *                application context
     */
    public static String getString(Context context, int resId) {
        if (context == null) {
            context = Q1ContextWrapper.getContext();
        }
        return context.getString(resId);
    }
}
