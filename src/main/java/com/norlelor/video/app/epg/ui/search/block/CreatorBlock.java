package com.norlelor.video.app.epg.ui.search.block;

import com.norlelor.video.component.layout.BlockLayout;

/** The block of a creator (uploader) card, colNum a line, without margins of its own. */
public class CreatorBlock<T> extends BlockHolder<T, BlockLayout> {
    public CreatorBlock(int type, int colNum) {
        super(type, BlockLayoutHolder.grid(colNum));
    }
}
