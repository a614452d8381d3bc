/*
 * Lays children out in rows that wrap at the inner width, and at each layout pass records which
 * children form the top row, the bottom row and the last cell of every row, for subclasses that
 * handle keys at the edges. Positions are rewritten into TAG_VIEW_POSITION on every add and
 * remove, so a tag always equals the child's index. mFocusView follows requestChildFocus and is
 * dropped when its view is removed. The row lists are filled only by onLayout, so they stay empty
 * until the first layout.
 */
package com.norlelor.video.lib.share.common.widget.albumlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of item views laid out left to right in rows that fill the width. Each child keeps its
 * position in the tag TAG_VIEW_POSITION; the grid tracks the focused child and which children
 * stand in the top row, the bottom row and the right-hand column, so subclasses can decide what
 * a key does at the edges.
 */
public class PhotoGridView extends ViewGroup {
    /**
     * Tag key under which each child holds its index among the children, as an Integer.
     */
    public static final int TAG_VIEW_POSITION = R.id.photo_grid_view_position;

    protected WidgetStatusListener mWidgetStatusListener;
    protected View mFocusView;
    protected int mClickPosition = -1;
    protected boolean blockFocusEscapeRight = true;
    protected final List<View> mTopViewArr = new ArrayList<>();
    protected final List<View> mBottomViewArr = new ArrayList<>();
    /**
     * Holds the last child of each row, in row order; it is read only through
     * isFocusViewInRightColumn.
     */
    private final List<View> mRightViewArr = new ArrayList<>();

    public interface WidgetStatusListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridView(Context context) {
        super(context);
    }

    public void setOnWidgetStatusListener(WidgetStatusListener listener) {
        this.mWidgetStatusListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Every child becomes focusable so that D-pad focus can land on any cell.
        child.setFocusable(true);
        // All tags are rewritten, not only the new one, because an insert in the middle shifts
        // every later index.
        renumber();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops the reference so isFocusViewInRightColumn cannot match a view that is no longer a
        // child.
        if (child == mFocusView) {
            mFocusView = null;
        }
        renumber();
    }

    /**
     * Example: removing child 1 of three leaves the former child 2 tagged 1.
     */
    private void renumber() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTag(TAG_VIEW_POSITION, i);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Stores the direct child that holds the focus, not the deeper focused view, so it can be
        // matched against the row lists of direct children.
        this.mFocusView = child;
    }

    /**
     * False before any child took the focus or before the first layout filled mRightViewArr.
     */
    protected boolean isFocusViewInRightColumn() {
        return mFocusView != null && mRightViewArr.contains(mFocusView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is the spec's size whatever its mode; rows wrap at that width less
        // the horizontal padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row wraps only when it already holds a child (x > 0), so a child wider than the
            // row still gets a row of its own. Example: avail 300 and widths 120, 120, 120 give
            // two rows, since the third would reach 360.
            if (x > 0 && x + w > avail) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Each row is as tall as its tallest child; e.g. rows of 100 and 80 with padding 10 at top
        // and bottom give 200 before resolveSize fits it to the spec.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTopViewArr.clear();
        mBottomViewArr.clear();
        mRightViewArr.clear();
        // The wrap rule must match onMeasure exactly, or the laid-out rows would not fit the
        // measured height.
        int avail = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > avail) {
                closeRow(row, firstRow);
                firstRow = false;
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Children are aligned to the top of their row; a shorter child leaves a gap below it.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Closes the last row, which the loop leaves open; with no children the row is empty and
        // nothing is recorded.
        closeRow(row, firstRow);
    }

    private void closeRow(List<View> row, boolean firstRow) {
        if (row.isEmpty()) {
            return;
        }
        if (firstRow) {
            mTopViewArr.addAll(row);
        }
        // Cleared for every row, so after the last closeRow it holds only the final row; with a
        // single row the same views are in both the top and the bottom lists.
        mBottomViewArr.clear();
        mBottomViewArr.addAll(row);
        mRightViewArr.add(row.get(row.size() - 1));
        row.clear();
    }
}
