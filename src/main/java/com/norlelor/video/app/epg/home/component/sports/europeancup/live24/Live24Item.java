package com.norlelor.video.app.epg.home.component.sports.europeancup.live24;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/** A programme of the 24-hour live card, shown as a standard tile that opens its action. */
public class Live24Item extends StandardItem {
}
