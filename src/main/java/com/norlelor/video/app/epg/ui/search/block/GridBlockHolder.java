package com.norlelor.video.app.epg.ui.search.block;

import com.norlelor.video.component.layout.BlockLayout;

/** A block of equal cards in a grid of colNum a line (the creator's video row). */
public class GridBlockHolder<T> extends BlockHolder<T, BlockLayout> {
    public GridBlockHolder(int type, int colNum) {
        super(type, BlockLayoutHolder.grid(colNum));
    }
}
