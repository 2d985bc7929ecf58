package com.q1.sdk.window.widgets.dialog;

import android.view.View;
import android.view.Window;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.weights.TitleView;
import com.q1.sdk.window.widgets.ViewManagerImpl;

/**
 * Tells a guest that the account is bound to this device. Google or Facebook binds the account
 * through the login module; "next time" keeps the guest login and reports it as succeeded. The
 * title bar's back returns to the window below, close closes them all.
 */
public class VisitorLoginHintDialog extends BaseDialog {

    public VisitorLoginHintDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_visitor_login_hint);
        setCancelable(false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.str_tip_title);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.iv_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding(PlatformConstants.GOOGLE);
            }
        });
        findViewById(R.id.iv_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding(PlatformConstants.Facebook);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                ViewManagerImpl.getInstance().onLoginSucceed();
            }
        });
    }

    private void binding(PlatformConstants platform) {
        close();
        Object module = QModuleApi.getModule("/login/Server");
        if (module instanceof LoginFunSDK) {
            ((LoginFunSDK) module).bindingThird(platform);
        }
    }

    @Override
    public void saveData() {
    }
}
