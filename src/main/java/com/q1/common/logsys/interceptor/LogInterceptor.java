package com.q1.common.logsys.interceptor;

/**
 * One step of the log chain.
 */
public interface LogInterceptor {

    /**
     * @return false to leave this interceptor out of the chain
     */
    boolean isLoggable();

    /**
     * @return the result of {@link Chain#proceed()} to go on, or false to stop the request here
     */
    boolean log(Chain chain) throws RuntimeException;
}
