package com.norlelor.video.app.epg.home.component.click;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Home page side of an item click: the card's own action policy opens the target; this keeps the
 * item last clicked on the home page, so the page can tell where the user came back from.
 */
public class HomeItemClickHandler {
    private static final String TAG = "HomeItemClickHandler";
    private static volatile Item lastClickedItem;

    public static void handleClick(Item item) {
        if (item == null) {
            return;
        }
        lastClickedItem = item;
        LogUtils.d(TAG, "handleClick type=", item.getType(), " card=", item.getCardId());
    }

    public static Item getLastClickedItem() {
        return lastClickedItem;
    }
}
