package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A page's title line: an optional icon, then the title text. */
public class IQPageTitle extends TextView {
    public IQPageTitle(Context context) {
        this(context, null);
    }

    public IQPageTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IQPageTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
