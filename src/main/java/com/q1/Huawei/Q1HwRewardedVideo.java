package com.q1.Huawei;

import android.app.Activity;
import android.util.Log;

/**
 * Huawei rewarded-video holder that Q1UnityActivity creates after HwAds.init; it keeps the
 * activity the ads are shown on.
 */
public class Q1HwRewardedVideo {
    private final Activity activity;

    public Q1HwRewardedVideo(Activity activity) {
        this.activity = activity;
        Log.d("Q1HwRewardedVideo", "created for " + activity.getClass().getSimpleName());
    }
}
