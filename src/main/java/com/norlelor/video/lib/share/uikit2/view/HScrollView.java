package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;

/**
 * The view of a horizontal row item: a horizontally scrolling BlocksView holding the row's item
 * views, so a focused item's grandparent is this view.
 */
public class HScrollView extends FrameLayout {
    private final BlocksView blocksView;

    public HScrollView(Context context) {
        super(context);
        blocksView = new BlocksView(context);
        blocksView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        addView(blocksView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BlocksView getBlocksView() {
        return blocksView;
    }
}
