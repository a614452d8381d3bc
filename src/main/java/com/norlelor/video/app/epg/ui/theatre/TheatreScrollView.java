package com.norlelor.video.app.epg.ui.theatre;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.uikit.view.IViewLifecycle;

/**
 * The view of the theatre's scrolling item: while it shows, its item plays from the time it was
 * first shown; hidden, the item stops.
 */
public class TheatreScrollView extends FrameLayout implements IViewLifecycle<TheatreScrollItem> {
    public TheatreScrollView(Context context) {
        super(context);
        setFocusable(true);
    }

    @Override
    public void onBind(TheatreScrollItem presenter) {
    }

    @Override
    public void onUnbind(TheatreScrollItem presenter) {
        presenter.release();
    }

    @Override
    public void onShow(TheatreScrollItem presenter) {
        presenter.onTabBack();
    }

    @Override
    public void onHide(TheatreScrollItem presenter) {
        presenter.onTabLeave();
    }
}
