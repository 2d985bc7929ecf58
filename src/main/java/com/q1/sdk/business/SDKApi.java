/*
 * Acts as the single entry point the host app calls into: a lazily created singleton that receives
 * Application and Activity lifecycle callbacks and passes them on, along with public feature
 * calls, to the SDK's modules. Each lifecycle method wraps its arguments in a LifecycleParameter
 * and hands it to executeLifecycle. That method first feeds the built-in online-time and lifecycle
 * reporters, then calls the same method on every module gathered by getSDKList. Feature methods
 * look up a module through FunHandler, often ask it for a platform extension with fundPlatformExt,
 * and cast that extension to the interface they need; when the extension is absent they do nothing
 * or return an empty value. appInit stores the CommonConfig that later calls read, and onCreate
 * sets the main activity that restart handling and toasts use.
 */
package com.q1.sdk.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.PermissionUtils;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.app.PermissionsManager;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.Configuration;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.init.EventData;
import com.q1.sdk.common.error.init.RestartHelper;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.LifecycleName;
import com.q1.sdk.common.sdk.LifecycleParameter;
import com.q1.sdk.common.sdk.PermissionsIpm;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.DynamicManager;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.LaunchActivityUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.crash.server.CrashFunSDKModule;
import com.q1.sdk.customer.server.CustomerSDKFunModule;
import com.q1.sdk.expand.server.ExpandFunSDKModule;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.expand.server.ext.BcUploadExtra;
import com.q1.sdk.expand.server.ext.GoogleExtra;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.PushFunSDKModule;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.LifecycleReport;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.constants.enums.EventReportEnum;
import com.q1.sdk.report.constants.enums.EventStreamEnum;
import com.q1.sdk.report.data.EventStatusEntity;
import com.q1.sdk.report.heart.OnlineTimeManager;
import com.q1.sdk.report.usecase.ReportTraceUseCase;
import com.q1.sdk.report.utils.InitCoreReportHelper;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.sdk.share.server.ShareFunSDKModule;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;
import com.q1.sdk.united.server.extinterface.AwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.YnLoginExtInterface;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SDK接口
 */
public class SDKApi extends Q1Object.Q1InitObject implements PermissionsIpm, FunSDK {
    private static final String SDK_LOG_TAG = "Q1-SDK-V3";

    /**
     * Private so that the only instance is the one built by SDKApiHandler.
     */
    private SDKApi() {}

    /**
     * Holder class: the JVM initialises it, and so creates OPEN_API, only on the first getInstance
     * call, and class initialisation runs once even with concurrent callers, which gives a lazy
     * singleton without locking.
     */
    private static final class SDKApiHandler {
        private static final SDKApi OPEN_API = new SDKApi();
    }

    public static SDKApi getInstance() {
        return SDKApiHandler.OPEN_API;
    }

    /**
     * Application-level init: runs the discovered initializers, stores the config, applies its log
     * level, then dispatches appInit to every module. The first switch in executeLifecycle has no
     * appInit branch, so only the modules see this call, not the online-time or lifecycle
     * reporters.
     */
    @Override
    public void appInit(CommonConfig config, Application application) {
        AppInitializer.getInstance(application).discoverAndInitialize();

        // The config must be stored before the modules receive appInit, because they read the
        // static CommonConfig.
        CommonConfig.BuilderConfig(config);

        // Set before the dispatch below, so log output from the modules' own appInit already
        // follows the configured level.
        Q1Logger.setLogcatLevel(config.getLogLevel());

        executeLifecycle(
            LifecycleName.appInit,
            new LifecycleParameter.LifecycleParameterBuilder().config(config).application(application).build());
    }

    /**
     * Starts the window module's network check unless MetaUtils.closeInitRetry() reports the
     * manifest flag as set; in that case it only logs and returns.
     */
    private void checkNetworkState() {
        //初始化重试机制状态
        if (MetaUtils.closeInitRetry()) {
            SDKLogger.i(
                "The [checkNetworkState] function is not executing. In the manifest file, the value of the meta key Q1_CLOSE_INIT_RETRY is true.");
            return;
        }

        getWindow().checkNetworkState();
    }

