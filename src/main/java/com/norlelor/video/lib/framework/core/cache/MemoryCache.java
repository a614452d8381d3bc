package com.norlelor.video.lib.framework.core.cache;

import android.util.LruCache;

/**
 * A cache in memory that keeps the maxSize entries used last.
 */
public class MemoryCache<V> {
    private final LruCache<String, V> mCache;

    public MemoryCache(int maxSize) {
        mCache = new LruCache<>(maxSize);
    }

    public void put(String key, V value) {
        if (key != null && value != null) {
            mCache.put(key, value);
        }
    }

    /** The entry when it is of the given class, else defValue. */
    public <T> T get(String key, T defValue, Class<T> cls) {
        V value = key == null ? null : mCache.get(key);
        if (value != null && (cls == null || cls.isInstance(value))) {
            return (T) value;
        }
        return defValue;
    }

    public void remove(String key) {
        if (key != null) {
            mCache.remove(key);
        }
    }
}
