package com.q1.sdk.window.widgets.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.ViewManagerImpl;

/**
 * Asks the player to bind the account now. Its four values come from the DialogParam: APP_ID is
 * the title, TOKEN the content, USER_TYPE the confirm label and USER_ID the cancel label. Confirm
 * opens the binding choices (back returns here), cancel closes the windows.
 */
public class ForceBindingConfirmDialog extends BaseDialog {

    public ForceBindingConfirmDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_force_binding_confirm);
        setCancelable(false);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewManagerImpl.getInstance().showVisitorLoginHint();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.tv_title)).setText(value("APP_ID"));
        ((TextView) findViewById(R.id.tv_tip)).setText(value("TOKEN"));
        setLabel(R.id.btn_confirm, value("USER_TYPE"));
        setLabel(R.id.btn_cancel, value("USER_ID"));
    }

    private void setLabel(int id, String label) {
        if (!TextUtils.isEmpty(label)) {
            ((Button) findViewById(id)).setText(label);
        }
    }

    private String value(String key) {
        Object value = dialogParam == null ? null : dialogParam.getData(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public void saveData() {
    }
}
