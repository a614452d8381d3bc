package com.norlelor.video.app.epg.ui.supermovie.sellcard;

import com.norlelor.uikit.card.Card;

/**
 * The sell card of the super-movie tab (a film on sale, with its buy and subscribe buttons).
 */
public class SellCard extends Card {
}
