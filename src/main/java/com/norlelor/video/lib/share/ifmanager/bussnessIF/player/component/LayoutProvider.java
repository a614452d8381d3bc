package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component;

/**
 * Sizes of the player menu's cards, in pixels: a card's height (0: the default height), the
 * height of a card's item, the margin between a card's items and the spacing of its grid items.
 */
public interface LayoutProvider {
    int getCardHeight();

    int getItemHeight();

    int getHorizontalMargin();

    int getItemMargin();

    int getItemSpacing();
}
