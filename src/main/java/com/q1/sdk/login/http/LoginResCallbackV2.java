package com.q1.sdk.login.http;

import android.text.TextUtils;

import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Callback of the login requests: a failure arrives at onError with the LoginErrorType of its
 * code (a server code the SDK knows, a network error, or LOGIN_ERROR).
 */
public abstract class LoginResCallbackV2<T> extends CommonResCallbackV2<T> {

    public abstract void onError(String code, Throwable e, LoginErrorType errorType);

    @Override
    protected void onFail(String code, Throwable e) {
        onError(code, e, errorType(code));
    }

    protected LoginErrorType errorType(String code) {
        if (TextUtils.equals(code, CommonResCallbackV1.CODE_NETWORK_ERROR)) {
            return LoginErrorType.Q1_NETWORK_ERROR;
        }
        return LoginErrorType.getLoginErrorType(code);
    }

    /**
     * The developer message of a failed request: the code and what went wrong.
     */
    public String buildErrorMessage(String code, Throwable e) {
        return "code = " + code + ", msg = " + (e == null ? "" : e.getMessage());
    }
}
