/*
 * Shows the message followed by its response code: "Payment failed" and 3 give "Payment failed
 * (3)". The OK button is the only way to close it, since the dialog is not cancelable.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * A message with its response code and one button that closes it.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity, int responseCode, String message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_hint)).setText(message + " (" + responseCode + ")");
        Button confirm = findViewById(R.id.btn_confirm);
        // The label comes from the platform's own OK string and replaces the layout's text.
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
