/*
 * Describes one set of key/value pairs and the hosts it applies to. The Builder collects hosts and
 * values, and build() hands the builder's own list and map to the new instance without copying
 * them. Anything added to the builder after build() therefore also shows up in the built
 * FilterData.
 */
package com.norlelor.tvapi.interceptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers or query parameters a global interceptor adds to requests: to every host, or
 * (exclusive=false with hosts added) only to the listed hosts.
 */
public class FilterData {
    private final boolean allHosts;
    private final List<String> hosts;
    private final Map<String, String> values;

    private FilterData(Builder builder) {
        this.allHosts = builder.allHosts;
        this.hosts = builder.hosts;
        this.values = builder.values;
    }

    /**
     * True for any host when allHosts is set or when no host was added. For example, built with
     * false and the host "a.com", it matches "a.com" but not "b.com".
     */
    public boolean matches(String host) {
        return allHosts || hosts.isEmpty() || hosts.contains(host);
    }

    public Map<String, String> getValues() {
        return values;
    }

    public static class Builder {
        private final boolean allHosts;
        private final List<String> hosts = new ArrayList<>();
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder(boolean allHosts) {
            this.allHosts = allHosts;
        }

        public Builder addHost(String host) {
            hosts.add(host);
            return this;
        }

        /**
         * Headers and params share one insertion-ordered map, so a repeated key keeps its first
         * position and takes the last value.
         */
        public Builder addHeader(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            values.put(key, value);
            return this;
        }

        public FilterData build() {
            return new FilterData(this);
        }
    }
}
