/*
 * Sends start-up and lifecycle events of the app and its activities to the reporting API. Each
 * call builds one named action, adds its extra fields, picks its targets and calls track(). One
 * lazily created shared instance also holds millisecond time tags. reportOnAppCreate stamps
 * onAppCreateTimeTag, and reportLifecycleWindowFocus measures from that stamp to the first focus
 * gain, so reportOnAppCreate needs to run first for that cost to span from app creation. The
 * install report is guarded by persisted repository state, and the helpers at the end read
 * running-process info to tell whether the current process is the main one.
 */
package com.q1.sdk.report.utils;

import android.app.ActivityManager;
import android.app.ApplicationStartInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.entity.ConnectedListEntity;
import com.q1.sdk.report.entity.ExceptionRequestEntity;
import com.q1.sdk.report.entity.ProcessEntity;
import com.q1.sdk.report.repository.AppRepository;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public class InitCoreReportHelper extends Q1Object.Q1ReportObject {

    /**
     * Lazily creates the single instance with double-checked locking. The unsynchronized check
     * avoids taking the lock once the instance exists, and the second check inside the lock stops
     * two threads that both saw null from each building one. This relies on sInstance being
     * volatile, so no thread sees a partly built object.
     */
    public static InitCoreReportHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (InitCoreReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    // ================ onAppCreate 到 sdkInitEnd 之间的耗时监控 =============

    private static volatile InitCoreReportHelper sInstance;

    /**
     * Millisecond wall-clock stamps reached through sharedInstance(). A value of 0 means the
     * moment has not been recorded yet, which reportLifecycleWindowFocus relies on to keep only
     * the first focus time. They are public fields, so any caller can set or read them directly.
     */
    public long onAppCreateTimeTag = 0;
    public long lifecycleWindowFocusTimeTag = 0;
    public long sdkInitStartTimeTag = 0;
    public long sdkInitEndTimeTag = 0;

    // ================ 全生命周期监控 =============

    /**
     * 上报 Application 的 attachBaseContext() 事件信息
     */
    public void reportOnAppAttachBaseContext() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppAttachBaseContext");

        // Sent to three targets. Most events below use the same set; the activity start event and
        // the component event are the exceptions.
        ReportApi.action("onAppAttachBaseContext")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Application 的 onCreate() 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * isRunning: 是否正在运行,
     * <a href="https://developer.android.google.cn/reference/android/app/ActivityManager.RunningAppProcessInfo#IMPORTANCE_FOREGROUND">isRunningForeground</a><p>
     * processState: 获取当前进程的 state 状态,
     * <a href="https://developer.android.google.cn/reference/android/app/ActivityManager.RunningAppProcessInfo#IMPORTANCE_FOREGROUND">processState</a>
     */
    public void reportOnAppCreate() {
        // Stamps the shared instance rather than this object, so reportLifecycleWindowFocus finds
        // the start time even when it is called on the shared instance from elsewhere.
        sharedInstance().onAppCreateTimeTag = System.currentTimeMillis();
        // 表示判断当前应用的进程是否处于前台
        boolean isRunning = ReportAppUtils.isRunningForeground();
        
        // 获取当前进程的 state 状态
        int processState = ReportAppUtils.getProcessState();
        
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppCreate");

        // From Android 15 (API 35) the system keeps records of why the process was started, and
        // one onAppCreate event is sent per record with the launch details added. Older versions
        // send a single event with only the foreground flag and the importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Context context = Q1ContextWrapper.getContext();
            ActivityManager am = context.getSystemService(ActivityManager.class);
            // At most one start record is requested; if the system returns none, the loop runs
            // zero times and no onAppCreate event is sent at all.
            List<ApplicationStartInfo> list = am.getHistoricalProcessStartReasons(1);
            for (final ApplicationStartInfo reason : list) {
                Intent mIntent = reason.getIntent();
                // A missing launch intent is sent as an empty string, so the intent field is
                // present on every record's event.
                String intent = "";
                if (mIntent != null) {
                    intent = mIntent.toString();
                }
                // Launch mode, reason, start type, startup state, startup timestamps and the
                // force-stop flag are passed on as the system reports them for this record.
                ReportApi.action("onAppCreate").ext("is_running", isRunning)
                        .ext("process_state", processState).ext("intent", intent)
                        .ext("launchMode", reason.getLaunchMode())
                        .ext("reason", reason.getReason())
                        .ext("startType", reason.getStartType())
                        .ext("startupState", reason.getStartupState())
                        .ext("startupTimestamps", reason.getStartupTimestamps())
                        .ext("wasForceStopped", reason.wasForceStopped())
                        .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                        .target(ReportTarget.BC_START).track();
            }

        } else {
            ReportApi.action("onAppCreate").ext("is_running", isRunning)
                    .ext("process_state", processState)
                    .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                    .target(ReportTarget.BC_START).track();
        }
    }

    /**
     * app 安装事件
     *
     * @param installTime  安装时间
     * @param lastUpdateTime 最后更新时间
     * @param startTime 启动时间
     * @param intervalTime 间隔时间（毫秒）
     */
    public void reportOnAppInstall(long installTime, long lastUpdateTime, long startTime, long intervalTime) {
        // Two persisted guards make this a one-time, fresh-install event. A start count above 1
        // means the app has been launched before, and a set install flag means the event was
        // already handled.
        if (CacheFactory.obtainRepository(AppRepository.class).getStartCount() > 1) {
            SDKLogger.i("初始化的全生命周期流程上报-->老用户更新SDK，非首次安装，不上报");
            return;
        }
        if (CacheFactory.obtainRepository(AppRepository.class).getAppInstallState()) {
            SDKLogger.i("初始化的全生命周期流程上报-->应用首次安装已经上报过了");
            return;
        }
        // The flag is stored before the event is built, so any later call stops at the guard
        // above.
        CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(true);
        SDKLogger.i("installTime = " + installTime + " lastUpdateTime = " + lastUpdateTime
            + " startTime = " + startTime + " intervalTime = " + intervalTime);
        // The three timestamps are sent as formatted strings, while the interval stays numeric.
        String sInstallTime = TimeUtils.format(installTime);
        String sLastUpdateTime = TimeUtils.format(lastUpdateTime);
        String sStartTime = TimeUtils.format(startTime);

        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppInstall");

        // interval_time converts milliseconds to seconds as a float; for example, 2500 becomes
        // 2.5.
        ReportApi.action("onAppInstall").ext("install_time", sInstallTime)
                .ext("update_time", sLastUpdateTime)
                .ext("activate_time", sStartTime)
                .ext("interval_time", intervalTime / 1000f)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START).track();
    }

    /**
     * 上报 Application 的 onTerminate() 事件信息
     */
    public void reportOnAppTerminate() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppTerminate");

        ReportApi.action("onAppTerminate")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Application 的 onConfigurationChanged(Configuration newConfig) 事件信息
     */
    public void reportOnConfigurationChanged(Configuration newConfig) {
        String locale;
        // Android 7.0 (API 24) holds locales as a list. Only the first, preferred entry is
        // reported, and a null or empty list ends the call without any event. Older versions read
        // the single deprecated locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = newConfig.getLocales();
            if (localeList == null) return;
            if (localeList.size() <= 0) return;
            locale = newConfig.getLocales().get(0).toLanguageTag();
        } else {
            locale = newConfig.locale.toLanguageTag();
        }
        int screenWidth = newConfig.screenWidthDp;
        int screenHeight = newConfig.screenHeightDp;
        // Density comes from the app context's current display metrics, not from newConfig. It is
        // turned into a string to match the overload's parameter.
        int mDpi = Q1ContextWrapper.getContext().getResources().getDisplayMetrics().densityDpi;
        reportOnConfigurationChanged(locale, screenWidth, screenHeight, String.valueOf(mDpi));
    }

    /**
     * 上报 Application 的 onConfigurationChanged(Configuration newConfig) 事件信息
     *
     * @param locale       当前设置的语言，例如 zh-CN
     * @param screenWidth  屏幕宽度，单位 DP
     * @param screenHeight 屏幕高度，单位 DP
     */
    public void reportOnConfigurationChanged(String locale, int screenWidth, int screenHeight, String dpi) {
        // Can also be called directly with values the caller already has; every value is passed
        // through unchanged.
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnConfigurationChanged");

        ReportApi.action("onConfigurationChanged").ext("locale", locale)
                .ext("screen_width", screenWidth)
                .ext("screen_height", screenHeight).ext("dpi", dpi)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START).track();
    }


    /**
     * 上报 Activity 的 onCreate(Bundle savedInstanceState) 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * start_count: 启动次数,
     * instance_state: 是否有保存参数,
     * is_main_activity: 是否是启动 Activity
     *
     * @param startCount    启动次数
     * @param instanceState 是否有保存参数
     * @param isMainAction  是否是启动 Activity
     */
    public void reportLifecycleOnCreate(int startCount, boolean instanceState, boolean isMainAction) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnCreate");

        ReportApi.action("lifecycleOnCreate").ext("start_count", startCount).ext("instance_state", instanceState)
                .ext("is_main_activity", isMainAction)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onStart() 事件信息
     */
    public void reportLifecycleOnStart() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnStart");

        // Unlike the other activity lifecycle events, onStart goes only to the SDK and start
        // targets, not to the game target.
        ReportApi.action("lifecycleOnStart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onResume() 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * is_main_activity: 是否是启动 Activity
     *
     * @param isMainAction 是否是启动 Activity
     */
    public void reportLifecycleOnResume(boolean isMainAction) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnResume");

        ReportApi.action("lifecycleOnResume").ext("is_main_activity", isMainAction)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START).track();
    }

    /**
     * 上报 Activity 的 onPause() 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * is_main_activity: 是否是启动 Activity
     *
     * @param isMainAction 是否是启动 Activity
     */
    public void reportLifecycleOnPause(boolean isMainAction) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleOnPause");

        ReportApi.action("lifecycleOnPause").ext("is_main_activity", isMainAction)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START).track();
    }

    /**
     * 上报 Activity 的 onStop() 事件信息
     */
    public void reportLifecycleOnStop() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleStop");

        // The action name is lifecycleStop, without the "On" used in the method name; the destroy
        // and restart events below follow the same pattern.
        ReportApi.action("lifecycleStop")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onDestroy() 事件信息
     */
    public void reportLifecycleOnDestroy() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleDestroy");

        ReportApi.action("lifecycleDestroy")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onRestart() 事件信息
     */
    public void reportLifecycleOnRestart() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleRestart");

        ReportApi.action("lifecycleRestart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onWindowFocusChanged() 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * has_focus: 窗口是否获取焦点
     *
     * @param hasFocus 窗口是否获取焦点
     */
    public void reportLifecycleWindowFocus(boolean hasFocus) {
        // Only the first focus gain stamps the tag; later gains and every focus loss keep it. For
        // example, with onCreate stamped at 1000 and the first focus at 1800, cost is 800 on that
        // call and on every later call.
        if (hasFocus && sharedInstance().lifecycleWindowFocusTimeTag == 0) {
            sharedInstance().lifecycleWindowFocusTimeTag = System.currentTimeMillis();
        }
        // 从 Application onCreate 到首次获得焦点的耗时
        long cost = sharedInstance().lifecycleWindowFocusTimeTag
            - sharedInstance().onAppCreateTimeTag;
        // Before any focus gain the tag is still 0, so a focus loss reported then carries 0 minus
        // the create stamp as its cost.
        sharedInstance().reportLifecycleWindowFocus(hasFocus, cost);
    }

    /**
     * 上报 Activity 的 onWindowFocusChanged() 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * has_focus: 窗口是否获取焦点
     *
     * @param hasFocus 窗口是否获取焦点
     */
    public void reportLifecycleWindowFocus(boolean hasFocus, long cost) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleWindowFocus");

        ReportApi.action("lifecycleWindowFocus").ext("has_focus", hasFocus)
                .ext("cost", cost).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME).target(ReportTarget.BC_START)
                .track();
    }


    /**
     * 上报 Activity 的 onActivityResult(int requestCode, int resultCode, Intent data) 事件信息
     * <p>
     * 这里上报的属性如下：
     * <p>
     * requestCode: request_code 码,
     * resultCode: result_code 码
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Object
     */
    public void reportLifecycleActivityResult(int requestCode, int resultCode, Object data) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleActivityResult");

        // The result code goes out under the key "code", not "result_code".
        ReportApi.action("lifecycleActivityResult").ext("request_code", requestCode)
                .ext("code", resultCode).target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME).target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 Activity 的 onNewIntent(Intent intent) 事件信息
     */
    public void reportLifecycleNewIntent() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportLifecycleNewIntent");

        ReportApi.action("lifecycleNewIntent")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报组件的 onCreate 事件信息
     *
     * @param currentClass 组件类型
     * @param info         组件名称
     * @param cost         耗时监控
     */
    public void reportOnAppComponentOnCreate(String currentClass, String info, long cost) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnAppComponentOnCreate");

        // Component timings go only to the SDK target, and cost is whatever duration the caller
        // measured.
        ReportApi.action("onAppComponentOnCreate").ext("component_type", currentClass)
                .ext("component_name", info).ext("cost", cost)
                .target(ReportTarget.THINKING_SDK).track();
    }

    /**
     * 上报 SDK 初始化结束事件信息
     *
     * @param contentProviderCost ContentProvider 的耗时监控
     * @param initCost 初始化的总耗时监控
     */
    public void reportSdkInitEnd(long contentProviderCost, long initCost) {
        SDKLogger.i("初始化的全生命周期流程上报-->reportSdkInitEnd");

        // Both costs are sent as given; this method does not read the time-tag fields.
        ReportApi.action("sdkInitEnd").ext("content_provider_cost", contentProviderCost)
                .ext("init_cost", initCost)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报 在线状态 事件信息
     */
    public void reportOnlineState() {
        SDKLogger.i("初始化的全生命周期流程上报-->reportOnlineState");

        // Both entities are freshly constructed here and attached as extra values; their contents
        // come from their own constructors.
        ExceptionRequestEntity entity = new ExceptionRequestEntity();
        ConnectedListEntity entity1 = new ConnectedListEntity();

        ReportApi.action("onlineState")
                .ext("exception_request", entity)
                .ext("connected_list", entity1)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 获取当前的进程信息
     */
    public ProcessEntity getCurrentProcess(Context context) {

        // These defaults describe a process that was not found: empty name, not running,
        // importance 0.
        boolean isRunning = false; // 给一个默认值
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        int importance = 0;
        int mPid = Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> list =
            am.getRunningAppProcesses();

        // Scans every running process for the one with this pid. isRunning is true only when that
        // process lists this app's package among the packages it hosts.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : list) {
            if (appProcessInfo.pid == mPid) {
                isRunning = Arrays.asList(appProcessInfo.pkgList)
                        .contains(context.getPackageName());
                importance = appProcessInfo.importance;
                processName = appProcessInfo.processName;
            }
        }
        return new ProcessEntity(processName, isRunning, importance);
    }

    /**
     * 是否是主进程
     *
     * @param context Context
     * @return 是否是主进程
     */
    public boolean isMainProcess(Context context) {
        // Starts as true, so any exception while reading process info treats the process as the
        // main one. Android names the main process after the package unless the manifest sets
        // another name, so matching the two names marks the main process. A process not found in
        // the list gives false.
        boolean isMainProcess = true;
        try {
            String mPackageName = context.getPackageName(); //当前应用的包名
            ProcessEntity entity = getCurrentProcess(context);
            isMainProcess = mPackageName.equals(entity.getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }
}
