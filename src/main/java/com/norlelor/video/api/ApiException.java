/*
 * Carries a failed API call's message and optional cause, plus three strings: the server's code,
 * the HTTP code and the URL. Every shorter constructor passes empty strings and no cause to the
 * full one. toString prints all four values on one line for logs.
 */
package com.norlelor.video.api;

/**
 * A failed request of the app's own APIs: the message, the server's code, the HTTP code and the
 * URL asked.
 */
public class ApiException extends Exception {
    private final String code;
    private final String httpCode;
    private final String url;

    public ApiException(String message) {
        this(message, "", "", "", null);
    }

    public ApiException(String message, String code) {
        this(message, code, "", "", null);
    }

    public ApiException(String message, String code, String httpCode, String url) {
        this(message, code, httpCode, url, null);
    }

    public ApiException(String message, String code, String httpCode, String url, Throwable cause) {
        super(message, cause);
        // Null becomes an empty string here, so the getters never return null and callers can
        // compare codes without null checks.
        this.code = code == null ? "" : code;
        this.httpCode = httpCode == null ? "" : httpCode;
        this.url = url == null ? "" : url;
    }

    public String getCode() {
        return code;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", httpCode=" + httpCode + ", url=" + url + ", message=" + getMessage() + "}";
    }
}
