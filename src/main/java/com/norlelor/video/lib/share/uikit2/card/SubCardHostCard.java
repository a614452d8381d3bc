package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.CardInfoModel;

/**
 * A card that shows the content of a sub-card (the first of its model's sub cards): that sub-card
 * gives the ids its "more" page opens with.
 */
public class SubCardHostCard extends Card {
    public CardInfoModel getSubCardModel() {
        CardInfoModel model = getModel();
        if (model != null && model.getSubcards() != null && !model.getSubcards().isEmpty()) {
            return model.getSubcards().get(0);
        }
        return model;
    }
}
