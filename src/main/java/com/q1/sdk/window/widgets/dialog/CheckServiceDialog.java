package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;

import com.q1.sdk.window.R;
import com.q1.sdk.window.server.callback.CheckServiceCallback;

/**
 * A failure message with its response code that offers to check the Google services. Both buttons
 * close it and tell the callback.
 */
public class CheckServiceDialog extends MessageDialog {

    public CheckServiceDialog(Activity activity, int responseCode, String message, CheckServiceCallback callback) {
        super(activity, responseCode, message, R.string.str_check_google_service,
                callback == null ? null : callback::onConfirm, callback == null ? null : callback::onCancel);
    }
}
