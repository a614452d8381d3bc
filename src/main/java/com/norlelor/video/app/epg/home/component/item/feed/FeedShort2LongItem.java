package com.norlelor.video.app.epg.home.component.item.feed;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A short-to-long tile of a feed card (a clip leading to its full video); a standard tile.
 */
public class FeedShort2LongItem extends StandardItem {
}
