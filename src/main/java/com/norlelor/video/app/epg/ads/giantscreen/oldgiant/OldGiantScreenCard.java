package com.norlelor.video.app.epg.ads.giantscreen.oldgiant;

import com.norlelor.uikit.card.Card;

/**
 * The card that holds the OldGiantAdItem at the top of the home page.
 */
public class OldGiantScreenCard extends Card {
}
