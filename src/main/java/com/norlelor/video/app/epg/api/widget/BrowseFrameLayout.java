package com.norlelor.video.app.epg.api.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that lets a listener decide where focus goes when it enters the layout and hear
 * when focus moves between its children.
 */
public class BrowseFrameLayout extends FrameLayout {
    public interface OnChildFocusListener {
        /** Returns true when the listener placed the focus itself. */
        boolean requestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onChildFocusChanged(View child, View focused);
    }

    private OnChildFocusListener onChildFocusListener;

    public BrowseFrameLayout(Context context) {
        super(context);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        onChildFocusListener = listener;
    }

    public OnChildFocusListener getOnChildFocusListener() {
        return onChildFocusListener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (onChildFocusListener != null
                && onChildFocusListener.requestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (onChildFocusListener != null) {
            onChildFocusListener.onChildFocusChanged(child, focused);
        }
    }
}
