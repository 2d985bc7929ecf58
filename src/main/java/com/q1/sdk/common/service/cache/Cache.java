/*
 * A keyed store with a fixed capacity, read and written by key.
 */
package com.q1.sdk.common.service.cache;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    int getMaxSize();
}
