package com.norlelor.video.app.albumdetail.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.data.listener.FocusChoseListener;

/**
 * A button of the detail page made of an icon and a text; its owner decides, through its
 * FocusChoseListener, whether it takes the focus when the button row is entered.
 */
public class DetailButtonLayout extends LinearLayout {
    private FocusChoseListener mFocusChoseListener;

    public DetailButtonLayout(Context context) {
        super(context);
    }

    public DetailButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFocusChoseListener(FocusChoseListener listener) {
        this.mFocusChoseListener = listener;
    }

    /** Whether this button should take the focus now (false without a listener). */
    public boolean isChosenForFocus() {
        return mFocusChoseListener != null && mFocusChoseListener.onChoseFocus();
    }

    /** Sets the button's width in pixels (before it has layout params). */
    public void setLayoutWidth(int width) {
        setMinimumWidth(width);
        requestLayout();
    }
}
