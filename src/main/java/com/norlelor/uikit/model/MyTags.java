/*
 * Stores named values in one unsynchronized HashMap per model. setTag replaces any earlier value
 * under the same key.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Values the app attaches to a card or item model on the client side, by name. */
public class MyTags implements Serializable {
    private final Map<String, Object> tags = new HashMap<>();

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    /**
     * True even when the stored value is null, whereas getTag returns null for both cases.
     */
    public boolean containTag(String key) {
        return tags.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTag(String key, Class<T> cls) {
        Object value = tags.get(key);
        // Returns null both for an absent key and for a value of another class, e.g. an Integer
        // asked for as String.
        return cls.isInstance(value) ? (T) value : null;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public String getStringTag(String key) {
        Object value = tags.get(key);
        // String.valueOf turns a stored 5 into "5"; only an absent key or a stored null gives
        // null.
        return value == null ? null : String.valueOf(value);
    }
}
