package com.norlelor.video.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A vertically scrolling BlocksView for lists. */
public class ListView extends BlocksView {
    public static final int INVALID_POSITION = -1;

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable divider;
    private int dividerHeight;

    /** A divider drawn in the gap between neighbouring items (a drawable or colour resource, 0 for none). */
    public void setDivider(int resId) {
        divider = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        setWillNotDraw(divider == null);
        invalidate();
    }

    /** The divider's thickness in pixels, across the gap. */
    public void setDividerHeight(int height) {
        dividerHeight = height;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerHeight <= 0 || getChildCount() < 2) {
            return;
        }
        boolean horizontal = getLayoutManager().getOrientation() == LayoutManager.Orientation.HORIZONTAL;
        for (int i = 1; i < getChildCount(); i++) {
            View prev = getChildAt(i - 1);
            View next = getChildAt(i);
            if (horizontal) {
                int center = (prev.getRight() + next.getLeft()) / 2;
                divider.setBounds(center - dividerHeight / 2, next.getTop(), center - dividerHeight / 2 + dividerHeight, next.getBottom());
            } else {
                int center = (prev.getBottom() + next.getTop()) / 2;
                divider.setBounds(next.getLeft(), center - dividerHeight / 2, next.getRight(), center - dividerHeight / 2 + dividerHeight);
            }
            divider.draw(canvas);
        }
    }
}
