package com.q1.sdk.login.http;

import android.text.TextUtils;

import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Callback of the binding requests: like LoginResCallbackV2, with BIND_ERROR for a code the SDK
 * does not know.
 */
public abstract class BindResCallbackV2<T> extends LoginResCallbackV2<T> {

    @Override
    protected LoginErrorType errorType(String code) {
        if (TextUtils.equals(code, CommonResCallbackV1.CODE_NETWORK_ERROR)) {
            return LoginErrorType.Q1_NETWORK_ERROR;
        }
        return LoginErrorType.getBindErrorType(code);
    }
}
