package com.norlelor.video.app.epg.home.component.item.feed;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A collection tile of a feed card; a standard tile.
 */
public class FeedCollectionItem extends StandardItem {
}
