package com.norlelor.video.app.detail.kernel.mvp.presenter.base;

import com.norlelor.video.app.detail.kernel.mvp.view.BaseView;

/**
 * A presenter of the detail page's MVP, bound to its view by the page.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }
}
