package com.q1.sdk.share.platform.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Starts a Facebook share dialog. The dialog opens an activity, so the share runs on the main
 * thread, on the activity it was asked for.
 */
public class FacebookShareWrapper extends Q1Object.Q1ShareObject {

    public static void startFacebookShareChecking(Activity activity, Runnable share) {
        if (activity == null || activity.isFinishing()) {
            SDKLogger.w("Facebook 分享时没有可用的 Activity");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            share.run();
        } else {
            new Handler(Looper.getMainLooper()).post(share);
        }
    }
}
