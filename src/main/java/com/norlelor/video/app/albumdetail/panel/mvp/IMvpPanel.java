package com.norlelor.video.app.albumdetail.panel.mvp;

import com.norlelor.video.app.albumdetail.panel.mvp.presenter.IPresenter;
import com.norlelor.video.app.albumdetail.panel.mvp.view.IView;

/**
 * A panel built as a view and its presenter: the panel creates its presenter and hands it its view.
 */
public interface IMvpPanel<V extends IView, P extends IPresenter<V>> {
    P createPresenter();

    V getView();

    P getPresenter();
}
