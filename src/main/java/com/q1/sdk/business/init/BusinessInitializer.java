/*
 * Second initialization stage, declared to run after SDKInitializer. It requires an appId and
 * appKey from the app metadata, builds and installs the shared OkHttp client, and starts
 * reporting. It wires the reporting callbacks for the Firebase token, role login and feedback to
 * SDKApi, SDKPayApi and ApmInit, then runs InitRequestHelper and reports success. After that it
 * starts APM, stamps the init end time, and reports the install event and the SDK init duration,
 * which is measured from the start tag set by SDKInitializer. A missing appId or appKey ends the
 * stage with a thrown CommonError.
 */
package com.q1.sdk.business.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.q1.common.init.Initializer;
import okhttp3.OkHttpClient;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.interceptor.ProgressInterceptor;
import com.q1.common.net.okhttp.interceptor.RetryTimeOutInterceptor;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.business.ApmInit;
import com.q1.sdk.business.SDKApi;
import com.q1.sdk.business.SDKPayApi;
import com.q1.sdk.business.init.helper.InitRequestHelper;
import com.q1.sdk.business.net.OkHttpDns;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.net.AnalyzeEvadeInterceptor;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReporterManager;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.base.ReportProvider;
import com.q1.sdk.report.ext.FeedBackCallback;
import com.q1.sdk.report.ext.FirebaseTokenCallback;
import com.q1.sdk.report.ext.RoleLoginCallback;
import com.q1.sdk.report.utils.InitCoreReportHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BusinessInitializer extends Q1Object.Q1InitObject implements Initializer<String> {
    /**
     * Returned by create as this initializer's result.
     */
    private final static String TAG = "BusinessInitializer";
    /**
     * One value used for the connect, write and read timeouts alike.
     */
    private final static long NET_OUT_TIME_SECONDS = 60;

    @Override
    public String create(Context context) {
        // 校验appId，appKey
        if (TextUtils.isEmpty(MetaUtils.appId())) {
            // The appId check comes first, so when both values are missing only the appId failure
            // is logged, reported and thrown.
            ReportApi.openSdkError("msg=AppId is null");
            SDKLogger.d("Init failed, appId cannot be null");
            SDKReporterUtils.initFail("initChannelFail", PlatformConstants.Default.getPlatformTag(), FunctionConstants.SDK.getFunctionTag(), "Init failed, appId cannot be null", CommonErrorMessage.INIT_ERROR.getCode());
            throw new CommonError("Init failed, appId cannot be null", CommonErrorMessage.INIT_ERROR);
        }
        if (TextUtils.isEmpty(MetaUtils.appKey())) {
            ReportApi.openSdkError("msg=appKey is null");
            SDKLogger.d("Init failed, appKey cannot be null");
            SDKReporterUtils.initFail("initChannelFail", PlatformConstants.Default.getPlatformTag(), FunctionConstants.SDK.getFunctionTag(), "Init failed, appKey cannot be null", CommonErrorMessage.INIT_ERROR.getCode());
            throw new CommonError("Init failed, appKey cannot be null", CommonErrorMessage.INIT_ERROR);
        }

        // 初始化httpclient 通用配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(new OkHttpDns())
                .connectTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .readTimeout(NET_OUT_TIME_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new RetryTimeOutInterceptor())
                .addInterceptor(new LoggerInterceptor("Q1SDK-HTTP")
                        .setCallback(param -> ReporterManager.reporterRequestInfo(param)))
                .addInterceptor(new ProgressInterceptor());

        // 启用域名切换时添加对应拦截器
        if (CommonConfig.isEvade()) {
            // Only added when SDKInitializer found a domain-switch config; OkHttp runs application
            // interceptors in the order added, so this one sits innermost, after the retry,
            // logging and progress interceptors.
            builder.addInterceptor(new AnalyzeEvadeInterceptor());
        }

        OkHttpClient okHttpClient = builder.build();

        OkHttpUtils.initClient(okHttpClient);

        //初始化上报
        ReportApi.init(context);
        // 设置firbase 回调
        ReportApi.setFirebaseTokenCallback(new FirebaseTokenCallback() {
            @Override
            public String getFirebaseToken() {
                // Fetched from SDKApi each time reporting asks, not captured once at init.
                return SDKApi.getInstance().getFirebaseToken();
            }
        });

        // 设置角色登录 回调
        ReportApi.setRoleLoginCallback(new RoleLoginCallback() {
            @Override
            public void roleLogin() {
                // A role login triggers a query of Google points products through SDKPayApi.
                SDKPayApi.getInstance().queryGooglePointsProducts();
            }
        });

        // 设置反馈 回调
        ReportApi.setFeedBackCallback(new FeedBackCallback() {
            @Override
            public void feedBack(Map<String, Object> ext) {
                // Feedback becomes an APM log upload, which does nothing when the APM library is
                // absent.
                ApmInit.uploadLogFile(ext);
            }
        });
        InitRequestHelper.init();

        // Success is reported here, before APM setup and the timing and install reports.
        SDKReporterUtils.initSuc("initChannelSuc", PlatformConstants.Default.getPlatformTag(), FunctionConstants.SDK.getFunctionTag(), "SDK 初始化成功");

        // Requires the context to be the Application; otherwise this cast throws
        // ClassCastException.
        Application application = (Application) context;
        //apm初始化
        ApmInit.initApm(application);

        // End times are taken after APM setup, so its cost counts toward the reported init
        // duration.
        SDKInitTimeManager.setApplicationEndTime(System.currentTimeMillis());
        InitCoreReportHelper.sharedInstance().sdkInitEndTimeTag = System.currentTimeMillis();

        reportInstallEvent(application);

        reportSdkInitEnd();

        return TAG;
    }


    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Makes SDKInitializer run first; it sets sdkInitStartTimeTag and the evade flag used
        // above.
        return Collections.singletonList(SDKInitializer.class);
    }


    /**
     * 上报sdk初始化耗时
     */
    private static void reportSdkInitEnd() {
        //计算sdk初始化时间
        long sdk_cost = InitCoreReportHelper.sharedInstance().sdkInitEndTimeTag - InitCoreReportHelper.sharedInstance().sdkInitStartTimeTag;
        // sdk_cost is the end tag minus the start tag; for example, a start of 1000 and an end of
        // 1850 report 850 ms alongside the provider total.
        InitCoreReportHelper.sharedInstance().reportSdkInitEnd(ReportProvider.providerTotalCost, sdk_cost);
    }

    /**
     * 上报init install事件
     */
    private static void reportInstallEvent(Application application) {
        PackageInfo curPackageInfo = AppUtils.getCurPackageInfo(application);

        long curTime = System.currentTimeMillis();
        // Milliseconds since first install; for example, an app installed 5000 ms before curTime
        // gives 5000.
        long install_duration = curTime - curPackageInfo.firstInstallTime;// 安装时长，毫秒

        // First install, last update and current times are passed along with the computed
        // duration.
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(curPackageInfo.firstInstallTime, curPackageInfo.lastUpdateTime, curTime, install_duration);
    }
}
