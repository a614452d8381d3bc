package com.norlelor.video.datastorage;

import java.util.Set;

/**
 * A named key-value store that persists across restarts.
 */
public interface KvStorage {
    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    String getString(String key, String defValue);

    Set<String> getStringSet(String key, Set<String> defValue);

    void put(String key, boolean value);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, float value);

    void put(String key, String value);

    void put(String key, Set<String> value);

    boolean contains(String key);

    void remove(String key);

    void clear();
}
