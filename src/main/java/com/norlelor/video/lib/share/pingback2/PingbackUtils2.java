package com.norlelor.video.lib.share.pingback2;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.page.Page;

/**
 * Pingback values of cards.
 */
public class PingbackUtils2 {
    /** The rpage of the page on top of the app (PingBackUtils.setRpage). */
    public static String getAppTopRpage() {
        return com.norlelor.video.lib.framework.core.pingback.PingBackUtils.getRpage();
    }

    /** A session id renewed whenever the top rpage changes. */
    public static String getAppTopRpageSession() {
        return com.norlelor.video.lib.framework.core.pingback.PingBackUtils.getRpageSession();
    }

    /** The block a card reports its shows and clicks under: its id ("" without a card). */
    public static String getCardShowBlockValue(CardInfoModel cardInfoModel) {
        return cardInfoModel == null ? "" : String.valueOf(cardInfoModel.getId());
    }

    /**
     * The item's 0-based line on the page: the lines of the cards above its card, plus its own line
     * in the card (only the latter without a page or card).
     */
    public static int getLine(Page page, Card card, Item item) {
        int line = item.getLine();
        if (page == null || card == null) {
            return line;
        }
        for (Card c : page.getCards()) {
            if (c == card) {
                break;
            }
            line += c.getAllLine();
        }
        return line;
    }

    /** The card's 1-based rank on its page ("" without a card or page). */
    public static String getCardRank(Card card) {
        if (card == null || card.getParent() == null) {
            return "";
        }
        return String.valueOf(card.getParent().getCardIndex(card) + 1);
    }

    /** The item's 0-based line inside its card. */
    public static int getCardLine(Item item) {
        return item.getLine();
    }

    /** The block an item's show is reported under: its card's block ("" without a card). */
    public static String getItemShowBlockValueV2(Item item) {
        if (item == null || item.getParent() == null) {
            return "";
        }
        return getCardShowBlockValue(item.getParent().getModel());
    }
}
