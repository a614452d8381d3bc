package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/** Puts an item back to its resting state when its view is recycled. */
public class ItemStateHelper {
    /** A standard item stops its live corner and playing mark; a row of items resets each one. */
    public static void resetState(Item item) {
        if (item instanceof StandardItem) {
            StandardItem standardItem = (StandardItem) item;
            standardItem.stopLiveCorner();
            standardItem.updatePlayingState(false, false);
        } else if (item instanceof HScrollContract) {
            for (Item subItem : ((HScrollContract) item).getItems()) {
                resetState(subItem);
            }
        }
    }
}
