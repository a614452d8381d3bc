package com.norlelor.video.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A BlocksView that scrolls sideways: its blocks follow each other left to right. */
public class HorizontalGridView extends BlocksView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getLayoutManager().setOrientation(LayoutManager.Orientation.HORIZONTAL);
    }
}
