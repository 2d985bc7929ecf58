/*
 * Decorates a login callback. Each result first goes to one SDKReporterUtils report chosen by its
 * kind, then reaches the wrapped callback unchanged. onStart only reports and calls nothing on the
 * wrapped callback.
 */
package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.report.SDKReporterUtils;

/**
 * Reports the steps of a login or binding (begin, success, cancel, failure), then passes each
 * result on to the wrapped callback.
 */
public class LoginReportCallback implements LoginFunSDK.LoginCallback {

    /**
     * Each result method calls this without a null check, so it must not be null.
     */
    private final LoginFunSDK.LoginCallback loginCallback;

    public LoginReportCallback(LoginFunSDK.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public LoginFunSDK.LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * A login with this platform begins.
     */
    public void onStart(PlatformConstants platformConstants) {
        SDKReporterUtils.loginBegin(tag(platformConstants));
    }

    /**
     * The player closed the platform's login page.
     */
    public void onLoginCancel(LoginError error) {
        // A cancel takes the same path as any error; onError tells it apart by its type name.
        onError(error);
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The platform may be null, in which case tag gives an empty string.
        String platform = tag(result.getPlatform());
        // binding picks between the bind and the login success report; the user id is read from
        // stored user data at report time.
        if (result.isBinding()) {
            SDKReporterUtils.bindSuc(platform, UserSpUtils.getUserId());
        } else {
            SDKReporterUtils.loginSuc(platform, UserSpUtils.getUserId());
        }
        loginCallback.onSuccess(result);
    }

    @Override
    public void onError(LoginError error) {
        String platform = tag(error.getPlatform());
        // A cancel is a type whose enum name ends in _CANCEL; a name such as FOO_CANCEL counts,
        // while FOO_FAIL or a null type does not.
        boolean cancel = error.getLoginErrorType() != null
                && error.getLoginErrorType().name().endsWith("_CANCEL");
        // BindingError selects the bind reports and any other error the login reports, giving four
        // outcomes in total.
        if (error instanceof BindingError) {
            if (cancel) {
                SDKReporterUtils.bindCancel(platform, error.getErrorCode(), error.getZhTipMessage(),
                        error.getDevCode(), error.getErrorMessage());
            } else {
                SDKReporterUtils.bindFail(platform, error.getErrorCode(), error.getZhTipMessage(),
                        error.getDevCode(), error.getErrorMessage());
            }
        } else if (cancel) {
            SDKReporterUtils.loginCancel(platform, error.getErrorCode(), error.getZhTipMessage(),
                    error.getDevCode(), error.getErrorMessage());
        } else {
            SDKReporterUtils.loginFail(platform, error.getErrorCode(), error.getZhTipMessage(),
                    error.getDevCode(), error.getErrorMessage());
        }
        // Delivery comes after reporting, so the report is sent even if the wrapped callback
        // throws.
        loginCallback.onError(error);
    }

    @Override
    public void onLogout() {
        loginCallback.onLogout();
    }

    private static String tag(PlatformConstants platformConstants) {
        return platformConstants == null ? "" : platformConstants.getPlatformTag();
    }
}
