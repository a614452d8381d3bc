package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;

/** Base of the app's own card types: a click on an item opens its action (CardActionPolicy). */
public class BaseCard extends Card {
    @Override
    public UserActionPolicy createActionPolicy() {
        return new CardActionPolicy(this);
    }
}
