package com.norlelor.video.lib.share.utils;

import com.norlelor.video.component.widget.BlocksView;

/** Helpers over a BlocksView's shown items. */
public class BlockViewsUtils {
    /** {first, last} position of the items shown; an empty array without items. */
    public static int[] findVisibleItems(BlocksView blocksView) {
        if (blocksView == null || blocksView.getCount() == 0) {
            return new int[0];
        }
        return new int[]{blocksView.getFirstAttachedPosition(), blocksView.getLastAttachedPosition()};
    }
}
