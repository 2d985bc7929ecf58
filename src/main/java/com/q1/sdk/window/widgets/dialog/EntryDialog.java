package com.q1.sdk.window.widgets.dialog;

import android.view.View;
import android.view.Window;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.R;

/**
 * Login entry: Google, Facebook or guest. The choice goes to the login module, which reports the
 * result to the game's login callback.
 */
public class EntryDialog extends BaseDialog {

    public EntryDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_entry);
        setCancelable(false);
        findViewById(R.id.ll_google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFunSDK loginSdk = loginSdk();
                if (loginSdk != null) {
                    loginSdk.login(PlatformConstants.GOOGLE);
                }
            }
        });
        findViewById(R.id.ll_fb_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFunSDK loginSdk = loginSdk();
                if (loginSdk != null) {
                    loginSdk.login(PlatformConstants.Facebook);
                }
            }
        });
        findViewById(R.id.ll_guest_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFunSDK loginSdk = loginSdk();
                if (loginSdk != null) {
                    loginSdk.guestLogin();
                }
            }
        });
    }

    /**
     * Closes the window stack and returns the login module, or null when none is registered.
     */
    private LoginFunSDK loginSdk() {
        close();
        Object module = QModuleApi.getModule("/login/Server");
        return module instanceof LoginFunSDK ? (LoginFunSDK) module : null;
    }

    @Override
    public void saveData() {
    }
}
