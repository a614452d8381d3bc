package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A tile of the today-online card (what goes online today); a standard tile.
 */
public class TodayOnlineItem extends StandardItem {
}
