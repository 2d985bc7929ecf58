/*
 * Public entry point that games call for lifecycle forwarding, login and payment callbacks,
 * reporting, permissions, dialogs, web pages, push and image upload. Every method forwards to the
 * singleton com.q1.sdk.business.SDKApi and returns its result unchanged; this class keeps no state
 * of its own. The deprecated overloads without an Application or Activity parameter obtain the
 * Application from Q1ContextWrapper instead, and a few overloads fill in fixed arguments before
 * forwarding. The delegate's singleton is looked up again on every call, so callers only ever need
 * this class's getInstance().
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

import java.util.Map;

/**
 * SDK 对外接口类
 */
public class SDKApi {

    /**
     * Private, so the holder class below is the only place an instance is created.
     */
    private SDKApi() {
    }

    /**
     * Initialization-on-demand holder: OPEN_API is built when SDKApiHandler is first loaded, which
     * happens on the first getInstance() call, and the JVM's class initialization guarantees that
     * creation runs once even under concurrent calls, without explicit locking.
     */
    public static SDKApi getInstance() {
        return SDKApi.SDKApiHandler.OPEN_API;
    }

    private static final class SDKApiHandler {
        private static final SDKApi OPEN_API = new SDKApi();
    }

    /**
     * 尽快在Application的onCreate中调用
     *
     * @Deprecated
     */
    @Deprecated
    public void onAppCreate() {
        // Casts the context held by Q1ContextWrapper to Application, so this overload works only
        // when that wrapper holds the Application object itself; any other Context type makes the
        // cast throw ClassCastException.
        com.q1.sdk.business.SDKApi.getInstance().onAppCreate((Application) Q1ContextWrapper.getContext());
    }

    /**
     * 尽快在Application的onCreate中调用
     */
    public void onAppCreate(Application application) {
        // Reaches the same delegate method as the deprecated overload, with the Application passed
        // in directly instead of being looked up.
        com.q1.sdk.business.SDKApi.getInstance().onAppCreate(application);
    }

    /**
     * 在Application的attachBaseContext中调用
     */
    public void onAppAttachBaseContext(Application application) {
        // Android runs attachBaseContext before onCreate, so when called as the Javadoc asks, the
        // delegate receives this call before onAppCreate.
        com.q1.sdk.business.SDKApi.getInstance().onAppAttachBaseContext(application);
    }

