/*
 * Ranks menu card types by a fixed order and computes where a new card goes in a CardOrderList so
 * that listed cards keep that order. The constructor builds the order list and then derives a
 * type-to-rank map from it. checkCardValid rejects types without a rank, and getInsertIndex
 * expects a type that passed it.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardOrderManager {
    private final String tag = "player/CardOrderManager@" + Integer.toHexString(hashCode());
    /**
     * Only read here, never changed. Each insert index reflects the list's contents at the time of
     * the call.
     */
    private final CardOrderList cardList;
    private final List<Integer> cardOrder = new ArrayList<Integer>();
    /**
     * Maps card type to rank, the type's index in cardOrder, so the first type added gets 0, the
     * next 1, and so on.
     */
    private final Map<Integer, Integer> cardPositions = new HashMap<Integer, Integer>();

    public CardOrderManager(CardOrderList cardList) {
        this.cardList = cardList;

        initCardOrder();
        initPositions();
    }

    /**
     * The add order is the display order. A new card type needs a line here, or checkCardValid
     * rejects it.
     */
    private void initCardOrder() {
        // default order
        cardOrder.add(10);
        cardOrder.add(19);
        cardOrder.add(18);
        cardOrder.add(8);
        cardOrder.add(17);
        cardOrder.add(6);
        cardOrder.add(4);
        cardOrder.add(1);
        cardOrder.add(5);
        cardOrder.add(15);
        cardOrder.add(9);
        cardOrder.add(2);
        cardOrder.add(16);
        cardOrder.add(3);
        cardOrder.add(20);
        cardOrder.add(14);
        cardOrder.add(7);
        cardOrder.add(13);
        cardOrder.add(12);
        cardOrder.add(11);
    }

    /**
     * put overwrites, so a type added twice would keep its later rank.
     */
    private void initPositions() {
        int position = 0;
        for (int i = 0; i < cardOrder.size(); ++i) {
            position = i;
            cardPositions.put(cardOrder.get(i), position);
        }
    }

    /**
     * An unranked type throws SecurityException when AppRuntimeEnv reports isApkTest, and returns
     * false otherwise.
     */
    public boolean checkCardValid(CardItem card) {
        if (!cardPositions.containsKey(card.getCardType())) {
            if (AppRuntimeEnv.get().isApkTest()) {
                throw new SecurityException(
                        "checkCardValid() you need to set orders before add");
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Call only for a card that passed checkCardValid. An unranked type makes get() return null,
     * and unboxing it throws. Unranked listed cards are passed over.
     */
    public int getInsertIndex(CardItem c) {
        int cardPosition = cardPositions.get(c.getCardType());
        int count = ListUtils.getCount(cardList);
        int position = 0;

        LogUtils.d(tag, ">> getIndex() cardPosition=", cardPosition, "; count=", count, "; card=", c);

        if (count == 0) {
            // the card list is empty
            position = 0;
        } else if (count == 1) {
            // insert after the only card if it comes earlier in the order
            if (cardPositions.containsKey(cardList.get(0).getCardType())
                && cardPosition > cardPositions.get(cardList.get(0).getCardType())) {
                // A tied rank, or an unranked sole card, falls to the else branch and places the
                // new card first.
                position = 1;
            } else {
                position = 0;
            }
        } else {
            boolean keepFind = true;

            // An unranked card at either end (a release build appends it) takes no shortcut.
            Integer first = cardPositions.get(cardList.get(0).getCardType());
            Integer last = cardPositions.get(cardList.get(count - 1).getCardType());
            int firstPosition = first != null ? first : -1;
            int lastPosition = last != null ? last : Integer.MAX_VALUE;
            LogUtils.d(tag, "getIndex() firstPosition = ", firstPosition, ", lastPosition=", lastPosition);

            // Shortcuts: with listed ranks [2, 5, 9], rank 1 goes to index 0 and rank 12 goes to
            // index 3, with no scan.
            if (cardPosition < firstPosition) {
                keepFind = false;
                position = 0;
            } else if (cardPosition > lastPosition) {
                keepFind = false;
                position = count;
            } else {
                // Stays count if no listed card ranks strictly later, e.g. when the type ties the
                // last card's rank.
                position = count;
            }

            // Otherwise the card takes the index of the first listed card with a strictly greater
            // rank, skipping unranked ones. With [2, 5, 9], rank 5 lands at index 2, after the
            // existing 5.
            for (int i = 0; keepFind && i < count; i++) {
                if (cardPositions.containsKey(cardList.get(i).getCardType())
                    && cardPosition < cardPositions.get(cardList.get(i).getCardType())) {
                    position = i;
                    LogUtils.d(tag, "getIndex() position=", position);
                    break;
                }
            }
        }

        LogUtils.d(tag, "<< getIndex() position = ", position, ", count = ", count, ", cardPosition = ", cardPosition);
        // The result always lies between 0 and count inclusive.
        return position;
    }

}
