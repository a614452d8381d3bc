package com.norlelor.video.app.albumdetail.uikit.panel;

import android.view.View;

import com.norlelor.video.component.widget.BlocksView;

/**
 * The detail page's card area (a BlocksView of cards, the episode card among them) as the panels
 * inside it see it.
 */
public class UikitPanel {
    private final View mBlocksView;

    public UikitPanel(View blocksView) {
        this.mBlocksView = blocksView;
    }

    public View getBlocksView() {
        return mBlocksView;
    }

    /** Whether the card area has moved away from the card at position (another card has the focus). */
    public boolean isViewScrolled(int position) {
        if (!(mBlocksView instanceof BlocksView)) {
            return false;
        }
        BlocksView blocksView = (BlocksView) mBlocksView;
        return blocksView.hasFocus() && blocksView.getFocusPosition() != position;
    }
}
