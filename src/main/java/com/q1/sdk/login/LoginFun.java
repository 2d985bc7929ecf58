/*
 * Base for login modules that route login, logout, binding and session refresh, reporting outcomes
 * through the shared loginCallback. Platform-driven calls (login, bindingThird, logout) resolve
 * the platform from its constant through the manager on each call. Server-driven calls (bcBinding,
 * unBinding, refreshSession) go straight to RequestHelper. Automatic login chooses between a
 * stored refresh token and guest login. isBinding is the only state kept here; bindingThird sets
 * it to mark the next platform login as a binding.
 */
package com.q1.sdk.login;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.SDKReporterUtils;

public abstract class LoginFun<S extends LoginPlatformIpm, M extends CommPlatformManager<S>>
        extends LoginFunSDKModule<S, M> {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set before a platform login that is really a binding; cleared when the platform's result
     * arrives (LoginModule) or when the platform is missing.
     */
    protected boolean isBinding = false;

    @Override
    public void init() {

    }

    @Override
    public void bcBinding(LoginParams params) {
        RequestHelper.binding(params.getOpenAppId(), params.getToken(), params.getUserId(),
                params.getExt(), params.getConstants(), loginCallback);
    }

    @Override
    public void unBinding(PlatformConstants constants) {
        RequestHelper.unBinding(constants, loginCallback);
    }

    @Override
    public void login(PlatformConstants constants) {
        // Checked before the platform lookup, so a missing app key is reported as 1005 even when
        // the module is also absent. guestLogin passes through this check as well.
        if (TextUtils.isEmpty(MetaUtils.appKey())) {
            loginCallback.getLoginCallback().onError(new LoginError(PlatformConstants.BC,
                    "1005",
                    "Q1_APPKEY为空，请检查AndroidManifest.xml中是否配置Q1_APPKEY",
                    LoginErrorType.Q1_APPKEY_CONFIG_EMPTY));
            return;
        }
        LoginPlatformIpm platform = manager.findSDK(constants);

        if (platform != null) {
            // onStart is sent only once a platform is found; a missing module goes straight to the
            // error without it.
            loginCallback.onStart(constants);
            platform.login();
        } else {
            // The error names BC as its platform whatever constant was requested.
            loginCallback.getLoginCallback().onError(new LoginError(PlatformConstants.BC,
                    "1004", "没有找到对应的示例登陆模块，请检查是否已经集成",
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void logout(PlatformConstants constants) {
        LoginPlatformIpm platform = manager.findSDK(constants);
        if (platform != null) {
            platform.logout();
        }
        // Runs whether or not the platform was found, so the stored last platform is cleared even
        // for an unknown constant.
        UserSpUtils.removeLatestLoginPlatform();
    }

    @Override
    public void bindingThird(PlatformConstants constants) {
        // The bind-begin report is sent even if the platform turns out to be missing.
        isBinding = true;
        // 上报开始绑定
        SDKReporterUtils.bindBegin(constants.getPlatformTag());
        LoginPlatformIpm platform = manager.findSDK(constants);
        if (platform != null) {
            platform.login();
        } else {
            // Cleared here because no platform result will arrive to clear it.
            isBinding = false;
            loginCallback.getLoginCallback().onError(new BindingError(PlatformConstants.BC,
                    "1004", "没有找到对应的示例登陆模块，请检查是否已经集成",
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void logoutAll() {
        // Unlike logout, this reports each platform's logout and leaves the stored last login
        // platform in place.
        for (LoginPlatformIpm loginPlatformIpm : manager.getAllPlatform()) {
            loginPlatformIpm.logout();
            SDKReporterUtils.logout(loginPlatformIpm.getPlatform().getPlatformTag());
        }
    }

    @Override
    public void autoLogin() {
        sessionAutoLogin();
    }

    @Override
    public void guestLogin() {
        login(PlatformConstants.Guest);
    }

    @Override
    public void loginCancel(LoginError error) {
        loginCallback.onLoginCancel(error);
    }

    @Override
    public void refreshSession(LoginFunSDK.LoginCallback callBack) {
        // An existing LoginReportCallback is reused so it is not wrapped twice; a plain callback
        // is wrapped once.
        if (callBack instanceof LoginReportCallback) {
            RequestHelper.refreshSession((LoginReportCallback) callBack);
        } else {
            RequestHelper.refreshSession(new LoginReportCallback(callBack));
        }
    }

    protected void sessionAutoLogin() {
        // An empty or missing refresh token leaves nothing to renew, so guest login runs instead
        // and still goes through the app key check in login.
        if (TextUtils.isEmpty(UserSpUtils.getRefreshToken())) { // 如果refreshToken为空，则调用游客登录
            guestLogin();
        } else {
            refreshSession(new LastLoginCallback(loginCallback.getLoginCallback(), this));// 用refreshToken刷新登录态
        }

    }
}
