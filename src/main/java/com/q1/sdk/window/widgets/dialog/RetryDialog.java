package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;
import com.q1.sdk.window.server.callback.RetryListener;

/**
 * A failure message with its response code. Both buttons close it and tell the listener.
 */
public class RetryDialog extends Dialog {

    public RetryDialog(Activity activity, int responseCode, String message, final RetryListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_force_binding_confirm);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_reminder);
        ((TextView) findViewById(R.id.tv_tip)).setText(message + " (" + responseCode + ")");
        Button retry = findViewById(R.id.btn_confirm);
        retry.setText(R.string.str_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        Button cancel = findViewById(R.id.btn_cancel);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
