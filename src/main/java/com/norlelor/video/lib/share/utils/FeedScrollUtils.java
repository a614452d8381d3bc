package com.norlelor.video.lib.share.utils;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.page.Page;

/**
 * Moves a page to one of its cards (a "scroll/..." card action).
 */
public class FeedScrollUtils {
    /** Focuses the first item of the page's first card of the type; false when there is none. */
    public static boolean scrollToCard(Page page, UIKitConstants.Type cardType) {
        if (page == null || page.getRoot() == null) {
            return false;
        }
        for (int position = 0; position < page.getItemCount(); position++) {
            Card card = page.getCardByPosition(position);
            if (card != null && card.getType() == cardType) {
                page.getRoot().setFocusPosition(position, true);
                return true;
            }
        }
        return false;
    }
}
