package com.norlelor.video.app.epg.home.component.sports.newlive;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/** A live match of the sports live card, shown as a standard tile that opens its action. */
public class NewLiveItem extends StandardItem {
}
