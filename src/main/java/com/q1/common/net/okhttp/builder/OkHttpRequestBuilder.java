package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Common part of the request builders.
 *
 * @param <B> the concrete builder, returned by the setters
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    /**
     * Adds the request parameters; a later value replaces an earlier one of the same name.
     */
    @SuppressWarnings("unchecked")
    public B params(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (B) this;
    }

    /**
     * A missing url or one that is not a valid http(s) url gives a call that fails with that error when run.
     */
    public RequestCall build() {
        try {
            return new RequestCall(createRequest());
        } catch (IllegalArgumentException | NullPointerException e) {
            return new RequestCall(e);
        }
    }

    protected abstract Request createRequest();
}
