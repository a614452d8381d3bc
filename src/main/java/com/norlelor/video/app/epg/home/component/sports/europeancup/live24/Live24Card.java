package com.norlelor.video.app.epg.home.component.sports.europeancup.live24;

import com.norlelor.video.lib.share.uikit2.card.BaseCard;

/** The European Cup 24-hour live card: a plain card of its items (Live24Item, Live24TimeLineItem). */
public class Live24Card extends BaseCard {
}
