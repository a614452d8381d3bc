package com.norlelor.video.app.albumdetail.panel.mvp.presenter;

import com.norlelor.video.app.albumdetail.panel.mvp.view.IView;

/**
 * The presenter of a panel's view: attached to the view when the panel is built, detached when it
 * is released.
 */
public interface IPresenter<V extends IView> {
    void attachView(V view);

    void detachView();
}
