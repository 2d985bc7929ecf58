/*
 * Logs first, so the failure is recorded even with a null activity, then fires an ACTION_VIEW
 * intent for the market details URI of MESSENGER_PACKAGE.
 */
package com.q1.sdk.share.platform.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Called when Messenger cannot show a share: sends the player to Messenger's store page.
 */
public class MessengerShareWrapper extends Q1Object.Q1ShareObject {

    private static final String MESSENGER_PACKAGE = "com.facebook.orca";

    public static void startFacebookShareChecking(Activity activity) {
        SDKLogger.w("Messenger 无法分享，前往安装 " + MESSENGER_PACKAGE);
        if (activity == null) {
            return;
        }
        // Catching ActivityNotFoundException keeps a device without a store app from crashing; the
        // error is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MESSENGER_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            SDKLogger.w("没有应用商店可打开: " + e.getMessage());
        }
    }
}
