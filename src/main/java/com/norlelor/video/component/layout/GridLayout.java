package com.norlelor.video.component.layout;

import android.view.View;

import java.util.List;

/** Lays its items in lines of a fixed number of cells ("numRows" items a line). */
public class GridLayout extends BlockLayout {
    private int numRows = 1;

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = Math.max(1, numRows);
    }

    /** Items per line at the given position (the same for every line). */
    public int getNumRows(int position) {
        return numRows;
    }

    /** Cell index of a position within its line. */
    public int getColumn(int position) {
        return (position - getFirstPosition()) % numRows;
    }

    @Override
    protected int layoutChildren(List<View> views, int start, int crossStart, int crossSize, boolean vertical) {
        int lineStart = start + (vertical ? getPaddingTop() : getPaddingLeft());
        int crossBegin = crossStart + (vertical ? getMarginLeft() + getPaddingLeft() : getMarginTop() + getPaddingTop());
        int crossGap = vertical ? getHorizontalMargin() : getVerticalMargin();
        int lineGap = vertical ? getVerticalMargin() : getHorizontalMargin();
        int cross = crossBegin;
        int lineSize = 0;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (i > 0 && i % numRows == 0) {
                lineStart += lineSize + lineGap;
                cross = crossBegin;
                lineSize = 0;
            }
            place(v, lineStart, cross, vertical);
            cross += crossSize(v, vertical) + crossGap;
            lineSize = Math.max(lineSize, mainSize(v, vertical));
        }
        return lineStart + lineSize + (vertical ? getPaddingBottom() : getPaddingRight());
    }
}
