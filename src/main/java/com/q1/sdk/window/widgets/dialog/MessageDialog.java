/*
 * Fills the binding-confirm layout with a reminder title, the message and code as "text (code)",
 * and two buttons built by bind(): confirm with the caller's label, and cancel with the platform's
 * cancel string.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * A failure message with its response code and two buttons; each button closes the dialog, then
 * runs its action (none when null).
 */
class MessageDialog extends Dialog {

    MessageDialog(Activity activity, int responseCode, String message, int confirmText,
                  final Runnable onConfirm, final Runnable onCancel) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_force_binding_confirm);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_reminder);
        ((TextView) findViewById(R.id.tv_tip)).setText(message + " (" + responseCode + ")");
        bind((Button) findViewById(R.id.btn_confirm), confirmText, onConfirm);
        bind((Button) findViewById(R.id.btn_cancel), android.R.string.cancel, onCancel);
    }

    private void bind(Button button, int text, final Runnable action) {
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismissing first lets the action open the next dialog without this one still on
            // screen. The dialog is not cancelable, so a button is the way out.
            dismiss();
            if (action != null) {
                action.run();
            }
        });
    }
}
