package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.card.Card;

/** A card whose focused row the home page keeps at the centre of the screen while scrolling. */
public class KeepCenterCard extends Card {
}
