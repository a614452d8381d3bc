package com.norlelor.video.app.epg.home.component.sports.newlive;

import com.norlelor.video.lib.share.uikit2.card.BaseCard;

/** The sports live card: a plain card of its items (NewLiveItem). */
public class NewLiveCard extends BaseCard {
}
