package com.norlelor.video.app.epg.home.component.card;

import com.norlelor.uikit.card.Card;

/**
 * The card at the top of the home page.
 */
public class HomeTopCard extends Card {
}
