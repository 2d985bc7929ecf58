/*
 * Maps the PersistenceCache calls onto the default MMKV instance, which the constructor obtains.
 */
package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;

import com.q1.common.cache.persistence.PersistenceCache;
import com.tencent.mmkv.MMKV;

/**
 * Persistent store over the default MMKV instance.
 */
public class MMKVImpl implements PersistenceCache {
    private final MMKV mmkv;

    public MMKVImpl(Context context) {
        // initialize runs before defaultMMKV is requested, as MMKV requires.
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void putString(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public String getString(String key) {
        // The containsKey check gives null for an absent key, which CacheApi.readPersistence
        // treats as a miss.
        if (!mmkv.containsKey(key)) {
            return null;
        }
        return mmkv.decodeString(key);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public void clear() {
        mmkv.clearAll();
    }
}
