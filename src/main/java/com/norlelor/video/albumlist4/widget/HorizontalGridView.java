/*
 * Fixes the orientation to HORIZONTAL at construction: the one- and two-argument constructors
 * chain to the three-argument one, which sets it after the superclass setup.
 */
package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A RecyclerView whose items run left to right. */
public class HorizontalGridView extends RecyclerView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
