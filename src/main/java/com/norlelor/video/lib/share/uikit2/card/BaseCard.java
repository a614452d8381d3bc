package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.card.Card;

/** Base of the app's own card types. */
public class BaseCard extends Card {
}
