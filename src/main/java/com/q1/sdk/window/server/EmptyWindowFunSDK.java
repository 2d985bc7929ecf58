/*
 * Does nothing for each window call, so nothing is shown and nothing is answered. init is empty,
 * the base creates no platform manager, and this class gives no platform extension. A
 * WindowFunCallback passed to addWindowCallback is stored by the base but never called from here.
 */
package com.q1.sdk.window.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

/**
 * Stands for a missing window module: nothing is shown.
 */
public class EmptyWindowFunSDK extends WindowFunSDKModule {

    @Override
    public void init() {
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        // No platform extension exists, so a caller asking for one gets null and must check before
        // use.
        return null;
    }

    @Override
    public void showH5WebView(String url) {
    }

    @Override
    public void showH5WebView(String url, boolean shouldReload) {
    }

    @Override
    public void showH5WebView(String url, String paramJson) {
    }

    @Override
    public void showWebView(String url, boolean closeBtn, boolean centerStyle) {
    }

    @Override
    public void showUpdateDialog(String downloadUrl, boolean isForceUpdate) {
    }

    /**
     * The callback is dropped: neither onAgreed, onRefused nor either click event is ever called,
     * so no privacy answer arrives.
     */
    @Override
    public void showPrivacyPolicy(PrivacyPolicyCallback callback) {
    }

    @Override
    public void releasePrivacyPolicy() {
    }

    @Override
    public void checkNetworkState() {
    }

    @Override
    public void back() {
    }

    @Override
    public void close() {
    }

    @Override
    public void showAutoLogin() {
    }

    @Override
    public void showEntry() {
    }

    @Override
    public void showVisitorLoginHint() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(String extraContent) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showConfirmDialog(int responseCode, String errorCode) {
    }

    /**
     * The listener is dropped; neither onRetry nor onCancel is called.
     */
    @Override
    public void showRetryDialog(int responseCode, String errorCode, RetryListener listener) {
    }

    @Override
    public void showBillingServiceUpdate() {
    }

    @Override
    public void showConfigTipDialog() {
    }

    /**
     * The callback is dropped; neither onConfirm nor onCancel arrives.
     */
    @Override
    public void showCheckServiceDialog(int responseCode, String errorCode, CheckServiceCallback callback) {
    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam param) {
    }

    @Override
    public void showForceBindingHint(String appId, String token, String accountType, String paramAccount) {
    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String accountType, String paramAccount) {
    }
}
