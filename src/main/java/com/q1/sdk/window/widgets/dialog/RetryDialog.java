package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;

import com.q1.sdk.window.R;
import com.q1.sdk.window.server.callback.RetryListener;

/**
 * A failure message with its response code. Both buttons close it and tell the listener.
 */
public class RetryDialog extends MessageDialog {

    public RetryDialog(Activity activity, int responseCode, String message, RetryListener listener) {
        super(activity, responseCode, message, R.string.str_retry,
                listener == null ? null : listener::onRetry, listener == null ? null : listener::onCancel);
    }
}
