package com.norlelor.video.app.epg.home.component.sports.europeancup.live24;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/** A time mark of the 24-hour live card's time line, shown as a standard tile. */
public class Live24TimeLineItem extends StandardItem {
}
