/*
 * Computes the position fields of an item's pingback: the card block, the item's index, its line,
 * the card rank, the total line count and its line within the card. Each method except
 * getItemIndex switches on the item's type, so item must be non-null there. A handful of special
 * item types get fixed values, usually "1". The rest delegate to PingbackUtils2 or to the card,
 * turning zero-based positions into one-based strings.
 */
package com.norlelor.video.lib.share.pingback2;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.HorizontalGridView;

public class PingbackItemHelper {

    public static String getCardBlock(Item item, Card card) {
        AppMethodBeat.i(65226);

        String block;
        // Without a card or its model, the block is just the bare prefix "card_".
        if (card == null || card.getModel() == null) {
            AppMethodBeat.o(65226);
            return "card_";
        }
        switch (item.getType()) {
            case ITEM_TYPE_JUMP_AI_LOOK:
                block = "card_aibottom";
                break;
            default:
                block = "card_" + PingbackUtils2.getCardShowBlockValue(card.getModel());
                break;
        }
        AppMethodBeat.o(65226);
        return block;
    }


    public static String getItemIndex(Item item, Card yGroupCard, View view, int viewPositon, ViewGroup viewGroup) {
        AppMethodBeat.i(65228);
        String index;
        // An empty string marks an index that cannot be computed: there is no card, no parent, or
        // the position is negative.
        if (yGroupCard == null || yGroupCard.getParent() == null || viewPositon < 0) {
            AppMethodBeat.o(65228);
            return "";
        }
        // In a horizontal grid the view position is used directly. Otherwise it is made relative
        // to the card layout's first position, so position 7 with first position 5 gives "3".
        if (viewGroup instanceof HorizontalGridView) {
            index = String.valueOf(viewPositon + 1);
        } else {
            index = String.valueOf(viewPositon - yGroupCard.getBody().getBlockLayout().getFirstPosition() + 1);
        }
        AppMethodBeat.o(65228);
        return index;
    }


    public static String getItemLine(Item item, Card yGroupCard, Page page) {
        AppMethodBeat.i(65232);
        String line = "1";
        // The line stays "1" for the four fixed types, and for auto-play focus items when the card
        // or page is null. Other types, including ITEM_TYPE_TRANSSHAPE, take
        // PingbackUtils2.getLine plus one, so line index 2 gives "3".
        switch (item.getType()) {
            case ITEM_TYPE_FOCUS_AUTO_PLAY:
                if (yGroupCard != null && page != null) {
                    line = String.valueOf(PingbackUtils2.getLine(page, yGroupCard, item) + 1);
                    break;
                }
                break;
            case ITEM_TYPE_BG_PLAY_HSCROLL_LIST:
            case ITEM_TYPE_TIME_SHARING_PLAY_WINDOW:
            case ITEM_TYPE_SPORT_USER_INFO_ITEM:
            case ITEM_TYPE_VIP_INFO:
                break;
            default:
                line = String.valueOf(PingbackUtils2.getLine(page, yGroupCard, item) + 1);
                break;
        }
        AppMethodBeat.o(65232);
        return line;
    }

    public static String getItemRank(Item item, Card yGroupCard) {
        AppMethodBeat.i(65234);
        String rank;

        // Five types get a fixed rank of "1"; all others take the rank that PingbackUtils2
        // computes for the card.
        switch (item.getType()) {
            case ITEM_TYPE_BG_PLAY_HSCROLL_LIST:
            case ITEM_TYPE_TIME_SHARING_PLAY_WINDOW:
            case ITEM_TYPE_SPORT_USER_INFO_ITEM:
            case ITEM_TYPE_VIP_INFO:
            case ITEM_TYPE_TRANSSHAPE:
                rank = "1";
                break;
            default:
                rank = PingbackUtils2.getCardRank(yGroupCard);
        }

        AppMethodBeat.o(65234);
        return rank;
    }


    public static String getItemAllLines(Item item, Card yGroupCard) {
        AppMethodBeat.i(65237);

        String allLines = "1";
        // A null card yields "1" for auto-play focus items but an empty string for the default
        // types. The five fixed types always keep "1".
        switch (item.getType()) {
            case ITEM_TYPE_FOCUS_AUTO_PLAY:
                if (yGroupCard != null) {
                    allLines = String.valueOf(yGroupCard.getAllLine());
                    break;
                }
                break;
            case ITEM_TYPE_BG_PLAY_HSCROLL_LIST:
            case ITEM_TYPE_TIME_SHARING_PLAY_WINDOW:
            case ITEM_TYPE_SPORT_USER_INFO_ITEM:
            case ITEM_TYPE_VIP_INFO:
            case ITEM_TYPE_TRANSSHAPE:
                break;
            default:
                allLines = yGroupCard == null ? "" : String.valueOf(yGroupCard.getAllLine());
                break;
        }
        AppMethodBeat.o(65237);
        return allLines;
    }

    public static String getItemCardLine(Item item, Card yGroupCard) {
        AppMethodBeat.i(65240);

        String cardLine;
        switch (item.getType()) {
            case ITEM_TYPE_FOCUS_AUTO_PLAY:
                cardLine = String.valueOf(item.getLine() + 1);
                break;
            case ITEM_TYPE_BG_PLAY_HSCROLL_LIST:
            case ITEM_TYPE_TIME_SHARING_PLAY_WINDOW:
            case ITEM_TYPE_SPORT_USER_INFO_ITEM:
            case ITEM_TYPE_VIP_INFO:
            case ITEM_TYPE_TRANSSHAPE:
                cardLine = "1";
                break;
            default:
                cardLine = String.valueOf(PingbackUtils2.getCardLine(item) + 1);
                break;
        }
        AppMethodBeat.o(65240);
        return cardLine;
    }
}
