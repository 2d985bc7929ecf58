package com.q1.common.net.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports the size of each request and response body (the transfer progress of a finished
 * exchange) to logcat.
 */
public class ProgressInterceptor implements Interceptor {
    private static final String TAG = "Q1HTTP";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long sent = request.body() == null ? 0 : request.body().contentLength();
        Response response = chain.proceed(request);
        long received = response.body() == null ? 0 : response.body().contentLength();
        Log.v(TAG, request.url() + " sent " + sent + " bytes, received " + received + " bytes");
        return response;
    }
}
