/*
 * An ordered HTTP header list built through Headers.Builder. Each add appends one {name, value}
 * pair, and build snapshots the pairs into an unmodifiable list, so a built Headers stays fixed
 * while the builder keeps adding. Lookups scan the pairs in insertion order.
 */
package com.norlelor.video.plugincenter.download.network.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HTTP headers in order, as {name, value} pairs (a name may repeat).
 */
public class Headers {
    public final List<String[]> nameAndValues;

    private Headers(Builder builder) {
        // The builder's list is copied before it is wrapped, so later adds do not reach this
        // instance; the pair arrays themselves are shared.
        this.nameAndValues = Collections.unmodifiableList(new ArrayList<>(builder.nameAndValues));
    }

    /** The first value of the name (case-insensitive), or null. */
    public String get(String name) {
        for (String[] pair : nameAndValues) {
            // A pair with a null name is skipped, and get(null) finds nothing.
            if (pair[0] != null && pair[0].equalsIgnoreCase(name)) {
                return pair[1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : nameAndValues) {
            // Each pair gives one "name: value" line, so a repeated name gives several lines.
            sb.append(pair[0]).append(": ").append(pair[1]).append('\n');
        }
        return sb.toString();
    }

    public static class Builder {
        private final List<String[]> nameAndValues = new ArrayList<>();

        public Builder add(String name, String value) {
            nameAndValues.add(new String[]{name, value});
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
