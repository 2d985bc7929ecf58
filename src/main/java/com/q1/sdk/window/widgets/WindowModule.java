/*
 * The window module's entry point into the SDK, reached through WindowFunSDKModule and DynamicApi.
 * Most dialog requests are forwarded unchanged to the ViewManagerImpl singleton. Web pages and the
 * update dialog are opened directly against the current top activity, and the privacy policy goes
 * through UIManager. Lifecycle hooks and DynamicApi methods are empty or return null here.
 * Registering a window callback stores it both in the superclass and in the view manager, so login
 * success reported by the view manager reaches it.
 */
package com.q1.sdk.window.widgets;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.help.NetWorkHelper;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.widgets.dialog.UpdateApkDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.sdk.window.widgets.webview.WebActivity;

public class WindowModule extends WindowFunSDKModule implements DynamicApi {

    /**
     * appInit and requestApi do nothing in this module, so the expand callback is never called.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {

    }

    @Override
    public void requestApi(ExpandData base, ExpandCallback expandCallback) {

    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants constants) {
        // Returns null for every platform constant, so callers receive no extension from this
        // module.
        return null;
    }

    @Override
    public void showH5WebView(String url) {
        // Without a top activity the URL is dropped silently. The same guard is used in each
        // showH5WebView overload, showWebView and showUpdateDialog.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        H5WebViewActivity.launch(activity, url);
    }

    @Override
    public void showH5WebView(String url, boolean shouldReload) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        H5WebViewActivity.launch(activity, url, shouldReload);
    }

    @Override
    public void showH5WebView(String url, String paramJson) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        H5WebViewActivity.launch(activity, url, paramJson);
    }

    @Override
    public void showWebView(String url, boolean closeBtn, boolean centerStyle) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // Opens WebActivity rather than H5WebViewActivity, passing the close-button and
        // centered-layout flags through.
        WebActivity.launch(activity, url, closeBtn, centerStyle);
    }

    @Override
    public void showUpdateDialog(String downloadUrl, boolean isForceUpdate) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // The update dialog is shown immediately on the caller's thread and is not part of the
        // view manager's dialog stack.
        UpdateApkDialog dialog = new UpdateApkDialog(activity, downloadUrl, isForceUpdate);
        dialog.show();
    }

    @Override
    public void showPrivacyPolicy(PrivacyPolicyCallback callback) {
        // Passes the callback and a boxed Integer 1 to UIManager for the privacy-policy window.
        // releasePrivacyPolicy releases that same window.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, callback, (Integer) 1);
    }

    @Override
    public void releasePrivacyPolicy() {
        UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
    }

    @Override
    public void checkNetworkState() {
        // Delegates the network check entirely to the NetWorkHelper singleton.
        NetWorkHelper.getInstance().checkNetworkState();
    }
    @Override
    public void addWindowCallback(WindowFunSDKModule.WindowFunCallback callback) {
        // The superclass registration comes first, and then the view manager gets the same
        // callback, so both hold it.
        super.addWindowCallback(callback);
        ViewManagerImpl.getInstance().addWindowCallback(callback);
    }

    /**
     * Every lifecycle hook from here to onNewIntent is empty, so activity events have no effect on
     * this module.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Nothing is set up in init, so the module works without an init call.
     */
    @Override
    public void init() {

    }

    @Override
    public void showConfirmDialog(int responseCode, String errorMsg) {
        // The error message is passed into the view manager's errorCode parameter unchanged.
        ViewManagerImpl.getInstance().showConfirmDialog(responseCode, errorMsg);
    }

    @Override
    public void showRetryDialog(int responseCode, String errorMsg, RetryListener listener) {
        ViewManagerImpl.getInstance().showRetryDialog(responseCode, errorMsg, listener);
    }

    @Override
    public void showBillingServiceUpdate() {
        ViewManagerImpl.getInstance().showBillingServiceUpdate();
    }

    @Override
    public void showConfigTipDialog() {
        ViewManagerImpl.getInstance().showConfigTipDialog();
    }

    @Override
    public void showCheckServiceDialog(int responseCode, String errorCode, CheckServiceCallback callback) {
        ViewManagerImpl.getInstance().showCheckServiceDialog(responseCode, errorCode, callback);
    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam dialogParam) {
        ViewManagerImpl.getInstance().showAiHelperDialog(dialogParam);
    }

    @Override
    public void showForceBindingHint(String appId, String token, String accountType, String paramAccount) {
        ViewManagerImpl.getInstance().showForceBindingHint(appId, token, accountType, paramAccount);
    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String accountType, String paramAccount) {
        ViewManagerImpl.getInstance().showForceBindingConfirm(appId, token, accountType, paramAccount);
    }

    @Override
    public void back() {
        // back and close are posted to the main thread by the view manager, so they take effect
        // after this call returns.
        ViewManagerImpl.getInstance().back();
    }

    @Override
    public void close() {
        ViewManagerImpl.getInstance().close();
    }

    @Override
    public void showAutoLogin() {
        ViewManagerImpl.getInstance().showAutoLogin();
    }

    @Override
    public void showEntry() {
        ViewManagerImpl.getInstance().showEntry();
    }

    @Override
    public void showLoading() {
        // The no-argument form reaches the view manager's own no-argument showLoading, which uses
        // an empty extra content.
        ViewManagerImpl.getInstance().showLoading();
    }

    @Override
    public void showLoading(String extraContent) {
        ViewManagerImpl.getInstance().showLoading(extraContent);
    }

    @Override
    public void dismissLoading() {
        ViewManagerImpl.getInstance().dismissLoading();
    }

    @Override
    public void showVisitorLoginHint() {
        // Shown through the view manager's stack, so back() can return to the dialog that was
        // shown before it.
        ViewManagerImpl.getInstance().showVisitorLoginHint();
    }
}
