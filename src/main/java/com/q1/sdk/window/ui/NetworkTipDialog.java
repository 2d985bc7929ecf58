/*
 * Small dialog with two buttons. Confirm opens the system wireless settings, and the close text
 * releases this dialog through UIManager. Its page id is "NW".
 */
package com.q1.sdk.window.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.base.BaseSmallDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * Shown by the start-up network check after repeated failures. The check keeps retrying behind it
 * and releases it once the server answers.
 */
public class NetworkTipDialog extends BaseSmallDialog {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_network_tip;
    }

    @Override
    protected void init() {
        setOnClickListener(R.id.btn_confirm_bc_nw02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // The dialog's context may not be an activity. Starting an activity from a
                // non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        setOnClickListener(R.id.tv_close_tip_bc_nw03, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the UIManager singleton by the NetworkTipDialog key rather than
                // dismissing itself, so the manager that shows the window also releases it.
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    @Override
    public String getPageId() {
        return "NW";
    }
}
