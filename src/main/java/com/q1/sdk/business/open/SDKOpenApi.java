/*
 * Gives a game static entry points into the SDK: Application and Activity lifecycle hooks, login
 * and pay callback registration, event reports, device and environment queries, permission checks
 * and requests, web pages, dialogs, push, asset access and extension calls. The class has no
 * fields. Each call looks up SDKApi.getInstance() afresh, so all state lives in that instance.
 * appInit hands that instance the CommonConfig and the Application. The lifecycle hooks are named
 * after the Application and Activity callbacks they mirror. Nothing in this class checks that
 * appInit ran first, or guards against calls made out of order.
 */
package com.q1.sdk.business.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.business.SDKApi;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

import java.util.Map;

public class SDKOpenApi {

    /**
     * Passes the configuration and Application on unchanged; no null check is made here.
     */
    public static void appInit(CommonConfig commonConfig, Application application) {
        SDKApi.getInstance().appInit(commonConfig, application);
    }

    //===============Application生命周期===============
    public static void onAppCreate(Application application) {
        // The Application-level hooks in this group take the Application explicitly. The Activity
        // hooks below mostly take no context at all.
        SDKApi.getInstance().onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application) {
        SDKApi.getInstance().onAppAttachBaseContext(application);
    }

    public static void onAppConfigurationChanged(Application application, Configuration configuration) {
        SDKApi.getInstance().onAppConfigurationChanged(application, configuration);
    }

    public static void onTerminate(Application application) {
        SDKApi.getInstance().onTerminate(application);
    }
    //===============Application生命周期===============

    //===============Activity生命周期===============
    @Deprecated
    public static void onCreate(Bundle bundle) {
        // This deprecated form hands over only the saved-state Bundle. The overload below also
        // passes the Activity, and the two reach different SDKApi overloads.
        SDKApi.getInstance().onCreate(bundle);
    }

    public static void onCreate(Activity activity, Bundle bundle) {
        SDKApi.getInstance().onCreate(activity, bundle);
    }

    public static void onStart() {
        SDKApi.getInstance().onStart();
    }

    public static void onResume() {
        SDKApi.getInstance().onResume();
    }

    public static void onPause() {
        SDKApi.getInstance().onPause();
    }

    public static void onStop() {
        SDKApi.getInstance().onStop();
    }

    public static void onDestroy() {
        SDKApi.getInstance().onDestroy();
    }

