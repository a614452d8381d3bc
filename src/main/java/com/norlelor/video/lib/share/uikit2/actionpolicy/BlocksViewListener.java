/*
 * Callbacks for a BlocksView being bound, unbound, scrolled or going idle. Each method receives
 * the view involved.
 */
package com.norlelor.video.lib.share.uikit2.actionpolicy;

import com.norlelor.video.component.widget.BlocksView;

public interface BlocksViewListener {
    void onBlocksViewBound(BlocksView blocksView);

    void onBlocksViewUnbound(BlocksView blocksView);

    void onBlocksViewScrolled(BlocksView blocksView);

    void onBlocksViewIdle(BlocksView blocksView);
}
