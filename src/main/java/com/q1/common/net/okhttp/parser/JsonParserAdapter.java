package com.q1.common.net.okhttp.parser;

import com.google.gson.Gson;

/**
 * Turns a JSON response body into an object of the given class.
 */
public class JsonParserAdapter<T> {
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonParserAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * @throws com.google.gson.JsonParseException when the body is not JSON of that shape
     */
    public T parse(String body) {
        return GSON.fromJson(body, clazz);
    }
}
