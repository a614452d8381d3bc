package com.norlelor.video.app.epg.home.widget.pager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame the home pager puts around a page that has no overlapping padding of its own, or
 * around the loading view of a page not built yet; it knows the page's position.
 */
public class PageWrapperFrameLayout extends FrameLayout {
    private int index = -1;

    public PageWrapperFrameLayout(Context context) {
        super(context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
