package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/**
 * A source tile beside a small-window player (one of the videos it plays); a standard tile.
 */
public class SmallWindowSourceItem extends StandardItem {
}
