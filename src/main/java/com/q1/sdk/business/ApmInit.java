/*
 * Connects the SDK to an optional APM library, which is found at runtime with Class.forName so the
 * app still runs when that library is absent. initApm tags the report base data with the build
 * environment and forwards named APM events to start-event tracking. It also logs crashes and
 * blocks, and starts the APM, adding RADID and RSID to the base data once the APM reports it is
 * ready. The other methods check for the library before calling it, and the log upload is turned
 * into a feedbackResult event.
 */
package com.q1.sdk.business;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.APMCallback;
import com.q1.sdk.apm.core.ExceptionListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APM初始化
 */
public class ApmInit extends Q1Object.Q1ApmObject {
    /**
     * Cached result of the network-check class lookup: -1 means not yet checked, 0 absent, 1
     * present; only hasApmNetCheckUtil writes it.
     */
    static int hasApmNetCheckUtil = -1;

    public static void initApm(Application application) {
        // 未接入apm时直接返回
        try {
            // If the APM core class is not on the classpath this throws, and the early return
            // keeps every Q1ApmSDK call below from running.
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }

        ReportDataManager.getInstance().putBaseData("envirment", CommonConfig.isDebug() ? "1" : "2");

        //注册事件上报回调
        Q1ApmSDK.registerReportCallbackV2(new ReportCallbackV2() {
            @Override
            public void apmReportEventV2(ReportBean bean) {
                // APM events with an empty or null name are logged and dropped, never tracked.
                if (TextUtils.isEmpty(bean.eventName)) {
                    SDKLogger.w("registerReportCallback,  null == action");
                    return;
                }
                SDKLogger.i("registerReportCallback,  apmReportEvent(),eventName: " + bean.eventName);
                // Starts empty so that when extInfo is not valid JSON the event is still tracked,
                // just without extras.
                Map<String, Object> baseInfo = new HashMap<>();
                try {
                    baseInfo = JsonUtils.jsonToMap(new JSONObject(bean.extInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.q1.sdk.report.ReportApi.trackStartEvent(new EventParams.Builder().action(bean.eventName).extras(baseInfo).build());
            }
        });

        // 注册崩溃/卡顿监听
        Q1ApmSDK.registerExceptionListener(new ExceptionListener() {
            @Override
            public void onCrash(CrashInfo crashInfo) {
                // Crash and block callbacks are only logged at debug level; nothing else is done
                // with them here.
                SDKLogger.d("registerExceptionListener,  crashInfo: " + crashInfo.toString());
            }

            @Override
            public void onBlock(BlockInfo blockInfo) {
                SDKLogger.d("registerExceptionListener,  blockInfo: " + blockInfo.toString());
            }
        });

        //开始初始化APM
        Q1ApmSDK.init(application, AppParameter.getVersion(), true, AppParameter.uuid(), "", new APMCallback() {

            // RADID and RSID enter the report base data only after the APM signals that init is
            // done, so data sent earlier lacks them.
            @Override
            public void onInitFinish() {
                //初始化完成回调
                ReportDataManager.getInstance().putBaseData("RADID", MetaUtils.radid());
                ReportDataManager.getInstance().putBaseData("RSID", MetaUtils.rsid());
                SDKLogger.i("q1sdk收到初始化APM完成的回调.");
            }
        });
    }

    /**
     * 检查网络相关
     */
    public static void checkNetWorkByUrl(String url) {
        // Does nothing when the network-check class is absent; after the first call the answer
        // comes from the cached field.
        if (hasApmNetCheckUtil())
            Q1ApmSDK.checkNetWorkByUrl(url);
    }

    /**
     * 是否使用apm
     */
    public static boolean isUsingApm() {
        // Unlike hasApmNetCheckUtil, this repeats the class lookup on every call and caches
        // nothing.
        try {
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 是否存在检查网络工具
     */
    public static boolean hasApmNetCheckUtil() {
        // Only the first call does the lookup; each later call just compares the cached value with
        // 1.
        if (hasApmNetCheckUtil == -1) {
            try {
                Class.forName("com.q1.sdk.apm.network.check.NetWorkStateCheckUtil");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                hasApmNetCheckUtil = 0;
                return false;
            }
            hasApmNetCheckUtil = 1;
            return true;
        } else {
            return hasApmNetCheckUtil == 1;
        }
    }

    /**
     * 上传日志文件
     */
    public static void uploadLogFile(Map<String, Object> extMaps) {

        // Without APM no upload happens and no feedbackResult event is sent.
        if (!isUsingApm()) {
            return;
        }
        SDKLogger.i("apm上传日志:开始");

        Q1ApmSDK.uploadLogFile(new UploadCallback() {
            @Override
            public void uploadResult(boolean b, String s) {
                SDKLogger.i("apm上传日志:结束" + b);

                // A non-null caller map gets code and file_url written into it; null is replaced
                // with a new map.
                Map<String, Object> map = extMaps;
                if (map == null) {
                    map = new HashMap<>();
                }

                // Success is sent as "0" and failure as "-1", and the callback's string goes out
                // unchanged as file_url.
                map.put("code", b ? "0" : "-1");
                map.put("file_url", s);

                // The event goes to both the THINKING_SDK and BC_USER targets in one call.
                com.q1.common.reporter.ReportApi.action("feedbackResult").ext(map).target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER).track();
            }
        });
    }
}
