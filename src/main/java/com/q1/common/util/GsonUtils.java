package com.q1.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NULLS = new GsonBuilder().serializeNulls().create();

    /**
     * @return the parsed object, or null for empty or invalid JSON
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            CommLogUtils.e("GsonUtils.toBean failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * @return the parsed object, or null for empty or invalid JSON
     */
    public static <T> T toBean(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            CommLogUtils.e("GsonUtils.toBean failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Like {@link #toJson(Object)}, but null fields are written too.
     */
    public static String toJsonContainNull(Object object) {
        return GSON_NULLS.toJson(object);
    }
}
