package com.q1.common.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that toasts are bound to.
 */
public class ToastUtils {
    private static WeakReference<Activity> sActivity;

    public static void init(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }
}
