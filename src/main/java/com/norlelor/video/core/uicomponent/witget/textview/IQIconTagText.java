package com.norlelor.video.core.uicomponent.witget.textview;

import android.content.Context;
import android.util.AttributeSet;

/** A tag label that may carry an icon before its text. */
public class IQIconTagText extends IQTagText {
    public IQIconTagText(Context context) {
        super(context);
    }

    public IQIconTagText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IQIconTagText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
