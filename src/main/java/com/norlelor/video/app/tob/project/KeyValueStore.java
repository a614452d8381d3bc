/*
 * Keeps process-wide string settings in a lazily created singleton that wraps a HashMap. put,
 * getOrDefault and snapshot all lock on that same instance, so a write and a read never
 * interleave.
 */
package com.norlelor.video.app.tob.project;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {

    private Map<String, Object> store;

    /**
     * The holder class is loaded only on the first getInstance call, so class initialization
     * creates the single instance without explicit locking.
     */
    private static class SingletonHolder {
        private static KeyValueStore instance;

        static {
            AppMethodBeat.i(35883);
            instance = new KeyValueStore();
            AppMethodBeat.o(35883);
        }
    }
    public static KeyValueStore getInstance() {
        AppMethodBeat.i(36044);
        KeyValueStore keyValueStore = SingletonHolder.instance;
        AppMethodBeat.o(36044);
        return keyValueStore;
    }
    private KeyValueStore() {
        AppMethodBeat.i(36055);
        store = new HashMap<>();
        AppMethodBeat.o(36055);
    }

    public void put(String key, String value) {
        AppMethodBeat.i(36075);
        synchronized (this) {
            store.put(key, value);
        }
        AppMethodBeat.o(36075);
    }

    /**
     * A missing key and a stored null both fall back to defaultValue: after put("k", null),
     * getOrDefault("k", "d") returns "d".
     */
    public String getOrDefault(String key, String defaultValue) {
        AppMethodBeat.i(36095);
        synchronized (this) {
            Object value = store.get(key);
            String strValue = (String) value;
            if (strValue != null) {
                defaultValue = strValue;
            }
        }
        AppMethodBeat.o(36095);
        return defaultValue;
    }

    /** All keys with their values as text, sorted by key (what the param debug screen lists). */
    public synchronized Map<String, String> snapshot() {
        // The copy lets callers iterate without holding the lock, and null values appear in it as
        // empty text.
        Map<String, String> copy = new java.util.TreeMap<>();
        for (Map.Entry<String, Object> entry : store.entrySet()) {
            copy.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return copy;
    }
}
