// Stand-in for the APM SDK's Q1ApmSDK (plain): keeps its settings and listeners, reports uncaught exceptions (onCrash and an "apmCrash" event with the base data) and network checks ("apmNetCheck"); there is no APM server, so a log upload answers failure.
package com.q1.sdk.apm.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.network.check.NetWorkStateCheckUtil;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Keeps its settings in static fields and reads the listeners under the class lock before calling
 * them. With crash monitoring on, the installed handler tells the listener, reports the crash,
 * then passes the exception to the handler that was there before. Network checks run on their own
 * thread, while init's callback and upload results are posted to the main thread. report sends
 * nothing until a ReportCallbackV2 is registered, and pairs its strings as key and value, dropping
 * an odd last one.
 */
public class Q1ApmSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application application;
    private static String appVersion;
    private static String deviceId;
    private static String userId;
    private static ReportCallbackV2 reportCallback;
    private static ExceptionListener exceptionListener;

    public static synchronized void registerReportCallbackV2(ReportCallbackV2 callback) {
        reportCallback = callback;
    }

    public static synchronized void registerExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }

    public static synchronized void init(Application app, String version, boolean monitorCrashes, String device, String user, final APMCallback callback) {
        application = app;
        appVersion = version;
        deviceId = device;
        userId = user;
        if (monitorCrashes) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    CrashInfo crash = new CrashInfo(t.getName(), trace.toString(), System.currentTimeMillis());
                    ExceptionListener listener;
                    synchronized (Q1ApmSDK.class) {
                        listener = exceptionListener;
                    }
                    if (listener != null) {
                        listener.onCrash(crash);
                    }
                    report("apmCrash", "thread", crash.threadName, "stack", crash.stackTrace);
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinish();
                }
            });
        }
    }

    public static void checkNetWorkByUrl(final String url) {
        final Application app;
        synchronized (Q1ApmSDK.class) {
            app = application;
        }
        if (app == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                report("apmNetCheck", "result", NetWorkStateCheckUtil.check(app, url).toString());
            }
        }, "apm-net-check").start();
    }

    public static void uploadLogFile(final UploadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.uploadResult(false, "");
            }
        });
    }

    private static void report(String eventName, String... keyValues) {
        ReportCallbackV2 callback;
        synchronized (Q1ApmSDK.class) {
            callback = reportCallback;
        }
        if (callback == null) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, String> e : ReportDataManager.getInstance().baseData().entrySet()) {
                ext.put(e.getKey(), e.getValue());
            }
            ext.put("appVersion", appVersion);
            ext.put("deviceId", deviceId);
            ext.put("userId", userId);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                ext.put(keyValues[i], keyValues[i + 1]);
            }
            callback.apmReportEventV2(new ReportBean(eventName, ext.toString()));
        } catch (Exception e) {
            android.util.Log.w("Q1ApmSDK", "report " + eventName + ": " + e);
        }
    }
}
