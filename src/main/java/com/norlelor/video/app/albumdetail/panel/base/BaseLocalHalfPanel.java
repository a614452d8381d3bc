/*
 * Base for a half-window panel that acts as its own MVP view. The constructor creates the
 * presenter through createPresenter and attaches this object to it as the view, and onRelease
 * detaches it again. If no presenter is created, the panel asks the half-window controller to
 * close instead. closeHalfWindow does nothing when that controller is null.
 */
package com.norlelor.video.app.albumdetail.panel.base;

import com.norlelor.video.app.albumdetail.halfwindow.HalfWindowPage;
import com.norlelor.video.app.albumdetail.panel.IPanel;
import com.norlelor.video.app.albumdetail.panel.mvp.IMvpPanel;
import com.norlelor.video.app.albumdetail.panel.mvp.presenter.IPresenter;
import com.norlelor.video.app.albumdetail.panel.mvp.view.IView;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

/**
 * base half panel
 *
 * @param <V>
 *     view
 * @param <P>
 *     presenter
 */
public abstract class BaseLocalHalfPanel<V extends IView, P extends IPresenter<V>>
        implements IMvpPanel<V, P>, IView,
        IPanel
{
    private HalfWindowPage halfWindowController;
    private P presenter;

    public BaseLocalHalfPanel(final HalfWindowPage halfWindowPageController)
    {
        final String tag = LogUtils2.buildTag("BaseLocalHalfPanel", this);
        this.halfWindowController = halfWindowPageController;
        // createPresenter runs inside this base constructor, so fields a subclass declares are not
        // yet initialized when it is called.
        this.presenter = createPresenter();

        if (this.halfWindowController == null)
        {
            LogUtils2.log(tag, "BaseLocalHalfPanel mHalfWindowController is null");
        }

        if (this.presenter == null)
        {
            LogUtils2.log(tag, "BaseLocalHalfPanel mPresenter is null");

            closeHalfWindow();
        }
        else
        {
            this.presenter.attachView(getView());
        }
    }

    @Override
    public void onRelease()
    {
        // Skips detaching when construction produced no presenter.
        if (this.presenter != null)
        {
            this.presenter.detachView();
        }
    }

    @Override
    public void onHidden()
    {
    }

    @SuppressWarnings("unchecked")
    public V getView()
    {
        // Unchecked cast; it only holds if the concrete subclass itself implements V.
        return (V) this;
    }

    /**
     * close half window panel
     */
    public void closeHalfWindow()
    {
        if (halfWindowController != null)
        {
            halfWindowController.close();
        }
    }

    /**
     * get presenter
     *
     * @return presenter
     */
    public P getPresenter()
    {
        return presenter;
    }

}
