/*
 * Builds a POST request whose form body holds each parameter as text, in insertion order.
 */
package com.q1.common.net.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST request with the parameters as a url-encoded form.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request createRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // An invalid url makes Request.Builder.url throw, and build turns that into a failing
        // call.
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
