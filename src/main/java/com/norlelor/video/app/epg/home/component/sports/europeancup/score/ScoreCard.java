package com.norlelor.video.app.epg.home.component.sports.europeancup.score;

import com.norlelor.video.lib.share.uikit2.card.BaseCard;

/** The European Cup group standings card: a plain card of its items (ScoreItem). */
public class ScoreCard extends BaseCard {
}
