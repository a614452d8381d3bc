package com.norlelor.video.lib.share.uikit2.item;

/** The part of a card a horizontal-scroll row stands for. */
public enum HScrollItemType {
    /** The card's body row. */
    BODY
}
