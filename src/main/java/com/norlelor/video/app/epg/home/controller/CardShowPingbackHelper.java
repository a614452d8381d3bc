/*
 * Walks the adapter positions the BlocksView has attached, maps each item to its parent card, and
 * posts one pingback per card. Only the previous kept card is compared, so consecutive items of
 * one card give a single show.
 */
package com.norlelor.video.app.epg.home.controller;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;

/**
 * The blocks-show pingback of a home page: one show (t=21) per card that has an item on screen,
 * with the card's block name and the tab page's rpage.
 */
public class CardShowPingbackHelper {
    private static final String TAG = "CardShowPingbackHelper";

    public static void sendCardShowPingBack(BlocksView blocksView, Page page) {
        if (blocksView == null || page == null) {
            return;
        }
        int first = blocksView.getFirstAttachedPosition();
        int last = blocksView.getLastAttachedPosition();
        Card lastCard = null;
        // The range is clipped to the page. With first = -1, last = 5 and 4 items, positions 0 to
        // 3 are visited.
        for (int position = Math.max(first, 0); position <= last && position < page.getItemCount(); position++) {
            Item item = page.getItem(position);
            Card card = item == null ? null : item.getParent();
            if (card == null || card == lastCard || card.getModel() == null) {
                continue;
            }
            // The card is recorded before the block check, so a card with an empty block still
            // absorbs its following items.
            lastCard = card;
            String block = PingbackUtils2.getCardShowBlockValue(card.getModel());
            if (StringUtils.isEmpty(block)) {
                continue;
            }
            LogUtils.d(TAG, "card show, block = ", block, ", position = ", position);
            // The position sent is that of the card's first attached item.
            PingBack.getInstance().postPingBackToLongYuan(new PingBackParams()
                    .add("t", "21")
                    .add("rpage", HomePingBackSender.getInstance().getPingbackKey())
                    .add("block", block)
                    .add("position", String.valueOf(position))
                    .build());
        }
    }
}
