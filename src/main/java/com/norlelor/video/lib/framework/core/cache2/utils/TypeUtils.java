package com.norlelor.video.lib.framework.core.cache2.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class objects of the generic collection types, for the disk cache's typed reads.
 */
public class TypeUtils {
    @SuppressWarnings("unchecked")
    public static <K, V> Class<HashMap<K, V>> newMapClass() {
        return (Class<HashMap<K, V>>) (Class<?>) HashMap.class;
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<ArrayList<T>> newListClass() {
        return (Class<ArrayList<T>>) (Class<?>) ArrayList.class;
    }
}
