package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.item.MyUserInfoItem;

/**
 * The My tab's user-info card (CARD_TYPE_VIP_USER_INFO): its user-info item (MyUserInfoItem) gets
 * the card's model, whose items feed the item's buttons.
 */
public class MyUserInfoCard extends Card {
    @Override
    public void setModel(CardInfoModel model) {
        super.setModel(model);
        if (model == null) {
            return;
        }
        for (Item item : getBody().getItems()) {
            if (item instanceof MyUserInfoItem) {
                ((MyUserInfoItem) item).setCardInfoModel(model);
            }
        }
    }
}
