/*
 * Groups values under keys. Each key maps to a HashSet, so repeated put calls with one key gather
 * its distinct values and drop duplicates. putMap feeds every entry of an ordinary map through
 * put, while getValues, remove, size and clear act on the map of sets.
 */
package com.alibaba.android.arouter.base;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultiKeyMap<K, V> {
    /**
     * getValues and remove hand out these same set objects, so a caller's changes to a returned
     * set show up here.
     */
    private final Map<K, HashSet<V>> mMap;

    public MultiKeyMap() {
        AppMethodBeat.i(34163);
        this.mMap = new HashMap<>();
        AppMethodBeat.o(34163);
    }

    public void put(K key, V value) {
        AppMethodBeat.i(34169);
        HashSet<V> values = mMap.get(key);
        // A missing key gets a new empty set; putting an existing set back under its key changes
        // nothing.
        if (values == null) {
            values = new HashSet<>();
        }

        values.add(value);

        mMap.put(key, values);
        AppMethodBeat.o(34169);
    }

    public void putMap(Map<K, V> map) {
        AppMethodBeat.i(34175);
        if (map != null && !map.isEmpty()) {
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                put(entry.getKey(), entry.getValue());
            }
        }
        AppMethodBeat.o(34175);
    }

    public Set<V> getValues(K key) {
        AppMethodBeat.i(34184);
        Set<V> set = mMap.get(key);
        AppMethodBeat.o(34184);
        return set;
    }

    public void clear() {
        AppMethodBeat.i(34192);
        mMap.clear();
        AppMethodBeat.o(34192);
    }

    /**
     * Counts keys, not values: after put("a", 1) and put("a", 2), size returns 1.
     */
    public int size() {
        AppMethodBeat.i(34201);
        int size = mMap.size();
        AppMethodBeat.o(34201);
        return size;
    }

    public HashSet<V> remove(K key) {
        AppMethodBeat.i(34208);
        HashSet<V> remove = mMap.remove(key);
        AppMethodBeat.o(34208);
        return remove;
    }
}
