package com.norlelor.video.component.layout;

import android.view.View;

import java.util.List;

/**
 * Lays its items one after another across the scroll direction (a row in a vertical view),
 * starting a new line when the next item would pass the view's edge.
 */
public class ListLayout extends BlockLayout {
    @Override
    protected int layoutChildren(List<View> views, int start, int crossStart, int crossSize, boolean vertical) {
        int lineStart = start + (vertical ? getPaddingTop() : getPaddingLeft());
        int crossBegin = crossStart + (vertical ? getMarginLeft() + getPaddingLeft() : getMarginTop() + getPaddingTop());
        int crossEnd = crossStart + crossSize - (vertical ? getMarginRight() + getPaddingRight() : getMarginBottom() + getPaddingBottom());
        int crossGap = vertical ? getHorizontalMargin() : getVerticalMargin();
        int lineGap = vertical ? getVerticalMargin() : getHorizontalMargin();
        int cross = crossBegin;
        int lineSize = 0;
        for (View v : views) {
            int c = crossSize(v, vertical);
            if (cross > crossBegin && cross + c > crossEnd) {
                lineStart += lineSize + lineGap;
                cross = crossBegin;
                lineSize = 0;
            }
            place(v, lineStart, cross, vertical);
            cross += c + crossGap;
            lineSize = Math.max(lineSize, mainSize(v, vertical));
        }
        return lineStart + lineSize + (vertical ? getPaddingBottom() : getPaddingRight());
    }
}
