package com.q1.common.net.okhttp.builder;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request with the parameters as a JSON object body.
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private Gson gson = new Gson();

    /**
     * @param gson the Gson that writes the body
     */
    public PostJsonBuilder setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    @Override
    protected Request createRequest() {
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        return new Request.Builder().url(url).post(body).build();
    }
}
