/*
 * Edits the page in place in one pass over its cards, so callers see the change through the same
 * model; a page without a card list is left untouched.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;

import java.util.Iterator;

/** Tidies a page from the server before it is shown: drops missing cards and missing items. */
public class ModelHelper {
    public static void process(PageInfoModel model) {
        if (model == null || model.getCards() == null) {
            return;
        }
        // An explicit iterator is needed because removing from a list inside a for-each loop
        // throws ConcurrentModificationException.
        Iterator<CardInfoModel> cards = model.getCards().iterator();
        while (cards.hasNext()) {
            CardInfoModel card = cards.next();
            if (card == null) {
                cards.remove();
                continue;
            }
            // A card lacking a body or header keeps its place.
            if (card.getBody() != null && card.getBody().getItems() != null) {
                card.getBody().getItems().removeIf(item -> item == null);
            }
            if (card.getHeader() != null && card.getHeader().getItems() != null) {
                card.getHeader().getItems().removeIf(item -> item == null);
            }
        }
    }
}
