/*
 * Builds a fresh interceptor list for every request and walks it with RealChain. Each chain object
 * marks a position, and proceed hands control to the first loggable interceptor from there; that
 * interceptor decides whether to call proceed on the chain it receives. The developer config is
 * read once per call and passed unchanged through every link.
 */
package com.q1.common.logsys.core;

import android.util.Log;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.Chain;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogReportInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;
import com.q1.common.logsys.interceptor.LogcatInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one log request through the chain, on the calling thread: validity check, the request's own
 * interceptor (if any), logcat output, then reporting. The developer config is the one
 * {@link Q1ConfigRepository} holds at that moment.
 */
public class LogCall {
    private final LogRequest request;

    public LogCall(LogRequest request) {
        this.request = request;
    }

    /**
     * @return false if an interceptor stopped the request
     */
    public boolean log() {
        List<LogInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogValidityInterceptor());
        // The request's own interceptor sits after the validity check and before logcat, so by
        // returning false it can stop the request before it is printed or reported.
        if (request.getInterceptor() != null) {
            interceptors.add(request.getInterceptor());
        }
        interceptors.add(new LogcatInterceptor());
        interceptors.add(new LogReportInterceptor());
        // Read once, so every interceptor of this request sees the same config even if
        // setLogConfig runs in the meantime.
        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        try {
            return new RealChain(interceptors, 0, request, config).proceed();
        } catch (RuntimeException e) {
            // Logging must never break the caller.
            Log.e(Q1Tag.Q1SDK_Android.name(), "log chain failed: " + e);
            return false;
        }
    }

    private static class RealChain implements Chain {
        private final List<LogInterceptor> interceptors;
        private final int index;
        private final LogRequest request;
        private final DeveloperConfig config;

        RealChain(List<LogInterceptor> interceptors, int index, LogRequest request, DeveloperConfig config) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.config = config;
        }

        @Override
        public LogRequest getLogInfo() {
            return request;
        }

        @Override
        public DeveloperConfig getLogConfig() {
            return config;
        }

        @Override
        public boolean proceed() {
            // Interceptors whose isLoggable is false are skipped, and the chosen one gets a chain
            // that starts after it. For example, with [validity, logcat, report] and validity not
            // loggable, logcat gets a chain at index 2.
            for (int i = index; i < interceptors.size(); i++) {
                LogInterceptor interceptor = interceptors.get(i);
                if (interceptor.isLoggable()) {
                    return interceptor.log(new RealChain(interceptors, i + 1, request, config));
                }
            }
            // At the end of the list, or when no loggable interceptor is left, the request counts
            // as passed.
            return true;
        }
    }
}
