package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * The small-window player tile of a small-window card; here it is shown as a standard tile (poster and title of its video).
 */
public class SmallWindowPlayerItem extends StandardItem {
}
