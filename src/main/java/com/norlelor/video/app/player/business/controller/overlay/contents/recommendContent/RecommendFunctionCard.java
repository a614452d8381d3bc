package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

/**
 * The card of recommended function items; its items are shown either in the menu panel or in the
 * row under the seek bar.
 */
public class RecommendFunctionCard {
    /** Where the card's items are shown. */
    public enum ContentType {
        RECOMMEND_FUNCTION_MENU,
        RECOMMEND_FUNCTION_SEEKBAR
    }
}
