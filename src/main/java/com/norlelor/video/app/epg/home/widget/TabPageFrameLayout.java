package com.norlelor.video.app.epg.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame a home tab page builds its content in. With overlapping padding enabled (the
 * default) the home pager pads it so the neighbouring pages show at its sides; without it the
 * pager wraps the page. With the focus-clear interception on, a child that drops the focus hands
 * it to the page instead of letting it leave the page.
 */
public class TabPageFrameLayout extends FrameLayout {
    private boolean overlappingPaddingEnabled = true;
    private boolean interceptFocusClearEvent;

    public TabPageFrameLayout(Context context) {
        super(context);
    }

    public TabPageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOverlappingPaddingEnabled() {
        return overlappingPaddingEnabled;
    }

    public void setOverlappingPaddingEnabled(boolean enabled) {
        this.overlappingPaddingEnabled = enabled;
    }

    public void setInterceptFocusClearEvent(boolean intercept) {
        this.interceptFocusClearEvent = intercept;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        if (interceptFocusClearEvent && isShown() && getChildCount() > 0) {
            requestFocus();
        }
    }
}