    /**
     * Looks the window module up by the route "/window/Server" and falls back to EmptyWindowFunSDK
     * when none is registered, so this method never returns null. The feature methods further down
     * use FunHandler.getWindowSdk() instead, which getSDKList treats as possibly null.
     */
    private WindowFunSDKModule getWindow() {
        WindowFunSDKModule o = (WindowFunSDKModule)QModuleApi.getModule(
            "/window/Server");
        return o != null ? o : new EmptyWindowFunSDK();
    }

    /**
     * Builds the absolute path of "log.cache" inside the app's external cache directory.
     * Context.getExternalCacheDir() can return null when shared storage is unavailable, and
     * File(null, name) then yields the relative path "log.cache".
     */
    private String getLogCachePatch(Context context) {
        File file = context.getExternalCacheDir();
        file = new File(file, "log.cache");
        return file.getAbsolutePath();
    }

    /**
     * Decides whether onCreate may go on. RestartHelper is first bound to the main activity, so
     * onCreate has to set that activity before calling here. When RestartHelper holds an event
     * from a previous exit, two events go to THINKING_SDK: the stored event with its exit time,
     * and "restart" with the gap since then. For example, an exit at 1000 ms and a current time of
     * 4500 ms give exit_to_restart_time 3500.
     */
    private boolean checkInit(final Bundle savedInstanceState) {
        RestartHelper instance = RestartHelper.getInstance();
        //获取上下文
        instance.init(Q1ContextWrapper.getMainActivity());
        //重启事件
        EventData data = instance.getEventData();
        if (data != null) {
            ReportApi
                .action(data.getEventName())
                .params("exit_time", data.getCurrentTime())
                .target(ReportTarget.THINKING_SDK)
                .track();

            ReportApi
                .action("restart")
                .params(
                    "exit_to_restart_time", (System.currentTimeMillis() - data.getCurrentTime()))
                .target(ReportTarget.THINKING_SDK)
                .track();
        }
        //重启相关参数
        if (savedInstanceState != null) {
            // A saved bundle with no stored config means appInit has not stored one in this
            // process. The config cached before the restart is put back and the restart dialog is
            // shown, and returning false stops onCreate before any module gets a callback.
            if (CommonConfig.getCommonConfig() == null) {
                //读取重启前缓存的配置赋值给commConfig
                CommonConfig.BuilderConfig(RestartHelper.getInstance().getCommonConfig());
                //显示重启弹窗
                RestartHelper.getInstance().showRestartDialog();
                return false;
            }
        }

        return true;
    }

