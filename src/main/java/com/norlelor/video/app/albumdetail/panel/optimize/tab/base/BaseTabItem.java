/*
 * Stores a tab's view, view type and position for TabItem2 implementations and leaves createView
 * and bind to subclasses. setViewType also copies the type onto the view's id, so setView must be
 * called first.
 */
package com.norlelor.video.app.albumdetail.panel.optimize.tab.base;

import android.view.View;

import com.norlelor.video.app.albumdetail.panel.optimize.tab.TabItem2;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

public abstract class BaseTabItem<V extends View> implements TabItem2<V> {
    protected final String tag = LogUtils2.buildTag("BaseTabItem", this);

    private int viewType;
    private V view;
    private int position;


    @Override
    public void setViewType(final int viewType) {
        this.viewType = viewType;
        // With no view yet, the type is still stored but no view id is set.
        if (getView() == null) {
            LogUtils2.logWarn(tag, " setViewType getView is null");
            return;
        }

        getView().setId(viewType);

    }

    @Override
    public void setView(V view) {
        this.view = view;

    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void setPosition(int pos) {
        this.position = pos;
    }


}
