package com.norlelor.video.app.epg.home.component.card;

import com.norlelor.uikit.card.Card;

/**
 * A card that groups several cards of the home page under one title.
 */
public class HomeGroupCard extends Card {
}
