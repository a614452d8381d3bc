package com.norlelor.video.core.uicomponent.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Button backgrounds of the IQ widgets: focused and normal states of a rounded shape. */
public class DrawableFactory {
    private static final int FOCUSED_COLOR = 0xFFF2F2F2;
    private static final int NORMAL_COLOR = 0x33FFFFFF;

    /** A rounded button background whose corner radius is cornerDp density-independent pixels. */
    public static Drawable create(Context context, int cornerDp) {
        float radius = cornerDp * context.getResources().getDisplayMetrics().density;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_focused}, shape(FOCUSED_COLOR, radius));
        states.addState(new int[] {android.R.attr.state_selected}, shape(FOCUSED_COLOR, radius));
        states.addState(new int[0], shape(NORMAL_COLOR, radius));
        return states;
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
