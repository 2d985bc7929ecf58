package com.q1.common.cache.persistence;

/**
 * Store that survives the process; values are kept as text (JSON).
 */
public interface PersistenceCache {

    void putString(String key, String value);

    /**
     * @return the stored text, or null if the key is absent
     */
    String getString(String key);

    void remove(String key);

    void clear();
}
