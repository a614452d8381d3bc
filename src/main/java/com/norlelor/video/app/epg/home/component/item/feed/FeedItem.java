package com.norlelor.video.app.epg.home.component.item.feed;

import com.norlelor.uikit.item.Item;

/**
 * A tile of a feed card as its show pingbacks see it: it reports the item it stands for (its real
 * item) once its data is there; without data it has none and reports nothing.
 */
public class FeedItem extends FeedRowItem {
    public Item getRealItem() {
        return getModel() != null ? this : null;
    }
}
