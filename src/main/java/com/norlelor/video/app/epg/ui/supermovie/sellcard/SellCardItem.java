package com.norlelor.video.app.epg.ui.supermovie.sellcard;

import com.norlelor.uikit.item.Item;

/**
 * The sell card (cloud cinema ticket) at the top of a page; its block name comes from its card's
 * title, and it sends its own show pingbacks.
 */
public class SellCardItem extends Item {
    public String getBlockName() {
        if (getParent() != null && getParent().getModel() != null && getParent().getModel().getTitle() != null) {
            return getParent().getModel().getTitle();
        }
        return "";
    }
}
