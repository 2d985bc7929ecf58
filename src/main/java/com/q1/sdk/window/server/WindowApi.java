/*
 * Lists the SDK dialogs the window module can show: auto-login, entry, visitor hint, loading,
 * confirm, retry, billing update, config tip, service check, AI helper, and forced binding hint
 * and confirm. back and close move through them.
 */
package com.q1.sdk.window.server;

import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

/**
 * The SDK's own dialogs.
 */
public interface WindowApi {

    /**
     * WindowFunSDKModule keeps one callback at a time, so a second call replaces the first.
     */
    void addWindowCallback(WindowFunSDKModule.WindowFunCallback callback);

    void back();

    void close();

    void showAutoLogin();

    void showEntry();

    void showVisitorLoginHint();

    void showLoading();

    void showLoading(String extraContent);

    void dismissLoading();

    void showConfirmDialog(int responseCode, String errorCode);

    void showRetryDialog(int responseCode, String errorCode, RetryListener listener);

    void showBillingServiceUpdate();

    void showConfigTipDialog();

    void showCheckServiceDialog(int responseCode, String errorCode, CheckServiceCallback callback);

    void showAiHelperDialog(AiHelperDialogParam param);

    void showForceBindingHint(String appId, String token, String accountType, String paramAccount);

    void showForceBindingConfirm(String appId, String token, String accountType, String paramAccount);
}
