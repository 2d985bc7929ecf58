package com.q1.common.cache.memory.impl;

import android.util.LruCache;

import com.q1.common.cache.memory.MemoryCache;

/**
 * Memory store that keeps at most {@code maxSize} entries, dropping the least recently used.
 */
public class LRUMemoryImpl implements MemoryCache {
    private final LruCache<String, Object> cache;

    public LRUMemoryImpl(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    @Override
    public void put(String key, Object value) {
        cache.put(key, value);
    }

    @Override
    public Object get(String key) {
        return cache.get(key);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
