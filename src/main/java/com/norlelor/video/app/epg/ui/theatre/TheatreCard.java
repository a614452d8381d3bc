package com.norlelor.video.app.epg.ui.theatre;

import com.norlelor.uikit.card.Card;

/**
 * The theatre card of the home page, holding a TheatreScrollItem.
 */
public class TheatreCard extends Card {
}
