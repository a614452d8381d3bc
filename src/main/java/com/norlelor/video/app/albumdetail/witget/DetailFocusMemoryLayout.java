package com.norlelor.video.app.albumdetail.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of the detail page that remembers the child that last had the focus: when the focus comes
 * back into the row from outside, it goes to that child. Each focus search that starts inside the
 * row is reported to the listener with the view found (null when the focus can't move).
 */
public class DetailFocusMemoryLayout extends LinearLayout {
    private OnFocusSearchListener onFocusSearchListener;
    private View lastFocusedChild;

    public interface OnFocusSearchListener {
        void onFocusSearch(View focusedView, View nextView, int direction);
    }

    public DetailFocusMemoryLayout(Context context) {
        super(context);
    }

    public DetailFocusMemoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusSearch(OnFocusSearchListener listener) {
        this.onFocusSearchListener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        lastFocusedChild = child;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View remembered = lastFocusedChild;
        if (!hasFocus() && remembered != null && remembered.getParent() == this
                && remembered.getVisibility() == View.VISIBLE && remembered.isFocusable()) {
            views.add(remembered);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (onFocusSearchListener != null) {
            onFocusSearchListener.onFocusSearch(focused, next, direction);
        }
        return next;
    }
}
