package com.q1.Huawei;

import android.app.Activity;
import android.util.Log;

/**
 * Huawei analytics holder that Q1UnityActivity creates when HMS analytics is packaged; it keeps
 * the activity and whether analytics logs are in debug mode.
 */
public class Q1HwAnalytics {
    private final Activity activity;
    private final boolean debug;

    public Q1HwAnalytics(Activity activity, boolean debug) {
        this.activity = activity;
        this.debug = debug;
        Log.d("Q1HwAnalytics", "created, debug " + debug);
    }
}
