package com.norlelor.tvapi.api;

/**
 * Failure of an API request: the HTTP status, the server's error code, the request URL and the
 * cause, handed to HttpCallBack.onFailure.
 */
public class ApiException extends Exception {
    private int httpCode;
    private int errorCode;
    private String url = "";
    private String error = "";
    private String code = "";
    private String response = "";
    private Throwable throwable;

    public ApiException(String error) {
        super(error);
        this.error = error;
    }

    public ApiException(int httpCode, String code, Exception exception) {
        this(httpCode, code, "", exception);
    }

    public ApiException(int httpCode, String code, String url, Exception exception) {
        super(exception != null ? exception.getMessage() : code, exception);
        this.httpCode = httpCode;
        this.code = code;
        this.url = url;
        this.throwable = exception;
        this.error = exception != null ? String.valueOf(exception.getMessage()) : "";
        try {
            this.errorCode = code == null || code.isEmpty() ? 0 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            this.errorCode = 0;
        }
    }

    public ApiException(int httpCode, int errorCode, String url, String error, Throwable throwable, String code) {
        super(error, throwable);
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.url = url;
        this.error = error;
        this.throwable = throwable;
        this.code = code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getError() {
        return error;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Exception getException() {
        return throwable instanceof Exception ? (Exception) throwable : new Exception(error, throwable);
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ApiException{httpCode=" + httpCode + ", errorCode=" + errorCode + ", code=" + code + ", url=" + url
            + ", error=" + error + "}";
    }
}
