package com.norlelor.video.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A vertically scrolling BlocksView for lists. */
public class ListView extends BlocksView {
    public static final int INVALID_POSITION = -1;

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
