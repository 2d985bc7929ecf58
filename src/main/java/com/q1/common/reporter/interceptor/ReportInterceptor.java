package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * One step that every report request passes before it reaches the strategies. It may change the
 * request, drop it (return a response without proceeding, code -1), or throw to abort it.
 */
public interface ReportInterceptor {

    ReportResponse intercept(Chain chain) throws RuntimeException;

    /**
     * @return the thread this interceptor was written for; the chain runs every interceptor on the
     * tracking thread, one request at a time, so that a request carries the state that held when
     * it was tracked
     */
    default ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }

    /**
     * @return the requests this interceptor sees: ALL, or only those with a target of that
     * platform
     */
    default ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    interface Chain {

        ReportRequest request();

        /**
         * Passes the request on to the next interceptor, at once, and then to the strategies, on a
         * background thread; the response only says that the request was passed on (code 0).
         */
        ReportResponse proceed(ReportRequest request);
    }
}
