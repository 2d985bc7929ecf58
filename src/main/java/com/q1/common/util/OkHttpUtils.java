package com.q1.common.util;

import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PostFormBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP helpers: {@code OkHttpUtils.get().url(..).params(..).build()
 * .setAdapter(new JsonParserAdapter<>(X.class)).execute(callback)}.
 */
public class OkHttpUtils {
    private static volatile OkHttpClient sClient;

    /**
     * Sets the client every request runs on.
     */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    /**
     * @return the client given to {@link #initClient}, or a default one if none was given
     */
    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }
}
