package com.norlelor.video.component.layout;

import android.view.View;

import java.util.List;

/**
 * A run of consecutive adapter positions laid out together inside a BlocksView (a card's row, a
 * grid...): its item count, the first position it holds (set by the layout manager), its padding,
 * outer margins and the gaps between its items. Subclasses place the items.
 */
public abstract class BlockLayout {
    private int itemCount;
    private int firstPosition;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int horizontalMargin;
    private int verticalMargin;
    private int layoutMin;
    private int layoutMax;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = Math.max(0, itemCount);
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getLastPosition() {
        return firstPosition + itemCount - 1;
    }

    public boolean contains(int position) {
        return position >= firstPosition && position < firstPosition + itemCount;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /** The margin before the block along the scroll direction (its top margin). */
    public int getMarginMin() {
        return marginTop;
    }

    /** The margin after the block along the scroll direction (its bottom margin). */
    public int getMarginMax() {
        return marginBottom;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    /** Where the block starts along the scroll direction after the last layout, margins excluded. */
    public int getLayoutMin() {
        return layoutMin;
    }

    /** Where the block ends along the scroll direction after the last layout, margins excluded. */
    public int getLayoutMax() {
        return layoutMax;
    }

    /** The block's extent along the scroll direction after the last layout, margins excluded. */
    public int getHeight() {
        return layoutMax - layoutMin;
    }

    /**
     * Places this block's views. start is the offset along the scroll direction where the block
     * (its top margin) begins, crossSize the size of the view across it; the views are in position
     * order. Returns where the block (bottom margin included) ends.
     */
    public int layoutBlock(List<View> views, int start, int crossStart, int crossSize, boolean vertical) {
        layoutMin = start + (vertical ? marginTop : marginLeft);
        int end = layoutChildren(views, layoutMin, crossStart, crossSize, vertical);
        layoutMax = end;
        return end + (vertical ? marginBottom : marginRight);
    }

    protected abstract int layoutChildren(List<View> views, int start, int crossStart, int crossSize, boolean vertical);

    /** Places one view with its measured size; (main, cross) are along/across the scroll direction. */
    protected static void place(View v, int main, int cross, boolean vertical) {
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        if (vertical) {
            v.layout(cross, main, cross + w, main + h);
        } else {
            v.layout(main, cross, main + w, cross + h);
        }
    }

    protected static int mainSize(View v, boolean vertical) {
        return vertical ? v.getMeasuredHeight() : v.getMeasuredWidth();
    }

    protected static int crossSize(View v, boolean vertical) {
        return vertical ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }
}
