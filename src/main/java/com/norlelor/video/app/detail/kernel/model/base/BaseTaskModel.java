package com.norlelor.video.app.detail.kernel.model.base;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;

/**
 * A detail page request: execute sends it and answers the listener once, with the result or the
 * failure. M is the model's own type.
 */
public abstract class BaseTaskModel<T, M extends BaseTaskModel<T, M>> {
    protected final String TAG;

    public BaseTaskModel(String tag) {
        this.TAG = tag;
    }

    public abstract void execute(IResponseModel<T> listener);

    protected void responseSuccess(IResponseModel<T> listener, T data) {
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    protected void responseFail(IResponseModel<T> listener, ApiException exception) {
        if (listener != null) {
            listener.onFailure(exception);
        }
    }
}
