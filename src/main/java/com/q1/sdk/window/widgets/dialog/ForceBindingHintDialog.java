package com.q1.sdk.window.widgets.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.window.R;

/**
 * A notice with one button. Its four values come from the DialogParam: APP_ID is the title,
 * TOKEN the content, USER_TYPE the prompt under it and USER_ID the button's label.
 */
public class ForceBindingHintDialog extends BaseDialog {

    public ForceBindingHintDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_force_binding_hint);
        setCancelable(false);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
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
        ((TextView) findViewById(R.id.tv_hint)).setText(value("USER_TYPE"));
        String button = value("USER_ID");
        if (!TextUtils.isEmpty(button)) {
            ((Button) findViewById(R.id.btn_confirm)).setText(button);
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
