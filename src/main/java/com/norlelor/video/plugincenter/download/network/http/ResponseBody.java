/*
 * Holds the response text as one String, stored and returned unchanged, including null.
 */
package com.norlelor.video.plugincenter.download.network.http;

/**
 * The text an HTTP response carried.
 */
public class ResponseBody {
    private final String responseBody;

    public ResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
