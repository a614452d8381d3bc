/*
 * ArrayList of CardItem whose add methods put cards that CardOrderManager accepts at the index it
 * computes, and otherwise append them or use the caller's index. The manager is given this list
 * itself.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class CardOrderList extends ArrayList<CardItem> {
    private final CardOrderManager mOrderManager;

    public CardOrderList() {
        AppMethodBeat.i(67005);
        mOrderManager = new CardOrderManager(this);
        AppMethodBeat.o(67005);
    }

    /**
     * Always returns true; accepted cards go to the manager's index instead of the end.
     */
    public boolean add(CardItem item) {
        AppMethodBeat.i(67009);
        if (mOrderManager.checkCardValid(item)) {
            super.add(mOrderManager.getInsertIndex(item), item);
        } else {
            super.add(item);
        }
        AppMethodBeat.o(67009);
        return true;
    }

    /**
     * The caller's index is ignored for any card that checkCardValid accepts.
     */
    public void add(int index, CardItem item) {
        AppMethodBeat.i(67011);
        if (mOrderManager.checkCardValid(item)) {
            super.add(mOrderManager.getInsertIndex(item), item);
        } else {
            super.add(index, item);
        }
        AppMethodBeat.o(67011);
    }
}
