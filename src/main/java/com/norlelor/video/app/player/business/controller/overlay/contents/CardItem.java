package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.video.lib.share.sdk.player.content.ContentView;
import com.norlelor.video.player.widget.waterfall.mode.CardMode;

import java.util.Map;

/**
 * One card of the player's menu panel: a content view with a card type (its rank in
 * CardOrderManager) that builds the card mode the waterfall layout shows.
 */
public interface CardItem<DataType, ItemType> extends ContentView<DataType, ItemType> {
    int getCardType();

    void onShow();

    void setExtras(Map<String, String> extras);

    CardMode buildCardMode();

    void unregisterVideoChangedReceiver();
}
