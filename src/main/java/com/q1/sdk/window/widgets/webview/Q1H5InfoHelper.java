package com.q1.sdk.window.widgets.webview;

/**
 * Answers the H5 bridge's paramValueForKey with the SDK, app, device and player values.
 */
public class Q1H5InfoHelper {
    private static final Q1H5InfoHelper sInstance = new Q1H5InfoHelper();

    public static Q1H5InfoHelper sharedInstance() {
        return sInstance;
    }

    /**
     * Returns "" for an unknown key.
     */
    public String getParamValueForKey(String key) {
        return Properties.getInstance().getData(key);
    }
}
