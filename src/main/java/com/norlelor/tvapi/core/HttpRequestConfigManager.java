package com.norlelor.tvapi.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Named host configurations (host, scheme, https and retry flags) the requests may look up. */
public class HttpRequestConfigManager {
    private static final Map<String, UrlConfig> sConfigs = new ConcurrentHashMap<>();

    public static class UrlConfig {
        public final String host;
        public final String scheme;
        public final boolean https;
        public final boolean retry;

        UrlConfig(String host, String scheme, boolean https, boolean retry) {
            this.host = host;
            this.scheme = scheme;
            this.https = https;
            this.retry = retry;
        }
    }

    public static void registerUrlConfig(String key, String host, boolean https, boolean retry) {
        registerUrlConfig(key, host, https ? "https" : "http", https, retry);
    }

    public static void registerUrlConfig(String key, String host, String scheme, boolean https, boolean retry) {
        sConfigs.put(key, new UrlConfig(host, scheme, https, retry));
    }

    public static UrlConfig getUrlConfig(String key) {
        return sConfigs.get(key);
    }

    /** Registered configs live in memory only; nothing more to cache. */
    public static void doRegisterCache() {
    }
}