    /**
     * 在Application的onConfigurationChanged中调用
     */
    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        com.q1.sdk.business.SDKApi.getInstance().onAppConfigurationChanged(application, configuration);
    }

    /**
     * 在Application的onTerminate中调用
     */
    public void onTerminate(Application application) {
        com.q1.sdk.business.SDKApi.getInstance().onTerminate(application);
    }


    /**
     * Application 的 onConfigurationChanged 回调函数
     *
     * @param newConfig 配置
     * @Deprecated
     */
    @Deprecated
    public void onAppConfigurationChanged(Configuration newConfig) {
        // Uses the same cast as the deprecated onAppCreate and fails with ClassCastException
        // unless Q1ContextWrapper holds the Application; the overload above that takes the
        // Application avoids that lookup.
        com.q1.sdk.business.SDKApi.getInstance().onAppConfigurationChanged((Application) Q1ContextWrapper.getContext(), newConfig);
    }


    /**
     * 初始化SDK Config
     *
     * @param commonConfig 通用配置
     */
    public void appInit(CommonConfig commonConfig, Application application) {
        // Passes the config and the Application to the delegate in the same order, with no null
        // check or validation here.
        com.q1.sdk.business.SDKApi.getInstance().appInit(commonConfig, application);
    }

    /**
     * Activity的onCreate回调函数
     *
     * @param savedInstanceState 活动的状态
     * @Deprecated
     */
    @Deprecated
    public void onCreate(Bundle savedInstanceState) {
        // Forwards only the Bundle to the delegate's one-argument onCreate; the overload below
        // also supplies the Activity.
        com.q1.sdk.business.SDKApi.getInstance().onCreate(savedInstanceState);
    }

    /**
     * Activity的onCreate回调函数
     *
     * @param savedInstanceState 活动的状态
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        com.q1.sdk.business.SDKApi.getInstance().onCreate(activity, savedInstanceState);
    }


    /**
     * Activity 的 onStart 回调函数
     */
    public void onStart() {
        // The lifecycle forwards from onStart to onRestart take no Activity argument and reach the
        // delegate's matching methods with nothing added.
        com.q1.sdk.business.SDKApi.getInstance().onStart();
    }


    /**
     * Activity 的 onResume 回调函数
     */
    public void onResume() {
        com.q1.sdk.business.SDKApi.getInstance().onResume();
    }


    /**
     * Activity 的 onPause 回调函数
     */
    public void onPause() {
        com.q1.sdk.business.SDKApi.getInstance().onPause();
    }


    /**
     * Activity 的 onStop 回调函数
     */
    public void onStop() {
        com.q1.sdk.business.SDKApi.getInstance().onStop();
    }


    /**
     * Activity 的 onDestroy 回调函数
     */
    public void onDestroy() {
        com.q1.sdk.business.SDKApi.getInstance().onDestroy();
    }


    /**
     * Activity 的 onRestart 回调函数
     */
    public void onRestart() {
        com.q1.sdk.business.SDKApi.getInstance().onRestart();
    }


    /**
     * Activity 的 onWindowFocusChanged 回调函数
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        com.q1.sdk.business.SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Activity的onNewIntent回调函数
     *
     * @param intent 意图
     */
    public void onNewIntent(Intent intent) {
        // The Intent is passed through unmodified, so a null Intent from the platform reaches the
        // delegate as null.
        com.q1.sdk.business.SDKApi.getInstance().onNewIntent(intent);
    }

    /**
     * Activity的onActivityResult回调函数
     *
     * @param requestCode 请求码
     * @param resultCode  请求结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and data are forwarded as received; no request code is
        // filtered out here.
        com.q1.sdk.business.SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Activity的onBackPressed回调函数
     */
    public void onBackPressed() {
        com.q1.sdk.business.SDKApi.getInstance().onBackPressed();
    }


    /**
     * Activity 的 onRequestPermissionsResult 回调函数
     *
     * @param requestCode  请求码
     * @param permissions  权限字符串数组
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays are passed as the same references, so the delegate sees the platform's
        // arrays, not copies.
        com.q1.sdk.business.SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 设置登录回调
     *
     * @param callback 游戏本地的回调接口
     */
    public void setLoginCallback(SDKLoginCallback callback) {
        // Only registers the callback with the delegate; this class never invokes it itself.
        com.q1.sdk.business.SDKApi.getInstance().setLoginCallback(callback);
    }


    /**
     * 设置支付回调
     *
     * @param callback 游戏本地的回调接口
     */
    public void setPayCallback(SDKPayCallback callback) {
        // Like the login callback, stored only by the delegate; calling again passes the new
        // callback on.
        com.q1.sdk.business.SDKApi.getInstance().setPayCallback(callback);
    }


    /**
     * 获取最近一次登录的用户
     */
    public String awAccount() {
        // No value is cached here, so every call asks the delegate again.
        return com.q1.sdk.business.SDKApi.getInstance().awAccount();
    }

    /**
     * 第三方广告数据上报
     */
    public void thirdAdReport(ThirdAdReport thirdAdReport) {
        com.q1.sdk.business.SDKApi.getInstance().thirdAdReport(thirdAdReport);
    }


    /**
     * 第三方游戏数据上报
     */
    public void thirdGameReport(ThirdGameReport thirdGameReport) {
        com.q1.sdk.business.SDKApi.getInstance().thirdGameReport(thirdGameReport);
    }

    /**
     * 打点上报
     *
     * @param eventName  事件名称
     * @param parameters 事件参数
     */
    public void platformEventReport(String eventName, Map<String, Object> parameters) {
        // The map is handed over by reference, so later changes to it are visible to the delegate
        // if it keeps the map.
        com.q1.sdk.business.SDKApi.getInstance().platformEventReport(eventName, parameters);
    }

    /**
     * 判断是否模拟器
     *
     * @return true 模拟器
     */
    public boolean isEmulator() {
        return com.q1.sdk.business.SDKApi.getInstance().isEmulator();
    }


    /**
     * 获取配置
     */
    public com.q1.sdk.common.config.Configuration getConfiguration() {
        return com.q1.sdk.business.SDKApi.getInstance().getConfiguration();
    }

    /**
     * @param environment 指定环境
     */
    public void setEnvironment(int environment) {
        // The environment is passed through as a plain int; this class defines no constants for
        // its values.
        com.q1.sdk.business.SDKApi.getInstance().setEnvironment(environment);
    }

    /**
     * 是否拥有权限
     *
     * @param permissions 权限（可变参数）
     * @return true ：有权限
     */
    public boolean hasPermission(String... permissions) {
        // The varargs arrive as one array and are forwarded as that array; a call with no
        // permissions passes an empty array.
        return com.q1.sdk.business.SDKApi.getInstance().hasPermission(permissions);
    }


    /**
     * 申请权限
     *
     * @param rationale   提示语
     * @param permissions 权限（可变参数）
     * @param callback    授权状态回调
     */
    public void requestPermissions(String rationale, String[] permissions, PermissionManagerImp.PermissionCallback callback) {
        // Unlike hasPermission, permissions is a plain array here, so callers build the array
        // themselves.
        com.q1.sdk.business.SDKApi.getInstance().requestPermissions(rationale, permissions, callback);
    }


    /**
     * 展示用户中心
     */
    public void showUserCenter() {
        com.q1.sdk.business.SDKApi.getInstance().showUserCenter();
    }

    /**
     * 展示客服中心
     */
    public void showCustomerService() {
        com.q1.sdk.business.SDKApi.getInstance().showCustomerService();
    }

    /**
     * 分享
     *
     * @param title   标题
     * @param content 内容
     * @param url     链接
     */
    public void shareLink(String title, String content, String url) {
        com.q1.sdk.business.SDKApi.getInstance().shareLink(title, content, url);
    }


    /**
     * 注销账号
     * 在用户中心选中删除账号后触发
     */
    public void deleteAccount() {
        com.q1.sdk.business.SDKApi.getInstance().deleteAccount();
    }


    /**
     * 获取当前最新的归因信息
     *
     * @return 归因信息
     */
    public AdjustAttribution getAdjustAttribution() {
        return com.q1.sdk.business.SDKApi.getInstance().getAdjustAttribution();
    }

    /**
     * 设置归因回调监听
     * 当存在归因信息变化则会返回给游戏方
     *
     * @param listener 监听接口
     */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        com.q1.sdk.business.SDKApi.getInstance().setOnAttributionChangedListener(listener);
    }


    /**
     * 打开WebView web模式
     */
    public void openH5Url(String url) {
        // The one-argument form calls the delegate's one-argument openH5Url, not the two-argument
        // one with a fixed flag.
        com.q1.sdk.business.SDKApi.getInstance().openH5Url(url);
    }

    /**
     * 打开WebView web模式
     */
    public void openH5Url(String url, boolean flag) {
        com.q1.sdk.business.SDKApi.getInstance().openH5Url(url, flag);
    }

    /**
     * 打开浏览器
     */
    @Deprecated
    public void openUrl(String url, boolean forceBrowser, boolean openFile) {
        // Each deprecated openUrl overload reaches the delegate overload with the same parameters.
        com.q1.sdk.business.SDKApi.getInstance().openUrl(url, forceBrowser, openFile);
    }


    /**
     * 打开浏览器
     */
    @Deprecated
    public void openUrl(String url) {
        com.q1.sdk.business.SDKApi.getInstance().openUrl(url);
    }


    /**
     * 外部打开 Google 权限设置页面
     */
    public void openGooglePermissionPage() {
        com.q1.sdk.business.SDKApi.getInstance().openGooglePermissionPage();
    }


    /**
     * 打开 Google Play
     */
    public void openGooglePlay() {
        com.q1.sdk.business.SDKApi.getInstance().openGooglePlay();
    }


    /**
     * 安装过兄弟游戏时进行提示
     */
    public void showUpdateApkDialog(String packageName) {
        // All four showUpdateApkDialog entry points reach the same two-argument delegate method: a
        // package name alone sends that name and false, no arguments sends null and false, a
        // boolean alone sends null and that boolean, and both arguments pass through as given.
        com.q1.sdk.business.SDKApi.getInstance().showUpdateApkDialog(packageName, false);
    }

    /**
     * 安装过兄弟游戏时进行提示
     */
    public void showUpdateApkDialog(String packageName, boolean delay) {
        com.q1.sdk.business.SDKApi.getInstance().showUpdateApkDialog(packageName, delay);
    }

    /**
     * 安装过兄弟游戏时进行提示
     */
    public void showUpdateApkDialog() {
        com.q1.sdk.business.SDKApi.getInstance().showUpdateApkDialog(null, false);
    }


    /**
     * 界面Guest状态时点击页面
     */
    public void showAutoLogin() {
        com.q1.sdk.business.SDKApi.getInstance().showAutoLogin();
    }

    /**
     * 显示进入页
     */
    public void showEntry() {
        com.q1.sdk.business.SDKApi.getInstance().showEntry();
    }

    /**
     * 显示游客提示
     */
    public void showVisitorLoginHint() {
        com.q1.sdk.business.SDKApi.getInstance().showVisitorLoginHint();
    }


    /**
     * Loading视窗
     */
    public void showLoading() {
        com.q1.sdk.business.SDKApi.getInstance().showLoading();
    }

    /**
     * Loading视窗
     */
    public void dismissLoading() {
        com.q1.sdk.business.SDKApi.getInstance().dismissLoading();
    }


    /**
     * 通用确定弹窗
     *
     * @param errorCode 格式如FC:001
     * @param message   消息
     */
    public void showConfirmDialog(int errorCode, String message) {
        com.q1.sdk.business.SDKApi.getInstance().showConfirmDialog(errorCode, message);
    }

    /**
     * 通用重试弹窗
     *
     * @param errorCode 格式如FC:001
     * @param message   消息
     * @param listener  监听
     */
    public void showRetryDialog(int errorCode, String message, RetryListener listener) {
        // The RetryListener is forwarded to the delegate; this class never calls it.
        com.q1.sdk.business.SDKApi.getInstance().showRetryDialog(errorCode, message, listener);
    }

    /**
     * 显示智能客服组件
     */
    public void showAiHelperDialog(AiHelperDialogParam dialogParam) {
        com.q1.sdk.business.SDKApi.getInstance().showAiHelperDialog(dialogParam);
    }

    /**
     * 异常情况的提醒
     *
     * @Description: 有确认按钮
     */
    public void showForceBindingHint(String title, String content, String contentPrompt, String singleButton) {
        com.q1.sdk.business.SDKApi.getInstance().showForceBindingHint(title, content, contentPrompt, singleButton);
    }

    /**
     * 异常情况的提醒
     *
     * @Description: 有确认, 取消按钮
     */
    public void showForceBindingConfirm(String title, String content, String comfirmButton, String cancelButton) {
        // The button labels are forwarded in the order confirm, then cancel.
        com.q1.sdk.business.SDKApi.getInstance().showForceBindingConfirm(title, content, comfirmButton, cancelButton);
    }

    /**
     * Sends null as the package name with the caller's delay, the same as the no-argument overload
     * except that the delay is not fixed to false.
     */
    public void showUpdateApkDialog(boolean delay) {
        com.q1.sdk.business.SDKApi.getInstance().showUpdateApkDialog(null, delay);
    }

    /**
     * 请求应用 Google 评分
     */
    public void requestRateView() {
        com.q1.sdk.business.SDKApi.getInstance().requestRateView();
    }

    /**
     * 设置推送监听
     *
     * @param listener 监听接口
     */
    public void setPushListener(FirebaseExt.FirebaseListener listener) {
        com.q1.sdk.business.SDKApi.getInstance().setPushListener(listener);
    }

    /**
     * 获取Firebase消息Token
     *
     * @return token
     */
    public String getFirebaseToken() {
        return com.q1.sdk.business.SDKApi.getInstance().getFirebaseToken();
    }


    /**
     * 上传图片
     *
     * @param path       上传的图片路径
     * @param bizType    业务代码
     * @param uid        用户
     * @param roleNo     角色
     * @param serverNo   服务器
     * @param hasReview  是否人工审核
     * @param rate      费率
     * @param iQ1Callback 回调
     */
    public void uploadImage(String path, String bizType, String uid, String roleNo, String serverNo, int hasReview, String rate, IQ1Callback<ImageUploadResult> iQ1Callback) {
        // The delegate takes two more arguments than this method: the first is always sent as null
        // and the ninth as false, so neither can be set from here; path goes to its filePath.
        com.q1.sdk.business.SDKApi.getInstance().uploadImage(null, serverNo, bizType, uid, roleNo, path, hasReview, rate, false, iQ1Callback);
    }

    /**
     * 获取图片审核状态
     *
     * @param imageId  图片ID
     * @param callback 回调
     */
    public void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        // Forwards the id and callback with no check on imageId; the result arrives only through
        // the callback.
        com.q1.sdk.business.SDKApi.getInstance().getImageReviewStatus(imageId, callback);
    }

    /**
     * 获取AndroidManifest.xml中的meta-data值
     *
     * @param metaKey meta-data key值
     * @return 通过metaKey获取到的meta-data值
     */
    public String getMetaString(String metaKey) {
        // Returns whatever the delegate yields for the key, including null.
        return com.q1.sdk.business.SDKApi.getInstance().getMetaString(metaKey);
    }


    /**
     * 获取启动图字节数组
     *
     * @return 文件字节数组
     */
    public byte[] launchImage() {
        // The byte array comes straight from the delegate and is not copied here.
        return com.q1.sdk.business.SDKApi.getInstance().launchImage();
    }

    /**
     * 获取Assets目录下的文件字节数组
     *
     * @return 文件字节数组
     */
    public byte[] getAssetsData(String filePath) {
        // filePath is forwarded as given; no path handling happens in this class.
        return com.q1.sdk.business.SDKApi.getInstance().getAssetsData(filePath);
    }

    /**
     * 触发APM自定义业务检测
     */
    public void checkNetWorkByUrl(String url){
        com.q1.sdk.business.SDKApi.getInstance().checkNetWorkByUrl(url);
    }

    /**
     * 是否使用APM
     */
    public boolean isUsingApm(){
        return com.q1.sdk.business.SDKApi.getInstance().isUsingApm();
    }

    /**
     * Returns the delegate's answer as is; no result is cached.
     */
    public boolean hasApmNetCheckUtil() {
        return com.q1.sdk.business.SDKApi.getInstance().hasApmNetCheckUtil();

    }

    /**
     * The two requestApi overloads share the ExpandCallback type; one identifies the request by an
     * api string, the other by an ExpandData object, and each reaches the delegate overload with
     * the same parameter.
     */
    public void requestApi(String api, ExpandCallback callback){
        com.q1.sdk.business.SDKApi.getInstance().requestApi(api, callback);

    }

    public void requestApi(ExpandData data, ExpandCallback callback) {
        com.q1.sdk.business.SDKApi.getInstance().requestApi(data, callback);
    }

    /**
     * 第一次启动
     */
    public boolean isFirstRun() {
        // No result is stored here, so every call reaches the delegate.
        return com.q1.sdk.business.SDKApi.getInstance().isFirstRun();
    }
}
