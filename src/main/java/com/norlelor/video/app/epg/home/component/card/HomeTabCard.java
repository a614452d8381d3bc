package com.norlelor.video.app.epg.home.component.card;

import com.norlelor.uikit.card.Card;

/**
 * A home card with its own row of tabs above the body.
 */
public class HomeTabCard extends Card {
}
