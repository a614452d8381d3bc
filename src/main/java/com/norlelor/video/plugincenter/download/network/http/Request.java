/*
 * An immutable description of one request, collected by Request.Builder. The URL is fixed when the
 * builder is created. The method defaults to GET with a null body, and the time-outs default to
 * the HttpConstant values until timeouts replaces both. build turns the collected header pairs
 * into their own Headers snapshot.
 */
package com.norlelor.video.plugincenter.download.network.http;

/**
 * One HTTP request of the plugin downloader: URL, method, headers, body and time-outs.
 */
public class Request {
    public final String url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final int connTime;
    public final int readTime;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // Each Request gets its own unmodifiable header copy, taken at build time.
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.connTime = builder.connTime;
        this.readTime = builder.readTime;
    }

    public static class Builder {
        private final String url;
        private String method = HttpConstant.Method.GET;
        private final Headers.Builder headers = new Headers.Builder();
        private RequestBody body;
        private int connTime = HttpConstant.HTTP_CONN_TIME_OUT;
        private int readTime = HttpConstant.HTTP_READ_TIME_OUT;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * The method and the body are set together, so the body stays null unless it is passed
         * here.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder header(String name, String value) {
            // Headers are appended, so calling header twice with one name keeps both pairs.
            headers.add(name, value);
            return this;
        }

        /**
         * Both values are stored unchanged and override the defaults together.
         */
        public Builder timeouts(int connTime, int readTime) {
            this.connTime = connTime;
            this.readTime = readTime;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
