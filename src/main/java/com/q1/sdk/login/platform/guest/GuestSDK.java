package com.q1.sdk.login.platform.guest;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;

/**
 * Guest login. There is no outside service to sign in to: login hands a guest sign-in straight to
 * the login module, which asks the Q1 server for a guest account.
 */
public class GuestSDK extends LoginPlatformFun {

    @Override
    public void login() {
        platformLoginCallback.onSucceed(new LoginParams.LoginParamsBuilder()
                .constants(PlatformConstants.Guest)
                .build());
    }

    @Override
    public void logout() {

    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Guest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
