package com.norlelor.video.app.albumdetail.utils;

import android.view.View;

/**
 * A view of the detail page that the page's animations move and resize by its layout size.
 */
public class ViewWrapper {
    private final View mView;

    public ViewWrapper(View view) {
        this.mView = view;
    }
}
