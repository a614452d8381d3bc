/*
 * Collects values keyed by one enum type in an EnumMap built from the class token given to the
 * Builder. add chains puts, build wraps the builder's map, and ParameterSet.get reads values back.
 */
package com.norlelor.video.app.player.framework.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.EnumMap;

public final class ParameterSet<K extends Enum<K>> {
    private final EnumMap<K, Object> values;

    public static class Builder<E extends Enum<E>> {
        private final EnumMap<E, Object> values;

        public Builder(Class<E> clazz) {
            AppMethodBeat.i(84823);
            // The EnumMap needs the enum's class token, and a null class throws
            // NullPointerException here.
            this.values = new EnumMap(clazz);
            AppMethodBeat.o(84823);
        }

        public Builder<E> add(E key, Object value) {
            AppMethodBeat.i(84824);
            // EnumMap rejects a null key with NullPointerException but accepts null values. A
            // repeated key keeps the last value.
            this.values.put(key, value);
            AppMethodBeat.o(84824);
            return this;
        }

        public Object get(E key) {
            AppMethodBeat.i(84825);
            Object value = this.values.get(key);
            AppMethodBeat.o(84825);
            return value;
        }

        public ParameterSet<E> build() {
            AppMethodBeat.i(84826);
            // The same map is shared, not copied, so an add after build is visible through the
            // built set's get.
            ParameterSet<E> parameterSet = new ParameterSet(this.values);
            AppMethodBeat.o(84826);
            return parameterSet;
        }
    }

    private ParameterSet(EnumMap<K, Object> values) {
        this.values = values;
    }

    public Object get(K key) {
        AppMethodBeat.i(55018);
        // Returns null for a key that was never added.
        Object value = this.values.get(key);
        AppMethodBeat.o(55018);
        return value;
    }
}
