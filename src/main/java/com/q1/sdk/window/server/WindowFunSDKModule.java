package com.q1.sdk.window.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

/**
 * Base of the window module registered at "/window/Server". It has no platforms, so it creates no
 * platform manager and its lifecycle forwarding does nothing.
 */
public abstract class WindowFunSDKModule extends CommonFunSDK<FunSDK, CommPlatformManager<FunSDK>>
        implements QModule, WindowApi {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1UIObject.SDKLogger;

    protected WindowFunCallback windowCallback;

    public abstract void init();

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        return null;
    }

    @Override
    public void addWindowCallback(WindowFunCallback callback) {
        this.windowCallback = callback;
    }

    public abstract void showH5WebView(String url);

    public abstract void showH5WebView(String url, boolean shouldReload);

    public abstract void showH5WebView(String url, String paramJson);

    public abstract void showWebView(String url, boolean closeBtn, boolean centerStyle);

    public abstract void showUpdateDialog(String downloadUrl, boolean isForceUpdate);

    public abstract void showPrivacyPolicy(PrivacyPolicyCallback callback);

    public abstract void releasePrivacyPolicy();

    public abstract void checkNetworkState();

    /**
     * Events of the window module's own pages that the login side listens to.
     */
    public interface WindowFunCallback {

        /**
         * A login made inside a window page (the guest button) has succeeded.
         */
        void onLoginSucceed();
    }
}