    /**
     * Central dispatcher for every lifecycle event. The first switch updates the SDK's own
     * trackers. The second calls the matching FunSDK method on each module, in getSDKList order,
     * reading only the LifecycleParameter fields that this event fills in. An event with no branch
     * in a switch falls to default and is ignored by that switch.
     */
    private void executeLifecycle(
        LifecycleName methodName,
        LifecycleParameter parameter) {

        switch (methodName) {
            // On create, the online-time tracker is restored from the saved bundle and started,
            // and the open-SDK reports are sent. The Google advertising id is read from the top
            // activity and a privacy-policy trace event is recorded. All of this happens before
            // any module's onCreate runs.
            case onCreate:
                //在线时长
                OnlineTimeManager.getInstance().onCreate(parameter.getSavedInstanceState());
                OnlineTimeManager.getInstance().start();
                //开启sdk
                com.q1.sdk.report.ReportApi.onCreateReport();
                com.q1.sdk.report.ReportApi.openSdk();
                SDKAdApi.initGoogleAdId(Q1ContextWrapper.getTopActivity());
                LifecycleReport.getInstance().onCreate(parameter.getSavedInstanceState());

                CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(
                    new EventStatusEntity(EventStreamEnum.PrivacyPolicy.lifecycleOnCreate.name())
                );

                break;
            case onStart:
                //在线时长
                OnlineTimeManager.getInstance().onStart();
                LifecycleReport.getInstance().onStart();
                break;
            case onResume:
                //在线时长
                OnlineTimeManager.getInstance().onResume();
                LifecycleReport.getInstance().onResume();
                break;
            case onPause:
                //在线时长
                OnlineTimeManager.getInstance().onPause();
                LifecycleReport.getInstance().onPause();
                break;
            case onStop:
                //在线时长
                OnlineTimeManager.getInstance().onStop();
                LifecycleReport.getInstance().onStop();
                break;
            case onDestroy:
                //在线时长
                OnlineTimeManager.getInstance().onDestroy();
                LifecycleReport.getInstance().onDestroy();
                break;
            case onRestart:
                //在线时长
                OnlineTimeManager.getInstance().onRestart();
                LifecycleReport.getInstance().onRestart();
                break;
            case onWindowFocusChanged:
                //在线时长
                OnlineTimeManager.getInstance().onWindowFocusChanged(parameter.isHasFocus());
                LifecycleReport.getInstance().onWindowFocusChanged(parameter.isHasFocus());
                break;
            case onNewIntent:
                //在线时长
                OnlineTimeManager.getInstance().onNewIntent(parameter.getData());
                LifecycleReport.getInstance().onNewIntent(parameter.getData());
                break;
            case onActivityResult:
                //在线时长
                OnlineTimeManager.getInstance().onActivityResult(parameter.getRequestCode(),
                    parameter.getResultCode(), parameter.getData());
                LifecycleReport.getInstance().onActivityResult(parameter.getRequestCode(),
                    parameter.getResultCode(), parameter.getData());
                break;
            // These two application-level events have no online-time counterpart, so only
            // LifecycleReport is told about them.
            case onAppAttachBaseContext:
                LifecycleReport.getInstance()
                    .onAppAttachBaseContext(parameter.getApplication());
                break;
            case onAppConfigurationChanged:
                LifecycleReport.getInstance()
                    .onAppConfigurationChanged(parameter.getApplication(), parameter.getConfiguration());
                break;
            default:
                break;
        }

        // The list is rebuilt on every dispatch, so a module that FunHandler returns only later is
        // included from the next event on.
        List<FunSDK> sdkList = getSDKList();
        for (FunSDK sdk : sdkList) {

            switch (methodName) {
                case appInit:
                    sdk.appInit(parameter.getConfig(), parameter.getApplication());
                    break;
                case onCreate:
                    // A missing top or main activity is only logged as a warning; the module still
                    // receives onCreate and has to cope with a null activity itself.
                    Activity activity = Q1ContextWrapper.getTopActivity();
                    Activity mainActivity = Q1ContextWrapper.getMainActivity();
                    if (activity == null) {
                        SDKLogger.w("onCreate activity null");
                    }
                    if (mainActivity == null) {
                        SDKLogger.w("onCreate mainActivity null");
                    }

                    sdk.onCreate(parameter.getSavedInstanceState());
                    break;
                case onStart:
                    sdk.onStart();
                    break;
                case onResume:
                    sdk.onResume();
                    break;
                case onPause:
                    sdk.onPause();
                    break;
                case onStop:
                    sdk.onStop();
                    break;
                case onDestroy:
                    sdk.onDestroy();
                    break;
                case onRestart:
                    sdk.onRestart();
                    break;
                case onWindowFocusChanged:
                    sdk.onWindowFocusChanged(parameter.isHasFocus());
                    break;
                case onNewIntent:
                    sdk.onNewIntent(parameter.getData());
                    break;
                case onActivityResult:
                    sdk.onActivityResult(parameter.getRequestCode(), parameter.getResultCode(),
                        parameter.getData());
                    break;
                case onAppAttachBaseContext:
                    sdk.onAppAttachBaseContext(parameter.getApplication());
                    break;
                case onAppConfigurationChanged:
                    sdk.onAppConfigurationChanged(parameter.getApplication(), parameter.getConfiguration());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 需要参与生命周期流程的sdk列表
     *
     * @return sdk列表
     */
    private List<FunSDK> getSDKList() {
        // The order here is the dispatch order. The ad, cmp, login, pay and united modules are
        // added without a null check. Expand, push, share, customer, window and crash are added
        // only when FunHandler returns a non-null module, so the remaining modules are still
        // dispatched to when these are absent.
        List<FunSDK> list = new ArrayList<>();

        list.add(FunHandler.getInstance().getAdSdk());
        list.add(FunHandler.getInstance().getCmpSdk());
        list.add(FunHandler.getInstance().getLoginSdk());
        list.add(FunHandler.getInstance().getPaySdk());
        list.add(FunHandler.getInstance().getUnitedSdk());

        ExpandFunSDKModule expandFunSDK = FunHandler.getInstance().getExpandSdk();
        if (expandFunSDK != null) {
            list.add(expandFunSDK);
        }

        PushFunSDKModule pushSdk = FunHandler.getInstance().getPushSdk();
        if (pushSdk != null) {
            list.add(pushSdk);
        }

        ShareFunSDKModule shareSdk = FunHandler.getInstance().getShareSdk();
        if (shareSdk != null) {
            list.add(shareSdk);
        }

        CustomerSDKFunModule customerSDKModule = FunHandler.getInstance().getCustomerSdk();
        if (customerSDKModule != null) {
            list.add(customerSDKModule);
        }

        WindowFunSDKModule windowSdk = FunHandler.getInstance().getWindowSdk();
        if (windowSdk != null) {
            list.add(windowSdk);
        }

        CrashFunSDKModule crashFunSDKModule = FunHandler.getInstance().getCrashSdk();
        if (crashFunSDKModule != null) {
            list.add(crashFunSDKModule);
        }

        return list;
    }

    /**
     * Passes a null activity, so the main activity becomes whatever Q1ContextWrapper reports as
     * the top activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(null, savedInstanceState);
    }

    /**
     * Activity creation entry; the order of steps matters. Initializers run, the start time is
     * stamped, the main activity is set, and checkInit uses that activity and may abort. Then the
     * network check starts, modules receive onCreate, and toasts are bound to the main activity
     * before the end time is stamped. When checkInit fails, the method returns early, so no end
     * time is recorded and no module sees onCreate.
     */
    public void onCreate(Activity activity, final Bundle savedInstanceState) {
        //activity为空时使用全局的Application
        Application application = activity != null ? activity.getApplication()
            : (Application)Q1ContextWrapper.getContext();
        AppInitializer.getInstance(application).discoverAndInitialize();

        //开始调用activity的oncreate方法
        SDKInitTimeManager.setActivityStartTime(System.currentTimeMillis());

        if (activity == null) {
            // If no activity is on top either, the main activity is set to null and the later
            // steps receive null.
            Q1ContextWrapper.setMainActivity(Q1ContextWrapper.getTopActivity());
        } else {
            Q1ContextWrapper.setMainActivity(activity);
        }

        if (!checkInit(savedInstanceState)) {
            SDKLogger.e("未初始化，不再往下执行");
            return;
        }

        //检查网络状态
        checkNetworkState();

        executeLifecycle(LifecycleName.onCreate, new LifecycleParameter.LifecycleParameterBuilder()
            .savedInstanceState(savedInstanceState).build());

        ToastUtils.init(Q1ContextWrapper.getMainActivity());

        //activity oncreate方法调用完成
        SDKInitTimeManager.setActivityEndTime(System.currentTimeMillis());
    }

    /**
     * onStart, onStop, onDestroy and onRestart carry no arguments, so an empty LifecycleParameter
     * is all the dispatcher needs.
     */
    @Override
    public void onStart() {
        executeLifecycle(LifecycleName.onStart, new LifecycleParameter.LifecycleParameterBuilder()
            .build());
    }

    /**
     * The resume start time is stamped before the modules run, and the resume report is sent only
     * after all of them have handled the event.
     */
    @Override
    public void onResume() {
        //开始调用activity的onResume方法
        SDKInitTimeManager.setOnResumeStartTime(System.currentTimeMillis());

        executeLifecycle(LifecycleName.onResume, new LifecycleParameter.LifecycleParameterBuilder()
            .build());

        com.q1.sdk.report.ReportApi.onResumeReport();
    }

    /**
     * After the modules have paused, the pause report goes out and the Google advertising id is
     * checked for a change, using the application context rather than an activity.
     */
    @Override
    public void onPause() {
        executeLifecycle(LifecycleName.onPause, new LifecycleParameter.LifecycleParameterBuilder()
            .build());

        com.q1.sdk.report.ReportApi.onPauseReport();
        //检测googleId变化
        SDKAdApi.checkGoogleAdId(Q1ContextWrapper.getContext());
    }

    @Override
    public void onStop() {
        executeLifecycle(LifecycleName.onStop, new LifecycleParameter.LifecycleParameterBuilder()
            .build());
    }

    @Override
    public void onDestroy() {
        executeLifecycle(LifecycleName.onDestroy, new LifecycleParameter.LifecycleParameterBuilder()
            .build());
    }

    @Override
    public void onRestart() {
        executeLifecycle(LifecycleName.onRestart, new LifecycleParameter.LifecycleParameterBuilder()
            .build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        executeLifecycle(LifecycleName.onWindowFocusChanged, new LifecycleParameter.LifecycleParameterBuilder()
            .hasFocus(hasFocus).build());
    }

    @Override
    public void onNewIntent(Intent intent) {
        executeLifecycle(LifecycleName.onNewIntent,
            new LifecycleParameter.LifecycleParameterBuilder().data(intent).build());
    }

    /**
     * Request code, result code and intent reach both the reporters and every module unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        executeLifecycle(LifecycleName.onActivityResult,
            new LifecycleParameter.LifecycleParameterBuilder().requestCode(requestCode)
                .resultCode(resultCode).data(data).build());
    }

    /**
     * 返回键的回调方法
     */
    @Override
    public void onBackPressed() {
        // Back presses only reach the Yuenan extension of the united module. Whatever
        // fundPlatformExt returns for that constant is cast to YnLoginExtInterface, so an object
        // of any other type there would throw ClassCastException.
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.Yuenan);
        if (api == null) {
            return;
        }
        ((YnLoginExtInterface)api).onBackPressed();
    }

    /**
     * 权限申请结果回调，权限管理类
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go first to PermissionsManager, which serves requestPermissions below, then to
        // the TanWan and the Yuenan extensions, each only if present. The early return for a
        // missing Yuenan extension comes last, so it never skips the other receivers.
        PermissionsManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.TanWan);
        if (api != null) {
            ((TwLoginExtInterface)api).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        DynamicApi ynapi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
                PlatformConstants.Yuenan);
        if (ynapi == null) {
            return;
        }
        ((YnLoginExtInterface)ynapi).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * set login callback
     *
     * @param callback api callback
     */
    public void setLoginCallback(SDKLoginCallback callback) {
        SDKLoginApi.getInstance().setLoginCallback(callback);
    }

    /**
     * set pay callback
     *
     * @param callback api callback
     */
    public void setPayCallback(SDKPayCallback callback) {
        SDKPayApi.getInstance().setPayCallback(callback);
    }

    /**
     * Returns the AiWan extension's account info, or an empty string when the united module
     * provides no AiWan extension.
     */
    public String awAccount() {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.AiWan);
        if (api == null) {
            return "";
        }
        return ((AwLoginExtInterface)api).queryAccountInfo();
    }

    /**
     * This and the next two reporting methods share one rule: with no AiWan extension, the report
     * is dropped without any error or log.
     */
    public void thirdAdReport(final ThirdAdReport adReportInfo) {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.AiWan);
        if (api == null) {
            return;
        }
        ((AwLoginExtInterface)api).adReport(adReportInfo);
    }

    public void thirdGameReport(final ThirdGameReport gameReportInfo) {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.AiWan);
        if (api == null) {
            return;
        }
        ((AwLoginExtInterface)api).gameReport(gameReportInfo);
    }

