/*
 * Keeps child tiles in a list and lays them out as one row through LinearTileLayout inside the
 * group's padding. Children share the group's host, so their redraw and relayout requests go to
 * the TileView. The group's wanted size is the sum of the children's widths with margins and the
 * height of the tallest child. Attach, focus changes and drawing are passed down to every child.
 */
package com.norlelor.tileui.tile;

import android.graphics.Canvas;

import com.norlelor.tileui.group.layout.LinearTileLayout;

import java.util.ArrayList;
import java.util.List;

/** A tile made of tiles laid out in a row. */
public class GroupTile extends Tile {
    private final List<Tile> tiles = new ArrayList<>();
    private final LinearTileLayout layout = new LinearTileLayout();

    public void addTile(Tile tile, Tile.LayoutParams params) {
        if (params != null) {
            tile.setLayoutParams(params);
        }
        // If the group has no host yet, the child gets null here; the attach override below passes
        // the host on later.
        tile.attach(getHost());
        tiles.add(tile);
        requestLayout();
        invalidate();
    }

    public void removeAllTile() {
        tiles.clear();
        requestLayout();
        invalidate();
    }

    public List<Tile> getTiles() {
        // The live list; changing it directly skips the relayout that addTile requests.
        return tiles;
    }

    public Tile getTile(String id) {
        for (Tile tile : tiles) {
            // Ids are never null because setId maps null to "". The first match wins.
            if (tile.getId().equals(id)) {
                return tile;
            }
        }
        return null;
    }

    @Override
    public void attach(Host host) {
        super.attach(host);
        for (Tile tile : tiles) {
            tile.attach(host);
        }
    }

    @Override
    public void dispatchFocusChange(boolean hasFocus) {
        super.dispatchFocusChange(hasFocus);
        for (Tile tile : tiles) {
            tile.dispatchFocusChange(hasFocus);
        }
    }

    @Override
    public int getContentWidth() {
        int w = 0;
        for (Tile tile : tiles) {
            if (tile.getVisibility() != GONE) {
                // A huge available size means a WRAP_CONTENT child reports its content size, while
                // a MATCH_PARENT child claims almost all of it.
                w += tile.measureWidth(Integer.MAX_VALUE / 4) + tile.getLayoutParams().leftMargin + tile.getLayoutParams().rightMargin;
            }
        }
        return w;
    }

    @Override
    public int getContentHeight() {
        int h = 0;
        for (Tile tile : tiles) {
            if (tile.getVisibility() != GONE) {
                // Margins are not added to the height, unlike the width sum.
                h = Math.max(h, tile.measureHeight(Integer.MAX_VALUE / 4));
            }
        }
        return h;
    }

    @Override
    protected void onLayout() {
        layout.layout(tiles, getBounds().left + getPaddingLeft(), getBounds().top + getPaddingTop(),
            getBounds().right - getPaddingRight(), getBounds().bottom - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tile.draw skips children that are not VISIBLE.
        for (Tile tile : tiles) {
            tile.draw(canvas);
        }
    }
}
