package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * The tile of the multi-dimension small-window card; here it is shown as a standard tile.
 */
public class MultiDimensionSmallWindowItem extends StandardItem {
}
