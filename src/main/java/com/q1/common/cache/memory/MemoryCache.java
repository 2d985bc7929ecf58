package com.q1.common.cache.memory;

/**
 * In-process store; its values are lost when the process ends.
 */
public interface MemoryCache {

    void put(String key, Object value);

    Object get(String key);

    void remove(String key);

    void clear();
}
