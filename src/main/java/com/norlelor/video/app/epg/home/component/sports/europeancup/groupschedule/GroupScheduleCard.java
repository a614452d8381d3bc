package com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule;

import com.norlelor.video.lib.share.uikit2.card.BaseCard;

/** The European Cup group schedule card: a plain card of its items (GroupScheduleItem). */
public class GroupScheduleCard extends BaseCard {
}
