package com.norlelor.video.app.detail.kernel.model;

import com.norlelor.video.api.ApiException;

/**
 * Answer of a detail page model's request.
 */
public interface IResponseModel<T> {
    void onResponse(T data);

    void onFailure(ApiException exception);
}
