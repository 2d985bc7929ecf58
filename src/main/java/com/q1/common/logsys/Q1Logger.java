package com.q1.common.logsys;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the log system: log lines at levels 1 (v) to 5 (e), and tracking events.
 */
public class Q1Logger {

    public static void v(String message, Q1Tag... tags) {
        new LogRequest.Builder().v(message, tags);
    }

    public static void d(String message, Q1Tag... tags) {
        new LogRequest.Builder().d(message, tags);
    }

    public static void i(String message, Q1Tag... tags) {
        new LogRequest.Builder().i(message, tags);
    }

    public static void w(String message, Q1Tag... tags) {
        new LogRequest.Builder().w(message, tags);
    }

    public static void e(String message, Q1Tag... tags) {
        new LogRequest.Builder().e(message, tags);
    }

    /**
     * Logs the event and reports it (to THINKING_SDK) when the developer config lets it through.
     */
    public static void report(String action, Map<String, Object> params, Q1Tag... tags) {
        new LogRequest.Builder().report(action, params == null ? null : new HashMap<>(params), tags);
    }

    /**
     * @param level the lowest level printed to logcat
     */
    public static void setLogcatLevel(int level) {
        LogRepository.getInstance().setLogcatLevel(level);
    }
}
