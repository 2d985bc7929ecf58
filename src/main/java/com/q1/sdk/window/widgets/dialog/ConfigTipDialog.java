/*
 * Reads the three report settings once, when the dialog is built, and shows them one per line in a
 * dialog on the main activity. The confirm button dismisses it.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.sdk.window.R;

/**
 * Shows the debug settings the game was launched with (check id, debug, Thinking debug) on the
 * main activity.
 */
public class ConfigTipDialog extends Dialog {

    public ConfigTipDialog() {
        super(ActivityManager.getInstance().getMainActivity());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_config_tip);
        ((TextView) findViewById(R.id.tv_tip)).setText("checkId: " + ReportSpUtils.checkID()
                + "\ndebug: " + ReportSpUtils.debug()
                + "\nthinkingDebug: " + ReportSpUtils.thinkingDebug());
        // Cancelable is left at the Dialog default, so the back key also closes the dialog, as
        // well as this button.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