    public void platformEventReport(final String eventName, final Map<String, Object> extraMap) {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.AiWan);
        if (api == null) {
            return;
        }
        ((AwLoginExtInterface)api).platformEventReport(eventName, extraMap);
    }

    public boolean isEmulator() {
        return AppParameter.isEmulator();
    }

    public Configuration getConfiguration() {
        return Configuration.Factory.factory();
    }

    public void setEnvironment(int s) {
        AppParameter.setEnvironment(s);
    }

    public boolean hasPermission(String... permissions) {
        return PermissionUtils.hasPermissions(Q1ContextWrapper.getContext(), permissions);
    }

    /**
     * The callback is held by PermissionsManager, which only learns the system result through
     * onRequestPermissionsResult above. The host Activity therefore has to forward that callback
     * here for this callback to fire.
     */
    public void requestPermissions(String desc, String[] permissions,
        PermissionManagerImp.PermissionCallback callback) {
        PermissionsManager.getInstance().requestPermissions(desc, permissions, callback);
    }

    /**
     * Like the three methods after it, this is a no-op unless the united module provides a TanWan
     * extension.
     */
    public void showUserCenter() {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.TanWan);
        if (api == null) {
            return;
        }
        ((TwLoginExtInterface)api).showUserCenter();
    }

    public void showCustomerService() {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.TanWan);
        if (api == null) {
            return;
        }
        ((TwLoginExtInterface)api).showCustomerService();
    }

    public void shareLink(String shareId, String title, String links) {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.TanWan);
        if (api == null) {
            return;
        }
        ((TwLoginExtInterface)api).shareLink(shareId, title, links);
    }

    public void deleteAccount() {
        DynamicApi api = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(
            PlatformConstants.TanWan);
        if (api == null) {
            return;
        }
        ((TwLoginExtInterface)api).deleteAccount();
    }

    /**
     * Returns null, not an empty attribution, when the ad module has no Adjust extension, so
     * callers must check for null.
     */
    public AdjustAttribution getAdjustAttribution() {
        DynamicApi api = FunHandler.getInstance().getAdSdk().fundPlatformExt(
            PlatformConstants.Adjust);
        if (api == null) {
            return null;
        }
        return ((AdjustExt)api).getAttribution();
    }

    /**
     * When the Adjust extension is absent, the listener is never registered and will never be
     * called.
     */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        DynamicApi api = FunHandler.getInstance().getAdSdk().fundPlatformExt(
            PlatformConstants.Adjust);
        if (api == null) {
            return;
        }
        ((AdjustExt)api).addListener(listener);
    }

    public void openH5Url(String url) {
        FunHandler.getInstance().getWindowSdk().showH5WebView(url);
    }

    public void openH5Url(String url, boolean fullScreen) {
        FunHandler.getInstance().getWindowSdk().showH5WebView(url, fullScreen);
    }

    /**
     * 展示web页面
     *
     * @param url             url地址
     * @param cancelable      是否可取消
     * @param canceledOnTouchOutside 触摸对话框边界外部是否可取消
     */
    public void openUrl(String url, boolean cancelable, boolean canceledOnTouchOutside) {
        FunHandler.getInstance().getWindowSdk().showWebView(url, cancelable, canceledOnTouchOutside);
    }

    /**
     * 展示web页面
     *
     * @param url             url地址
     */
    public void openUrl(String url) {
        // Defaults: the page can be closed with back but not by touching outside it.
        openUrl(url, true, false);
    }

    /**
     * Opens the details page of the store app itself when the package "com.android.vending" is
     * installed; otherwise it shows a toast. The context is cast to Application, so
     * Q1ContextWrapper.getContext() has to hold the Application.
     */
    public void openGooglePermissionPage() {
        Context context = Q1ContextWrapper.getContext();
        String packageName = "com.android.vending";

        if (LaunchActivityUtils.checkAppInstalled((Application)context, packageName)) {
            LaunchActivityUtils.openDetailsPage((Application)context, packageName);
        } else {
            com.q1.sdk.common.utils.ToastUtils.showTips("Maybe you don't have " +
                "Google Play installed on your device");
        }
    }

    /**
     * 跳转到谷歌商店
     */
    public void openGooglePlay() {
        // A foreground activity is needed to start the intent; without one the call does nothing.
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) return;

        // The store details URL takes the package name as its id, for example id=com.example.game
        // for that package.
        String url = "https://play.google.com/store/apps/details?id=" +
                activity.getPackageName();
        // In debug mode the id is replaced by a fixed package name, whatever the running app is.
        if (CommonConfig.isDebug()) {
            url = "https://play.google.com/store/apps/details?id=" +
                    "com.twitter.android";
        }

        // The first intent is restricted to the store package. If nothing resolves it, a second
        // intent without a package lets any app that handles the URL open it. If neither resolves,
        // nothing happens and no error is reported.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if(intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 升级
     *
     * @param url updateInfo
     */
    public void showUpdateApkDialog(String url) {
        // The four overloads all end in showUpdateDialog, filling in a null url and a
        // non-cancelable dialog where the caller leaves them out.
        FunHandler.getInstance().getWindowSdk().showUpdateDialog(url, false);
    }

    public void showUpdateApkDialog(String url, boolean cancelable) {
        FunHandler.getInstance().getWindowSdk().showUpdateDialog(url, cancelable);
    }

    public void showUpdateApkDialog() {
        FunHandler.getInstance().getWindowSdk().showUpdateDialog(null, false);
    }

    public void showUpdateApkDialog(boolean cancelable) {
        FunHandler.getInstance().getWindowSdk().showUpdateDialog(null, cancelable);
    }

    /**
     * 自动登陆弹窗
     */
    public void showAutoLogin() {
        FunHandler.getInstance().getWindowSdk().showAutoLogin();
    }

    /**
     * 悬浮窗入口
     */
    public void showEntry() {
        FunHandler.getInstance().getWindowSdk().showEntry();
    }

    public void showVisitorLoginHint() {
        FunHandler.getInstance().getWindowSdk().showVisitorLoginHint();
    }

    public void showLoading() {
        FunHandler.getInstance().getWindowSdk().showLoading();
    }

    public void dismissLoading() {
        FunHandler.getInstance().getWindowSdk().dismissLoading();
    }

    public void showConfirmDialog(int type, String msg) {
        FunHandler.getInstance().getWindowSdk().showConfirmDialog(type, msg);
    }

    /**
     * 展示失败弹框
     *
     * @param type type
     * @param msg  msg
     */
    public void showRetryDialog(int type, String msg, final RetryListener listener) {
        FunHandler.getInstance().getWindowSdk().showRetryDialog(type, msg, listener);
    }

    public void showAiHelperDialog(AiHelperDialogParam param) {
        FunHandler.getInstance().getWindowSdk().showAiHelperDialog(param);
    }

    public void showForceBindingHint(String code,String msg,String cancel,String ok) {
        FunHandler.getInstance().getWindowSdk().showForceBindingHint(code,msg,cancel,ok);
    }

    public void showForceBindingConfirm(String code,String msg,String cancel,String ok) {
        FunHandler.getInstance().getWindowSdk().showForceBindingConfirm(code,msg,cancel,ok);
    }

    /**
     * google rate
     */
    public void requestRateView() {
        // A review request needs both the expand module and its GOOGLE extension; if either is
        // missing, the request is skipped silently.
        ExpandFunSDKModule expandFunSDK = FunHandler.getInstance().getExpandSdk();
        if (expandFunSDK == null) {
            return;
        }

        DynamicApi api = expandFunSDK.fundPlatformExt(PlatformConstants.GOOGLE);
        if (api == null) {
            return;
        }

        ((GoogleExtra)api).startGooglePlayReview();
    }

    /**
     * Uses the same two-step lookup as the token getter below; if either the push module or the
     * Firebase extension is missing, the listener is never set.
     */
    public void setPushListener(FirebaseExt.FirebaseListener listener) {
        PushFunSDKModule pushSdk = FunHandler.getInstance().getPushSdk();
        if (pushSdk == null) {
            return;
        }

        DynamicApi api = pushSdk.fundPlatformExt(PlatformConstants.Firebase);
        if (api == null) {
            return;
        }
        ((FirebaseExt)api).setListener(listener);
    }

    /**
     * firebase token
     */
    public String getFirebaseToken() {
        // Returns an empty string, not null, when the push module or its Firebase extension is
        // missing.
        PushFunSDKModule pushSdk = FunHandler.getInstance().getPushSdk();
        if (pushSdk == null) {
            return "";
        }

        DynamicApi api = pushSdk.fundPlatformExt(PlatformConstants.Firebase);
        if (api == null) {
            return "";
        }

        return ((FirebaseExt)api).getFirebaseToken();
    }

    /**
     * Every argument goes unchanged to the BC_UPLOAD extension. When that extension is absent, the
     * method returns without invoking iQ1Callback, so a caller waiting on the callback gets no
     * answer.
     */
    public void uploadImage(String url, String secretKey, String token, String app,
        String userId, String filePath, int action,
        String channel, boolean isDebug, IQ1Callback<ImageUploadResult> iQ1Callback) {
        DynamicApi api = FunHandler.getInstance().getExpandSdk().fundPlatformExt(
            PlatformConstants.BC_UPLOAD);
        if (api == null) {
            return;
        }

        ((BcUploadExtra)api).uploadImage(url, secretKey, token, app, userId,
            filePath, action, channel, isDebug, iQ1Callback);
    }

    /**
     * Follows the same absence rule as uploadImage: with no BC_UPLOAD extension, iQ1Callback is
     * never invoked.
     */
    public void getImageReviewStatus(String review, IQ1Callback<ImageStatusResult> iQ1Callback) {
        DynamicApi api = FunHandler.getInstance().getExpandSdk().fundPlatformExt(
            PlatformConstants.BC_UPLOAD);
        if (api == null) {
            return;
        }

        ((BcUploadExtra)api).getImageReviewStatus(review, iQ1Callback);
    }

    public String getMetaString(final String metaName) {
        return MetaUtils.getString(metaName);
    }

    /**
     * Goes through getAssetsData, so a missing launchImage.png yields an empty array rather than
     * null.
     */
    public byte[] launchImage() {
        return getAssetsData("launchImage.png");
    }

    /**
     * Returns the whole asset file as bytes. It returns an empty array when there is no context,
     * or when opening or reading throws IOException; a missing asset raises FileNotFoundException,
     * which is a subclass. The context is cast to Application.
     */
    public byte[] getAssetsData(String fileName) {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return new byte[0];
        }
        InputStream inputStream = null;
        try {
            inputStream = ((Application)context).getAssets().open(fileName);
            if (inputStream != null) {
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte asset
                // takes reads of 1024, 1024 and 452 bytes, and the buffer's tail past 452 is
                // ignored because only hasRead bytes are written.
                byte[] buffer = new byte[1024];
                int hasRead;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while ((hasRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, hasRead);
                }

                inputStream.close();
                outputStream.close();
                byte[] data = outputStream.toByteArray();
                return data;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new byte[0];
    }

    public void checkNetWorkByUrl(String checkUrl) {
        ApmInit.checkNetWorkByUrl(checkUrl);
    }

    public boolean isUsingApm() {
        return ApmInit.isUsingApm();
    }

    public boolean hasApmNetCheckUtil() {
        return ApmInit.hasApmNetCheckUtil();
    }

    /**
     * Both overloads hand the callback to DynamicManager: one identifies the call by path alone,
     * the other by a full ExpandData.
     */
    public void requestApi(String apiPath, ExpandCallback expandCallback) {
        DynamicManager.getInstance().requestApi(apiPath, expandCallback);
    }

    public void requestApi(ExpandData expandData, ExpandCallback expandCallback) {
        DynamicManager.getInstance().requestApi(expandData, expandCallback);
    }

    public boolean isFirstRun() {
        return ReportSpUtils.isFirstRun();
    }

    /**
     * Runs the initializers, reports app creation and starts the q1SdkInit trace. It does not call
     * executeLifecycle, so modules are not notified of this event.
     */
    @Override
    public void onAppCreate(Application application) {
        AppInitializer.getInstance(application).discoverAndInitialize();

        InitCoreReportHelper.sharedInstance().reportOnAppCreate();
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startInitTrace(EventReportEnum.q1SdkInit);
    }

    /**
     * Only sends the attach-base-context report. This method does not call executeLifecycle, so
     * neither LifecycleReport nor any module receives the event from here.
     */
    @Override
    public void onAppAttachBaseContext(Application application) {
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    /**
     * Unlike onAppCreate and onAppAttachBaseContext, configuration changes go through
     * executeLifecycle and reach LifecycleReport and every module.
     */
    @Override
    public void onAppConfigurationChanged(Application application,
        android.content.res.Configuration newConfig) {
        executeLifecycle(LifecycleName.onAppConfigurationChanged, new LifecycleParameter.LifecycleParameterBuilder()
            .application(application).configuration(newConfig).build());
    }

    @Override
    public void onTerminate(Application application) {

    }
}
