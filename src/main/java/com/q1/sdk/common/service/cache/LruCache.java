/*
 * Bounds a map to maxSize entries by letting LinkedHashMap drop its eldest entry after each
 * insert. get and put are synchronized on the cache object.
 */
package com.q1.sdk.common.service.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries, dropping the least recently used one first.
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        // The true argument turns on access order, so each get or put moves the key to the end and
        // the least recently used entry is dropped first.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > LruCache.this.maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }
}
