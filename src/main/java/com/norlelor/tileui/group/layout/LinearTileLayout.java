/*
 * Lays out tiles in one row by walking a cursor x from the left edge. Each visible tile is
 * measured against the space still free, placed after its left margin, and the cursor advances
 * past its width and right margin.
 */
package com.norlelor.tileui.group.layout;

import com.norlelor.tileui.tile.Tile;

import java.util.List;

/** Places a group's tiles left to right, each with its margins, vertically centred. */
public class LinearTileLayout {
    public static class LayoutParams extends Tile.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public void layout(List<Tile> tiles, int left, int top, int right, int bottom) {
        int x = left;
        for (Tile tile : tiles) {
            if (tile.getVisibility() == Tile.GONE) {
                continue;
            }
            Tile.LayoutParams lp = tile.getLayoutParams();
            // The free width is counted from the cursor before the left margin is added;
            // measureWidth itself subtracts both margins.
            int w = tile.measureWidth(Math.max(0, right - x));
            int h = tile.measureHeight(bottom - top);
            x += lp.leftMargin;
            // For top 0, bottom 100, h 40 and topMargin 10, y is 30 + 10 = 40.
            int y = top + (bottom - top - h) / 2 + lp.topMargin - lp.bottomMargin;
            tile.layout(x, y, x + w, y + h);
            x += w + lp.rightMargin;
        }
    }
}
