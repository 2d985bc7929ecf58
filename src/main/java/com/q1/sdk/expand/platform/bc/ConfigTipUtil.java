package com.q1.sdk.expand.platform.bc;

import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.server.WindowFunSDKModule;

/**
 * Shows the debug tools' pages through the window module ("/window/Server"); without that module
 * nothing is shown.
 */
public class ConfigTipUtil {

    /**
     * The tip with the debug settings the game was launched with.
     */
    public static void showConfigTipDialog() {
        WindowFunSDKModule window = getWindow();
        if (window != null) {
            window.showConfigTipDialog();
        }
    }

    /**
     * A web page of the Q1 helper (config detail, integration check).
     */
    public static void showH5Dialog(String url, boolean shouldReload) {
        WindowFunSDKModule window = getWindow();
        if (window != null) {
            window.showH5WebView(url, shouldReload);
        }
    }

    private static WindowFunSDKModule getWindow() {
        return (WindowFunSDKModule) QModuleApi.getModule("/window/Server");
    }
}
