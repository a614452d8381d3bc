package com.norlelor.video.api;

/**
 * The answer of an app-level request: the result, or the ApiException that tells why there is
 * none.
 */
public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException e);
}
