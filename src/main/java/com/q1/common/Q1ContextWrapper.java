/*
 * Static holder for the process context: setContext stores a context, and getContext falls back to
 * the Application that ActivityManager holds while none is set. The activity getters and setter
 * only delegate to ActivityManager.
 */
package com.q1.common;

import android.app.Activity;
import android.content.Context;

import com.q1.common.app.ActivityManager;

/**
 * Process-wide holder of the application context; the activities come from {@link ActivityManager}.
 */
public class Q1ContextWrapper {
    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        // Before ActivityManager.init has run, the fallback is null as well, so callers can get
        // null here.
        if (sContext == null) {
            return ActivityManager.getInstance().getApplication();
        }
        return sContext;
    }

    public static Activity getTopActivity() {
        return ActivityManager.getInstance().getTopActivity();
    }

    public static Activity getMainActivity() {
        return ActivityManager.getInstance().getMainActivity();
    }

    public static void setMainActivity(Activity activity) {
        ActivityManager.getInstance().setMainActivity(activity);
    }
}
