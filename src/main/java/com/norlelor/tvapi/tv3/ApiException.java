/*
 * Gives the tv3 package its own exception type for callback failures. Each constructor passes its
 * arguments unchanged to the matching base-class constructor, adding no state or behaviour.
 */
package com.norlelor.tvapi.tv3;

/**
 * Failure handed to IApiCallback.onException; same data as the HTTP layer's ApiException.
 */
public class ApiException extends com.norlelor.tvapi.api.ApiException {
    public ApiException(String error) {
        super(error);
    }

    public ApiException(int httpCode, String code, Exception exception) {
        super(httpCode, code, exception);
    }

    public ApiException(int httpCode, String code, String url, Exception exception) {
        super(httpCode, code, url, exception);
    }

    public ApiException(int httpCode, int errorCode, String url, String error, Throwable throwable, String code) {
        super(httpCode, errorCode, url, error, throwable, code);
    }
}
