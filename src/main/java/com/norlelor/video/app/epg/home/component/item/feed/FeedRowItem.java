package com.norlelor.video.app.epg.home.component.item.feed;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A row tile of a feed card (its show pingback: FeedRowPingBackUtils); a standard tile.
 */
public class FeedRowItem extends StandardItem {
    /**
     * The row's item the focus is on for its show pingback: the tile itself once its data is there.
     */
    public com.norlelor.uikit.item.Item getFocusItem() {
        return getModel() != null ? this : null;
    }
}
