package com.norlelor.sdk.player.data.common;

/**
 * The answer of a DataManager network request: the HTTP code, the API's own code (0 ok) and the
 * body.
 */
public class NetworkData {
    private final int mHttpCode;
    private final int mApiCode;
    private final String mResponse;

    public NetworkData(int httpCode, int apiCode, String response) {
        this.mHttpCode = httpCode;
        this.mApiCode = apiCode;
        this.mResponse = response;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public int getApiCode() {
        return mApiCode;
    }

    public String getResponse() {
        return mResponse;
    }
}
