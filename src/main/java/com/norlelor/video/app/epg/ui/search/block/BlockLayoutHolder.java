package com.norlelor.video.app.epg.ui.search.block;

import com.norlelor.video.component.layout.BlockLayout;
import com.norlelor.video.component.layout.GridLayout;

/** A block laid out as a grid of colNum items a line. */
public class BlockLayoutHolder<T> extends BlockHolder<T, BlockLayout> {
    public BlockLayoutHolder(int type, int colNum) {
        super(type, grid(colNum));
    }

    static GridLayout grid(int colNum) {
        GridLayout layout = new GridLayout();
        layout.setNumRows(colNum);
        return layout;
    }
}
