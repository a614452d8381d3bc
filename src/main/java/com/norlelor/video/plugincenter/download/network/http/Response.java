/*
 * An immutable result of one Request, assembled through Response.Builder. A call that got an
 * answer fills the HTTP code, message, headers and body. A call that failed before any answer sets
 * the error code and exception instead. Fields never set keep the builder defaults: NO_HTTP_CODE,
 * NO_ERROR_CODE and null for the rest, so a reader checks those defaults to tell which case it
 * holds.
 */
package com.norlelor.video.plugincenter.download.network.http;

/**
 * The outcome of one request: the HTTP answer (code, message, headers, body) or, when none came,
 * the error code (HttpConstant.ERROR) and exception.
 */
public class Response {
    private final Request request;
    private final int httpCode;
    private final String message;
    private final Headers headers;
    private final ResponseBody body;
    private final int errorCode;
    private final Exception exception;

    /**
     * Builder values are stored as given; headers and body are not copied.
     */
    private Response(Builder builder) {
        this.request = builder.request;
        this.httpCode = builder.httpCode;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
        this.errorCode = builder.errorCode;
        this.exception = builder.exception;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Returns HttpConstant.NO_HTTP_CODE when the builder never set a code, that is, when no answer
     * arrived.
     */
    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public Headers getHeaders() {
        return headers;
    }

    public ResponseBody getBody() {
        return body;
    }

    /**
     * Returns HttpConstant.ERROR.NO_ERROR_CODE unless the builder recorded a failure.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public static class Builder {
        private Request request;
        /**
         * These defaults mark "not set", so a builder that only gets request and exception still
         * yields a readable failure response.
         */
        private int httpCode = HttpConstant.NO_HTTP_CODE;
        private String message;
        private Headers headers;
        private ResponseBody body;
        private int errorCode = HttpConstant.ERROR.NO_ERROR_CODE;
        private Exception exception;

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        public Builder httpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder exception(Exception exception) {
            this.exception = exception;
            return this;
        }

        /**
         * build can be called repeatedly; each call returns a new Response holding the builder's
         * current values.
         */
        public Response build() {
            return new Response(this);
        }
    }
}
