package com.q1.common.net.okhttp.interceptor;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it timed out, up to {@code maxRetry} more times.
 */
public class RetryTimeOutInterceptor implements Interceptor {
    private static final int DEFAULT_MAX_RETRY = 2;

    private final int maxRetry;

    public RetryTimeOutInterceptor() {
        this(DEFAULT_MAX_RETRY);
    }

    public RetryTimeOutInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retry = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (InterruptedIOException e) {
                // SocketTimeoutException is an InterruptedIOException; a cancelled call is not
                // retried.
                if (retry >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
                retry++;
            }
        }
    }
}
