/*
 * A one-button dialog that shows the tip text it was given. The title bar has close and title but
 * no back. Both close and the confirm button only dismiss it.
 */
package com.q1.sdk.expand.platform.bc.dialog;

import android.view.View;

import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.expand.platform.bc.R;

/**
 * Tells why the private-cloud debug mode cannot be switched on this device or app.
 */
public class DebugNoPrivateDialog extends BaseDialog {

    /**
     * Set once by the constructor and shown only when init runs.
     */
    private final String tip;

    public DebugNoPrivateDialog(String tip) {
        this.tip = tip;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_no_private;
    }

    @Override
    protected void init() {
        // Hides back, since there is no page to go back to; close and title stay visible.
        shouldShowBack(false);
        shouldShowClose(true);
        shouldShowTitle(true);
        title(R.string.q1_check_debug_private);
        setText(R.id.tv_title_private, tip);
        // The confirm button only dismisses the dialog and starts no other action.
        setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
