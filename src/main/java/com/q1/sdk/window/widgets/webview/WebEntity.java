/*
 * A plain bean of five page settings, each read and written only through its own getter and
 * setter, none of which check or convert the value.
 */
package com.q1.sdk.window.widgets.webview;

/**
 * The page settings a URL carries in its sdkUrlConfigParams query value (JSON).
 */
public class WebEntity {
    /**
     * 1 opens WebActivity; anything else opens H5WebViewActivity.
     */
    private int sdk_openType;
    /**
     * A new instance shows the title and is closeable until a setter turns that off, while
     * sdk_loadable starts false, sdk_openType 0 (so H5WebViewActivity) and sdk_webType null.
     */
    private boolean sdk_showTitle = true;
    private boolean sdk_closeable = true;
    private boolean sdk_loadable;
    private String sdk_webType;

    public int getSdk_openType() {
        return sdk_openType;
    }

    public void setSdk_openType(int sdk_openType) {
        this.sdk_openType = sdk_openType;
    }

    public boolean isSdk_showTitle() {
        return sdk_showTitle;
    }

    public void setSdk_showTitle(boolean sdk_showTitle) {
        this.sdk_showTitle = sdk_showTitle;
    }

    public boolean isSdk_closeable() {
        return sdk_closeable;
    }

    public void setSdk_closeable(boolean sdk_closeable) {
        this.sdk_closeable = sdk_closeable;
    }

    public boolean isSdk_loadable() {
        return sdk_loadable;
    }

    public void setSdk_loadable(boolean sdk_loadable) {
        this.sdk_loadable = sdk_loadable;
    }

    public String getSdk_webType() {
        return sdk_webType;
    }

    public void setSdk_webType(String sdk_webType) {
        this.sdk_webType = sdk_webType;
    }
}
