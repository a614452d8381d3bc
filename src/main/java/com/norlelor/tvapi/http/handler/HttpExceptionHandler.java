package com.norlelor.tvapi.http.handler;

import com.norlelor.tvapi.api.ApiException;

/** Sees every failed request before its callback does. */
public abstract class HttpExceptionHandler {
    public abstract void onHttpException(ApiException exception);
}
