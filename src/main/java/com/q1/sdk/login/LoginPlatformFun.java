package com.q1.sdk.login;

import android.app.Application;
import android.content.Context;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

/**
 * Base of the login platforms. A platform signs the player in to its own service and hands the
 * result to platformLoginCallback, which the login module sets; the module then signs in to the
 * Q1 server with it.
 */
public abstract class LoginPlatformFun extends Q1Object.Q1LoginObject implements LoginPlatformIpm, DynamicApi {

    /**
     * Where a platform's sign-in result arrives.
     */
    public interface PlatformLoginCallback {

        void onSucceed(LoginParams params);

        void onFailed(LoginError error);
    }

    protected Context context;

    protected PlatformLoginCallback platformLoginCallback;

    private boolean initFail = false;

    @Override
    public void appInit(CommonConfig config, Application application) {
        context = application;
    }

    public void setPlatformLoginCallback(PlatformLoginCallback platformLoginCallback) {
        this.platformLoginCallback = platformLoginCallback;
    }

    /**
     * Marks the platform as not configured; its calls then fail with the platform's init error.
     */
    protected void setInitFail() {
        initFail = true;
    }

    /**
     * Returns true, and logs msg, when the platform failed to initialise.
     */
    protected boolean checkInitFail(String msg) {
        if (initFail) {
            SDKLogger.w(getPlatform().getPlatformTag() + " 初始化失败, " + msg);
        }
        return initFail;
    }
}
