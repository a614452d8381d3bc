package com.norlelor.video.lib.share.sdk.player.params;

import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * player parameter structure
 */
public class PlayerParams {
    /**
     * This is the builder's own SparseArray, not a copy: later put calls on the same builder
     * change params that were already built.
     */
    private SparseArray<Object> values;

    public PlayerParams(Builder<?> builder) {
        AppMethodBeat.i(11352);
        values = builder.values;
        AppMethodBeat.o(11352);
    }

    /**
     * get parameter by key
     *
     * @param key key
     * @return parameter
     */
    public Object get(int key) {
        AppMethodBeat.i(11360);
        Object orDefault = getOrDefault(key, null);
        AppMethodBeat.o(11360);
        return orDefault;
    }

    /**
     * get parameter by key, if there is no data, return defaultValue
     *
     * @param key          key
     * @param defaultValue value returned when there is no data
     * @return parameter
     */
    public Object getOrDefault(int key, Object defaultValue) {
        AppMethodBeat.i(11371);
        Object result = values.get(key);
        // A key stored with a null value reads the same as a missing key.
        if (result == null) {
            AppMethodBeat.o(11371);
            return defaultValue;
        } else {
            AppMethodBeat.o(11371);
            return result;
        }
    }

    @Override
    public String toString() {
        AppMethodBeat.i(11377);
        String text = this.getClass().getSimpleName() + "{" + values.toString() + "}";
        AppMethodBeat.o(11377);
        return text;
    }

    /**
     * Self-typed so that put returns the subclass builder and chained calls can reach subclass
     * methods such as build.
     */
    public static class Builder<T extends Builder<T>> {
        private final SparseArray<Object> values;

        public Builder() {
            AppMethodBeat.i(10146);
            values = new SparseArray<>();
            AppMethodBeat.o(10146);
        }

        @SuppressWarnings("unchecked")
        public T put(int key, Object value) {
            AppMethodBeat.i(10157);
            values.put(key, value);
            AppMethodBeat.o(10157);
            // Unchecked cast; it holds only when T is the concrete builder subclass itself.
            return (T) this;
        }
    }
}