    public static void onRestart() {
        SDKApi.getInstance().onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onNewIntent(Intent intent) {
        SDKApi.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is filtered here, so every result the host Activity receives reaches
        // SDKApi with the same codes and Intent.
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // The permission and grant arrays are forwarded as received; their lengths are not
        // compared or checked here.
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        // Routes an Activity configuration change to the same onAppConfigurationChanged used by
        // the Application hook. The Application comes from Q1ContextWrapper.getContext() cast to
        // Application, so that context must be an Application instance or the cast throws
        // ClassCastException. A null context passes the cast and reaches SDKApi as null.
        SDKApi.getInstance().onAppConfigurationChanged((Application) com.q1.common.Q1ContextWrapper.getContext(), newConfig);
    }

    public static void onBackPressed() {
        SDKApi.getInstance().onBackPressed();
    }
    //===============Activity生命周期===============

    //===============登录===============
    public static void setLoginCallback(SDKLoginCallback callback) {
        // Registers the callback on SDKApi. SDKOpenLoginApi.setLoginCallback takes the same
        // callback type but registers it on SDKLoginApi instead.
        SDKApi.getInstance().setLoginCallback(callback);
    }

    //===============登录===============

    //===============支付===============
    public static void setPayCallback(SDKPayCallback callback) {
        SDKApi.getInstance().setPayCallback(callback);
    }

    public static String awAccount() {
        return SDKApi.getInstance().awAccount();
    }
    //===============支付===============

    //===============上报===============
    public static void thirdAdReport(ThirdAdReport adReport) {
        SDKApi.getInstance().thirdAdReport(adReport);
    }

    public static void thirdGameReport(ThirdGameReport game) {
        SDKApi.getInstance().thirdGameReport(game);
    }

    /**
     * 打点上报
     *
     * @param eventName
     * @param eventProperties
     */
    public static void platformEventReport(String eventName, Map<String, Object> eventProperties) {
        SDKApi.getInstance().platformEventReport(eventName, eventProperties);
    }
    //===============上报===============

    //===============基座===============

    /**
     * 是否为模拟器
     *
     * @return
     */
    public static boolean isEmulator() {
        return SDKApi.getInstance().isEmulator();
    }

    /**
     * 获取当前基座
     *
     * @return
     */
    public static com.q1.sdk.common.config.Configuration getConfiguration() {
        // The return type is written fully qualified because android.content.res.Configuration is
        // already imported for the lifecycle hooks. This is the SDK's own Configuration class.
        return SDKApi.getInstance().getConfiguration();
    }

    /**
     * 设置当前环境
     *
     * @param environment
     */
    public static void setEnvironment(int environment) {
        SDKApi.getInstance().setEnvironment(environment);
    }
    //===============基座===============

    //===============权限===============

    /**
     * 有无权限
     *
     * @param permission
     * @return
     */
    public static boolean hasPermission(String... permission) {
        // The varargs reach SDKApi as one String array. Calling hasPermission() with no arguments
        // passes an empty array of length 0, and hasPermission("a", "b") passes a two-element
        // array.
        return SDKApi.getInstance().hasPermission(permission);
    }

    /**
     * 申请权限
     *
     * @param content    说明内容
     * @param permission 权限
     * @param callback   回调
     */
    public static void requestPermissions(String content, String[] permission, PermissionManagerImp.PermissionCallback callback) {
        // Unlike hasPermission, this takes a plain array plus the explanation text. It returns
        // void, so any outcome has to come back through the PermissionCallback.
        SDKApi.getInstance().requestPermissions(content, permission, callback);
    }
    //===============权限===============

    //===============其他===============

    /**
     * 用户中心
     */
    public static void showUserCenter() {
        SDKApi.getInstance().showUserCenter();
    }

    /**
     * 在线客服
     */
    public static void showCustomerService() {
        SDKApi.getInstance().showCustomerService();
    }

    /**
     * 分享
     *
     * @param title
     * @param content
     * @param url
     */
    public static void shareLink(String title, String content, String url) {
        SDKApi.getInstance().shareLink(title, content, url);
    }

    /**
     * 删除账号
     */
    public static void deleteAccount() {
        SDKApi.getInstance().deleteAccount();
    }

    public static AdjustAttribution getAdjustAttribution() {
        return SDKApi.getInstance().getAdjustAttribution();
    }

    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        SDKApi.getInstance().setOnAttributionChangedListener(listener);
    }

    //===============其他===============

    /**
     * 打开h5链接
     *
     * @param url
     */
    public static void openH5Url(String url) {
        SDKApi.getInstance().openH5Url(url);
    }

    /**
     * 打开链接
     *
     * @param url
     * @param isUseSystemWeb
     */
    public static void openUrl(String url, boolean isUseSystemWeb, boolean orientationLandscape) {
        SDKApi.getInstance().openUrl(url, isUseSystemWeb, orientationLandscape);
    }

    public static void openUrl(String url) {
        // Shorthand for openUrl(url, true, false): isUseSystemWeb is true and orientationLandscape
        // is false. It goes through the three-argument overload above rather than calling SDKApi
        // directly.
        SDKOpenApi.openUrl(url, true, false);
    }

    /**
     * 打开google页面权限
     */
    public static void openGooglePermissionPage() {
        SDKApi.getInstance().openGooglePermissionPage();
    }

    public static void openGooglePlay() {
        SDKApi.getInstance().openGooglePlay();
    }

    public static void showUpdateApkDialog(String url) {
        // There are four showUpdateApkDialog overloads here: one with a url, one with a url and a
        // forceUpdate flag, one with no arguments, and one further down with only a force flag.
        // Each maps one to one onto the SDKApi overload with the same parameters.
        SDKApi.getInstance().showUpdateApkDialog(url);
    }

