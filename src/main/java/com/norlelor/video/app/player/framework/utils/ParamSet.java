/*
 * Collects string-keyed values through the nested Builder and wraps them in a ParamSet. The
 * builder owns one HashMap. add (which returns the builder for chaining) and set (which returns
 * nothing) both put into that map, get reads it back, and build hands the same map to the new
 * ParamSet.
 */
package com.norlelor.video.app.player.framework.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public final class ParamSet {
    private final Map<String, Object> values;

    public static class Builder {
        private final Map<String, Object> values;

        public Builder() {
            AppMethodBeat.i(83589);
            this.values = new HashMap();
            AppMethodBeat.o(83589);
        }

        public ParamSet build() {
            AppMethodBeat.i(83591);
            // The builder's map is passed without copying, so an add or set after build also
            // changes the built ParamSet.
            ParamSet paramSet = new ParamSet(this.values);
            AppMethodBeat.o(83591);
            return paramSet;
        }

        public Builder add(String key, Object value) {
            AppMethodBeat.i(83593);
            // HashMap accepts null keys and values, and a repeated key keeps only the last value.
            this.values.put(key, value);
            AppMethodBeat.o(83593);
            return this;
        }

        public Object get(String key) {
            AppMethodBeat.i(83594);
            // Returns null both for an absent key and for a key stored with a null value.
            Object value = this.values.get(key);
            AppMethodBeat.o(83594);
            return value;
        }

        public void set(String key, Object value) {
            AppMethodBeat.i(83596);
            this.values.put(key, value);
            AppMethodBeat.o(83596);
        }
    }

    private ParamSet(Map<String, Object> values) {
        this.values = values;
    }
}
