package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

/**
 * The rest of the log chain, as seen by one interceptor.
 */
public interface Chain {

    LogRequest getLogInfo();

    DeveloperConfig getLogConfig();

    /**
     * Hands the request to the next interceptor.
     *
     * @return false if a later interceptor stopped the request
     */
    boolean proceed();
}
