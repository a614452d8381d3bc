/*
 * Carries the outcome of one HTTP exchange to callers. The four-argument constructor records an
 * answer that arrived. getDefaultErrorResponse builds a failure that holds an error code and
 * message, with empty content. Success is read from the HTTP status alone, never from errorCode.
 */
package com.norlelor.tvapi.http.response;

import java.util.List;
import java.util.Map;

/** A finished HTTP exchange: status, body text, headers and the URL asked. */
public class HttpResponse {
    private int httpCode;
    private int errorCode;
    private String url = "";
    private String content = "";
    private String errorMsg = "";
    /**
     * Stays null unless the four-argument constructor sets it, so error responses carry no
     * headers.
     */
    private Map<String, List<String>> headers;

    public HttpResponse() {
    }

    public HttpResponse(int httpCode, String url, String content, Map<String, List<String>> headers) {
        this.httpCode = httpCode;
        this.url = url;
        this.content = content;
        this.headers = headers;
    }

    public static HttpResponse getDefaultErrorResponse(int httpCode, int errorCode, String url, String errorMsg) {
        HttpResponse response = new HttpResponse();
        response.httpCode = httpCode;
        response.errorCode = errorCode;
        response.url = url;
        response.errorMsg = errorMsg;
        response.content = "";
        return response;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * Statuses 200 through 299 count as success; 304, and an unset status of 0, do not.
     */
    public boolean isSuccessful() {
        return httpCode >= 200 && httpCode < 300;
    }
}
