/*
 * A list view that lays out its lines top to bottom: whichever constructor is called, the chain
 * ends in the three-argument one, which sets vertical orientation right after the superclass is
 * built.
 */
package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A RecyclerView whose lines of items run top to bottom. */
public class VerticalGridView extends RecyclerView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
