package com.q1.common.net.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request with its parser, ready to run.
 */
public class ParserCall<T> {
    private final Request request;
    private final RuntimeException buildError;
    private final JsonParserAdapter<T> adapter;

    ParserCall(Request request, RuntimeException buildError, JsonParserAdapter<T> adapter) {
        this.request = request;
        this.buildError = buildError;
        this.adapter = adapter;
    }

    /**
     * Sends the request asynchronously on the client given to {@link OkHttpUtils#initClient}. A
     * 2xx body is parsed with the adapter; any other status, an unparsable body, a network error or
     * a request that could not be built ends in onFailure. The callback methods run on the main
     * thread.
     */
    public void execute(final ResponseCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onStart);
        if (request == null) {
            deliverFailure(handler, callback, RequestCall.CODE_NETWORK_ERROR, buildError);
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, callback, RequestCall.CODE_NETWORK_ERROR, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverFailure(handler, callback, code, new IOException("HTTP " + code + " " + response.message()));
                        return;
                    }
                    final T result = adapter.parse(body == null ? "" : body.string());
                    handler.post(() -> {
                        callback.onSuccess(result);
                        callback.onFinish();
                    });
                } catch (Exception e) {
                    deliverFailure(handler, callback, code, e);
                }
            }
        });
    }

    private void deliverFailure(Handler handler, final ResponseCallback<T> callback, final int code, final Throwable e) {
        handler.post(() -> {
            callback.onFailure(code, e);
            callback.onFinish();
        });
    }
}
