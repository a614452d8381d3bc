package com.norlelor.video.app.epg.home.component.sports.europeancup.knockout;

import com.norlelor.video.lib.share.uikit2.card.BaseCard;

/** The European Cup knockout card: its one item is the bracket (KnockoutItem). */
public class KnockoutCard extends BaseCard {
}
