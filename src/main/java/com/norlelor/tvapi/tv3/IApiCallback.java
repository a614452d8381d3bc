/*
 * Receives a request's outcome: either a parsed result or an ApiException.
 */
package com.norlelor.tvapi.tv3;

public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException exception);
}
