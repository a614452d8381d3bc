/*
 * Builds HttpURLConnection objects from a Builder. Callers chain the setters, and build wraps the
 * builder. Each openConnection call opens a new connection from the URL, then applies the
 * timeouts, output flag, method and headers from the builder's current values. The connection
 * comes back unconnected; it connects once the caller writes or reads.
 */
package com.norlelor.video.lib.framework.core.network;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens an HttpURLConnection set up as the Builder says (url, method, timeouts, output, headers).
 */
public class HttpUrlConnectionManager {
    /**
     * The builder itself is kept, not a copy, so setters called after build change every later
     * openConnection.
     */
    private final Builder mBuilder;

    private HttpUrlConnectionManager(Builder builder) {
        mBuilder = builder;
    }

    public HttpURLConnection openConnection() throws IOException {
        LogUtils.d(mBuilder.logTag, mBuilder.method, " ", mBuilder.urlPath);
        // A null or malformed urlPath throws MalformedURLException, an IOException, before any
        // setting is applied.
        HttpURLConnection conn = (HttpURLConnection) new URL(mBuilder.urlPath).openConnection();
        conn.setConnectTimeout(mBuilder.connectTimeout);
        conn.setReadTimeout(mBuilder.readTimeout);
        conn.setDoOutput(mBuilder.doOutput);
        // A method name HttpURLConnection does not know throws ProtocolException here.
        conn.setRequestMethod(mBuilder.method);
        for (Map.Entry<String, String> entry : mBuilder.properties.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return conn;
    }

    public static class Builder {
        private String urlPath;
        /**
         * Both timeouts are in milliseconds and default to 10 s. For HttpURLConnection, 0 means
         * wait without limit.
         */
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private boolean doOutput;
        private String method = "GET";
        private String logTag = "HttpUrlConnectionManager";
        /**
         * Insertion order is kept, so headers are set in the order given. Setting a key again
         * replaces its value.
         */
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder setUrlPath(String urlPath) {
            this.urlPath = urlPath;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public Builder setDoOutPut(boolean doOutput) {
            this.doOutput = doOutput;
            return this;
        }

        public Builder setRequestProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder setRequestMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public HttpUrlConnectionManager build() {
            return new HttpUrlConnectionManager(this);
        }
    }
}
