package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.card.Card;

/**
 * The card that reminds of a downloaded app upgrade; its one item is the remind item the page puts
 * in once the upgrade is downloaded.
 */
public class UpdateRemindCard extends Card {
}
