package com.q1.sdk.login;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * The login module registered at "/login/Server": LoginFun over the platforms of
 * LoginPlatformManager. A platform's sign-in goes on to the Q1 server: a guest sign-in to
 * RequestHelper.guestLogin, any other to RequestHelper.thirdLogin, or to bcBinding while a binding
 * is running. Every result reaches the game through loginCallback.
 */
public class LoginModule extends LoginFun<LoginPlatformFun, LoginPlatformManager> {

    private final LoginPlatformFun.PlatformLoginCallback platformLoginCallback = new LoginPlatformFun.PlatformLoginCallback() {
        @Override
        public void onSucceed(LoginParams params) {
            SDKLogger.d(TAG + " 平台登录成功: " + params.getConstants());
            boolean binding = isBinding;
            isBinding = false;
            if (params.getConstants() == PlatformConstants.Guest) {
                RequestHelper.guestLogin(loginCallback);
            } else if (binding) {
                bcBinding(params);
            } else {
                RequestHelper.thirdLogin(params.getOpenAppId(), params.getToken(), params.getConstants(),
                        params.getUserId(), loginCallback);
            }
        }

        @Override
        public void onFailed(LoginError error) {
            SDKLogger.i(TAG + " 平台登录失败: " + error);
            boolean binding = isBinding;
            isBinding = false;
            // A failed sign-in during a binding is reported as a binding error, with the bind's
            // cancel or fail type.
            if (binding) {
                LoginErrorType type = error.getLoginErrorType();
                if (LoginErrorType.isCancel(type)) {
                    type = LoginErrorType.getBindCancel(type);
                } else if (LoginErrorType.isFail(type)) {
                    type = LoginErrorType.getBindFail(type);
                }
                error = new BindingError(error.getPlatform(), error.getDevCode(), error.getErrorMessage(),
                        error.getThrowable(), type);
            }
            loginCallback.onError(error);
        }
    };

    @Override
    public LoginPlatformManager createPlatformManager() {
        return new LoginPlatformManager();
    }

    @Override
    public void appInit(CommonConfig config, Application application) {
        super.appInit(config, application);
        for (LoginPlatformFun platform : manager.getAllPlatform()) {
            platform.setPlatformLoginCallback(platformLoginCallback);
        }
    }
}
