package com.q1.common.logsys.interceptor;

import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

import java.util.Arrays;

/**
 * Prints the request to logcat when logging is on and its level reaches the logcat level.
 */
public class LogcatInterceptor implements LogInterceptor {
    private static final String TAG = "Q1SDK_Android";

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logInfo = chain.getLogInfo();
        DeveloperConfig config = chain.getLogConfig();
        if (config.isOpenLog() && logInfo.getLogLevel() >= LogRepository.getInstance().getLogcatLevel()) {
            logInfo.setLogFormat(Arrays.toString(logInfo.getTags().toArray()) + " " + logInfo.getMessage());
            Log.println(priority(logInfo.getLogLevel()), TAG, logInfo.getLogFormat());
        }
        return chain.proceed();
    }

    /**
     * Levels 1..6 are verbose, debug, info, warn, error, assert.
     */
    private static int priority(int level) {
        return Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 1));
    }
}
