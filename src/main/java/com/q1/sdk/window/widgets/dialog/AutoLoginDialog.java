/*
 * Shows the stored account and, through a main-thread Handler, schedules autoLogin
 * AUTO_LOGIN_DELAY ms after onStart. onStop and the switch-account button cancel it, so success is
 * reported only if the dialog stays started for the full delay.
 */
package com.q1.sdk.window.widgets.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.ViewManagerImpl;

/**
 * Shown while a guest is logged in again with the stored account. Unless the player switches
 * account within AUTO_LOGIN_DELAY, the window closes and the login is reported as succeeded.
 */
public class AutoLoginDialog extends BaseDialog {
    /**
     * In milliseconds. Each onStart posts a fresh full delay, so a dialog that is stopped and
     * restarted waits the whole 2000 ms again.
     */
    private static final long AUTO_LOGIN_DELAY = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            close();
            ViewManagerImpl.getInstance().onLoginSucceed();
        }
    };

    public AutoLoginDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.q1_sdk_dialog_auto_login);
        setCancelable(false);
        UserInfo userInfo = UserSpUtils.getUserInfo();
        // The label falls back from the bound nickname to the user id, and it is empty when no
        // user info is stored.
        String account = userInfo == null ? "" : userInfo.getBindNickName();
        if (TextUtils.isEmpty(account) && userInfo != null) {
            account = userInfo.getUserId();
        }
        ((TextView) findViewById(R.id.tv_account)).setText(account);
        Button switchAccount = findViewById(R.id.btn_switch);
        switchAccount.setText(getContext().getString(R.string.str_change_account_format, account));
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before the login entry is shown, so the pending success report cannot
                // fire after the player chose to switch account.
                handler.removeCallbacks(autoLogin);
                ViewManagerImpl.getInstance().showEntry();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(autoLogin, AUTO_LOGIN_DELAY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(autoLogin);
    }

    @Override
    public void saveData() {
    }
}
