/*
 * intercept times each call with the wall clock and logs a start line, then either a failure line
 * or a status line with up to 4096 bytes of the body. Both paths pass the url, method, status,
 * elapsed milliseconds and a message to notify, which builds the callback map only when
 * setCallback has supplied a callback. A failed call rethrows its IOException after reporting, so
 * the interceptor never swallows an error.
 */
package com.q1.common.net.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response to logcat and hands a summary of the exchange to the
 * callback, if one is set.
 */
public class LoggerInterceptor implements Interceptor {
    /**
     * peekBody copies at most this many bytes without consuming the body, so the caller can still
     * read the whole response; longer bodies are cut off in the log.
     */
    private static final long MAX_BODY_LOG = 4096;

    /**
     * Receives one map per request: url, method, code (-1 without a response), cost_ms, and
     * message (the error text when no response arrived).
     */
    public interface Callback {
        void onRequestInfo(Map<String, Object> param);
    }

    private final String tag;
    private Callback callback;

    public LoggerInterceptor() {
        // Default logcat tag when none is given.
        this("Q1HTTP");
    }

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    public LoggerInterceptor setCallback(Callback callback) {
        this.callback = callback;
        // Returns this so the interceptor can be built and configured in one expression.
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Log.d(tag, "--> " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The elapsed time runs up to the moment the failure surfaced, for example a timeout
            // after 10000 ms logs about 10000ms.
            long cost = System.currentTimeMillis() - start;
            Log.d(tag, "<-- FAILED " + request.url() + " (" + cost + "ms): " + e);
            notify(request, -1, cost, e.toString());
            // Rethrown so the call still fails for its caller; logging must not turn an error into
            // a missing response.
            throw e;
        }
        long cost = System.currentTimeMillis() - start;
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + cost + "ms) "
                + response.peekBody(MAX_BODY_LOG).string());
        // message is the HTTP reason phrase, unlike the failure path, which passes the exception
        // text.
        notify(request, response.code(), cost, response.message());
        return response;
    }

    private void notify(Request request, int code, long cost, String message) {
        // Without a callback no map is built.
        if (callback == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("url", request.url().toString());
        param.put("method", request.method());
        param.put("code", code);
        param.put("cost_ms", cost);
        param.put("message", message);
        callback.onRequestInfo(param);
    }
}
