package com.norlelor.tvapi.http.callback;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.utils.Logger;

/**
 * Receives the answer of a request built by HttpFactory. The type argument decides what
 * onResponse gets: HttpResponse (or none given) the raw response, String the body, any other
 * class the body parsed from JSON.
 */
public abstract class HttpCallBack<T> {
    public abstract void onResponse(T response);

    public void onFailure(ApiException exception) {
        Logger.e("HttpCallBack", "onFailure: ", exception);
    }
}