    public static void showUpdateApkDialog(String url, boolean forceUpdate) {
        SDKApi.getInstance().showUpdateApkDialog(url, forceUpdate);
    }

    public static void showUpdateApkDialog() {
        SDKApi.getInstance().showUpdateApkDialog();
    }

    /**
     * @hide
     */
    public static void showAutoLogin() {
        // @hide is a Javadoc tag read only by documentation tools. The method stays public and any
        // caller can still reach it, and the same holds for each @hide method below.
        SDKApi.getInstance().showAutoLogin();
    }

    /**
     * @hide
     */
    public static void showEntry() {
        SDKApi.getInstance().showEntry();
    }

    /**
     * @hide
     */
    public static void showVisitorLoginHint() {
        SDKApi.getInstance().showVisitorLoginHint();
    }

    /**
     * @hide
     */
    public static void showLoading() {
        SDKApi.getInstance().showLoading();
    }

    /**
     * @hide
     */
    public static void dismissLoading() {
        SDKApi.getInstance().dismissLoading();
    }

    /**
     * @hide
     */
    public static void showConfirmDialog(int dialogType, String qid) {
        // No range check is made on dialogType, and qid is passed through as given.
        SDKApi.getInstance().showConfirmDialog(dialogType, qid);
    }

    public static void showRetryDialog(int dialogType, String message, RetryListener retryListener) {
        SDKApi.getInstance().showRetryDialog(dialogType, message, retryListener);
    }

    /**
     * @hide
     */
    public static void showAiHelperDialog(AiHelperDialogParam aiHelperDialogParam) {
        SDKApi.getInstance().showAiHelperDialog(aiHelperDialogParam);
    }

    /**
     * @hide
     */
    public static void showForceBindingHint(String qid, String hint, String confirm, String cancel) {
        // Both force-binding methods take the same four strings (qid, hint, confirm and cancel).
        // They differ only in which SDKApi method they reach.
        SDKApi.getInstance().showForceBindingHint(qid, hint, confirm, cancel);
    }

    /**
     * @hide
     */
    public static void showForceBindingConfirm(String qid, String hint, String confirm, String cancel) {
        SDKApi.getInstance().showForceBindingConfirm(qid, hint, confirm, cancel);
    }

    /**
     * @hide
     */
    public static void showUpdateApkDialog(boolean force) {
        // A call with a single String argument picks the url overload, while a call with a single
        // boolean picks this one.
        SDKApi.getInstance().showUpdateApkDialog(force);
    }

    /**
     * @hide
     */
    public static void requestRateView() {
        SDKApi.getInstance().requestRateView();
    }

    /**
     * @hide
     */
    public static void setPushListener(FirebaseExt.FirebaseListener listener) {
        SDKApi.getInstance().setPushListener(listener);
    }

    /**
     * @hide
     */
    public static String getFirebaseToken() {
        return SDKApi.getInstance().getFirebaseToken();
    }

    /**
     * @param name
     */
    public static String getMetaString(String name) {
        return SDKApi.getInstance().getMetaString(name);
    }

    /**
     * @param name
     * @return 字符流
     */
    public static byte[] getAssetsData(String name) {
        // Returns the byte array from SDKApi as given; no decoding happens here.
        return SDKApi.getInstance().getAssetsData(name);
    }

    /**
     * @return 获取启动图
     */
    public static byte[] launchImage() {
        return SDKApi.getInstance().launchImage();
    }

    /**
     * 拓展接口
     */
    public static void requestApi(String functionName, ExpandCallback callback) {
        // There are two forms of the extension call: this one names a function by string, and the
        // next carries an ExpandData. Both take an ExpandCallback, since neither returns a value.
        SDKApi.getInstance().requestApi(functionName, callback);
    }

    public static void requestApi(ExpandData data, ExpandCallback dataCallback) {
        SDKApi.getInstance().requestApi(data, dataCallback);
    }

    /**
     * @hide
     */
    public static boolean isFirstRun() {
        return SDKApi.getInstance().isFirstRun();
    }

}
