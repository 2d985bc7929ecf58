package com.q1.sdk.login.platform.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Starts the Facebook login page. LoginManager opens an activity, so the login runs on the main
 * thread, on the activity it was asked for.
 */
public class FacebookLoginWrapper extends Q1Object.Q1LoginObject {

    public static void startFacebookLoginChecking(Activity activity, Runnable login) {
        if (activity == null || activity.isFinishing()) {
            SDKLogger.w("Facebook 登录时没有可用的 Activity");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            login.run();
        } else {
            new Handler(Looper.getMainLooper()).post(login);
        }
    }
}
