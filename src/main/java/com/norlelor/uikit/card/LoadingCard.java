package com.norlelor.uikit.card;

import android.view.ViewGroup;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;

/**
 * The card type a page shows while its data loads: its model carries no items, so the card shows
 * one loading item (ITEM_TYPE_LOADING, the engine's LoadingView) as wide as the page and as tall as
 * the card's body style says.
 */
public class LoadingCard extends Card {
    @Override
    public void setModel(CardInfoModel model) {
        if (model != null && model.getBody().getItems().isEmpty()) {
            ItemInfoModel item = new ItemInfoModel();
            item.setType(UIKitConstants.Type.ITEM_TYPE_LOADING);
            item.getStyle().setW(ViewGroup.LayoutParams.MATCH_PARENT);
            // a page not measured yet gives the card no height: the item then fills the page
            int height = model.getBody().getStyle().getH();
            item.getStyle().setH(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
            model.getBody().getItems().add(item);
        }
        super.setModel(model);
    }

    /** The loading item: shown, never focused. */
    public static class LoadingItem extends Item {
        @Override
        public boolean isFocusable() {
            return false;
        }
    }
}
