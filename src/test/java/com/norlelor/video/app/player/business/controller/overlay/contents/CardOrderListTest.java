/*
 * Checks that the card list orders its cards by the rank of their card type rather than by
 * insertion order. It uses a minimal card whose only behaviour is its type. Cards of equal rank
 * keep the order they were added in, and a type with no rank stays where it was appended.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norlelor.video.player.widget.waterfall.mode.CardMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The menu panel's cards stand in the fixed ranking of card types, whatever order they are
 * added in (episodes 10, then 19, 18, 8, ..., bit stream 11 last).
 */
@RunWith(RobolectricTestRunner.class)
public class CardOrderListTest {

    @Test
    public void cardsTakeTheirRankedPlace() {
        CardOrderList list = new CardOrderList();
        // Added out of order; the expected result puts 10 first and 11 last, with 18, 4, 5 and 2
        // between them as the ranking places them.
        for (int type : new int[]{11, 4, 10, 5, 18, 2}) {
            list.add(new Card(type));
        }
        // an index given by the caller does not override the ranking
        list.add(0, new Card(17));
        List<Integer> types = new ArrayList<>();
        for (CardItem card : list) {
            types.add(card.getCardType());
        }
        // 17 was added last at index 0 yet lands between 18 and 4, which shows that the ranking,
        // not the index, decides its place.
        assertEquals("[10, 18, 17, 4, 5, 2, 11]", types.toString());
    }

    @Test
    public void aCardRankedLikeTheLastGoesLast() {
        CardOrderList list = new CardOrderList();
        Card first = new Card(11);
        Card second = new Card(11);
        list.add(new Card(10));
        list.add(first);
        list.add(second);
        assertEquals(3, list.size());
        // Card does not override equals, so this checks that the very card added last holds the
        // last place, after the earlier card of the same type.
        assertEquals(second, list.get(2));
    }

    /** An unranked type (refused in a debuggable build) stays where it was appended. */
    @Test
    public void anUnrankedCardDoesNotStopTheRanking() {
        CardOrderList list = new CardOrderList();
        list.add(new Card(10));
        list.add(new Card(99));
        list.add(new Card(4));
        List<Integer> types = new ArrayList<>();
        for (CardItem card : list) {
            types.add(card.getCardType());
        }
        // 4 was added after 99 and stays after it, so the unranked card neither moves nor blocks
        // later insertions.
        assertEquals("[10, 99, 4]", types.toString());
    }

    /**
     * Only getCardType carries data; every other method has an empty body or returns null, zero,
     * an empty string or a new CardMode.
     */
    private static final class Card implements CardItem<Object, Object> {
        private final int type;

        Card(int type) {
            this.type = type;
        }

        @Override public int getCardType() { return type; }
        @Override public void onShow() { }
        @Override public void setExtras(Map<String, String> extras) { }
        @Override public CardMode buildCardMode() { return new CardMode(); }
        @Override public void unregisterVideoChangedReceiver() { }
        @Override public Object getContentData() { return null; }
        @Override public View getFocusableView() { return null; }
        @Override public int getHeight() { return 0; }
        @Override public String getTitle() { return ""; }
        @Override public View getView() { return null; }
        @Override public void hide(boolean immediate) { }
        @Override public void setData(Object data) { }
        @Override public void setItemListener(ItemListener<Object> itemListener) { }
        @Override public void setSelection(Object item) { }
        @Override public void show() { }
    }
}
