package com.norlelor.video.app.epg.home.component.item.feed;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A tile of an unordered feed card; a standard tile.
 */
public class FeedItemEntry extends StandardItem {
}
