package com.norlelor.video.app.player.business.controller.overlay.contents;

/**
 * card tag class
 */
public class CardTag {
    /**
     * card type
     */
    public int cardType;
    /**
     * label of this card
     */
    public String label;

    /**
     * Pairs a card type with a label. Both fields stay public and writable.
     */
    public CardTag(int cardType, String label) {
        this.cardType = cardType;
        this.label = label;
    }
}
