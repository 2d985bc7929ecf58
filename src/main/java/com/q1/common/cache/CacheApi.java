package com.q1.common.cache;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.MemoryCache;
import com.q1.common.cache.persistence.PersistenceCache;

import java.lang.reflect.Type;

/**
 * Two-level cache: a memory store and a persistent store (values kept as JSON). A read looks in
 * memory first, then in the persistent store. Must be set up with {@link #config(Builder)} first.
 */
public class CacheApi {
    private static volatile CacheApi sCache;

    private final Gson gson = new Gson();
    private final MemoryCache memory;
    private final PersistenceCache persistence;

    private CacheApi(Builder builder) {
        this.memory = builder.memory;
        this.persistence = builder.persistence;
    }

    public static void config(Builder builder) {
        sCache = new CacheApi(builder);
    }

    public static CacheApi getCache() {
        CacheApi cache = sCache;
        if (cache == null) {
            throw new IllegalStateException("CacheApi.config has not been called");
        }
        return cache;
    }

    public <T> void saveMemory(String key, T value) {
        memory.put(key, value);
    }

    /**
     * Saves to the persistent store; a memory entry under the same key is dropped.
     */
    public <T> void savePersistence(String key, T value) {
        memory.remove(key);
        persistence.putString(key, gson.toJson(value));
    }

    /**
     * The persistent store is file-based, so disk data goes there too.
     */
    public <T> void saveDisk(String key, T value) {
        savePersistence(key, value);
    }

    /**
     * @return the value as {@code clazz}, or null if absent
     */
    @SuppressWarnings("unchecked")
    public <T> Record<T> get(String key, Class<T> clazz) {
        Object value = memory.get(key);
        if (value != null && clazz.isInstance(value)) {
            return new Record<>((T) value);
        }
        return readPersistence(key, clazz);
    }

    /**
     * @return the value as {@code type} (e.g. a generic list), or null if absent
     */
    @SuppressWarnings("unchecked")
    public <T> Record<T> get(String key, Type type) {
        Object value = memory.get(key);
        if (value != null && (!(type instanceof Class) || ((Class<?>) type).isInstance(value))) {
            return new Record<>((T) value);
        }
        return readPersistence(key, type);
    }

    public void remove(String key) {
        memory.remove(key);
        persistence.remove(key);
    }

    public void clear() {
        memory.clear();
        persistence.clear();
    }

    private <T> Record<T> readPersistence(String key, Type type) {
        String json = persistence.getString(key);
        if (json == null) {
            return null;
        }
        try {
            T data = gson.fromJson(json, type);
            return data == null ? null : new Record<>(data);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static class Builder {
        private MemoryCache memory;
        private PersistenceCache persistence;

        public Builder memory(MemoryCache memory) {
            this.memory = memory;
            return this;
        }

        public Builder persistence(PersistenceCache persistence) {
            this.persistence = persistence;
            return this;
        }
    }
}
