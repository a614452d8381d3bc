package com.norlelor.video.app.epg.home.component.card;

import com.norlelor.uikit.card.Card;

/**
 * A feed card whose items come in no fixed order (FeedItemEntry tiles).
 */
public class UnorderFeedCard extends Card {
}
