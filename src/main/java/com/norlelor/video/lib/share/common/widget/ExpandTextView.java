package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.lib.share.data.listener.FocusChoseListener;

/**
 * A text button whose owner decides, through its FocusChoseListener, whether it takes the focus
 * when its row is entered.
 */
public class ExpandTextView extends TextView {
    private FocusChoseListener mFocusChoseListener;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFocusChoseListener(FocusChoseListener listener) {
        this.mFocusChoseListener = listener;
    }

    /** Whether this button should take the focus now (false without a listener). */
    public boolean isChosenForFocus() {
        return mFocusChoseListener != null && mFocusChoseListener.onChoseFocus();
    }
}
