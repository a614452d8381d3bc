package com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule;

import com.norlelor.video.lib.share.uikit2.item.StandardItem;

/** A match of the group schedule card, shown as a standard tile (picture, title) that opens its action. */
public class GroupScheduleItem extends StandardItem {
}
