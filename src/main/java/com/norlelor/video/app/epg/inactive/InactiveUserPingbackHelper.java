/*
 * Recognizes home-screen items meant for inactive users and posts show or click pingbacks for
 * them. Items are found by an "inactiveuser_pos" tag whose value becomes the rseat field; each
 * pingback also carries a block built from the card title and a tab parameter taken from
 * HomePingBackSender, and is sent through PingBack.postPingBackToLongYuan. isAdvertCard is a
 * separate check on a card's advertisement list.
 */
package com.norlelor.video.app.epg.inactive;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.Advertisement;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.List;

public class InactiveUserPingbackHelper {
    public static final String TAG = "InactiveUserPingbackHelper";
    public static final String TAG_DISPLAY_INACTIVEUSER_POS = "inactiveuser_pos";

    /**
     * True only when some advertisement has adType "3"; a null card or a null or empty list gives
     * false.
     */
    public static boolean isAdvertCard(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(44326);
        if (cardInfoModel == null || ListUtils.isEmpty(cardInfoModel.advertisement)) {
            AppMethodBeat.o(44326);
            return false;
        }
        List<Advertisement> list = cardInfoModel.advertisement;
        for (int i = 0; !ListUtils.isEmpty(list) && i < list.size(); i++) {
            if ("3".equals(list.get(i).adType)) {
                AppMethodBeat.o(44326);
                return true;
            }
        }
        AppMethodBeat.o(44326);
        return false;
    }

    /**
     * Any exception thrown while reading the tags is logged and treated as false.
     */
    public static boolean isInactiveUserItem(ItemInfoModel itemInfoModel) {
        AppMethodBeat.i(44338);
        if (itemInfoModel == null) {
            AppMethodBeat.o(44338);
            return false;
        }
        try {
            if (itemInfoModel.getMyTags() == null) {
                AppMethodBeat.o(44338);
                return false;
            }
            boolean containTag = itemInfoModel.getMyTags().containTag(TAG_DISPLAY_INACTIVEUSER_POS);
            AppMethodBeat.o(44338);
            return containTag;
        } catch (Exception e) {
            LogUtils.d(TAG, "isInactiveUserItem:", e.getMessage());
            AppMethodBeat.o(44338);
            return false;
        }
    }

    /**
     * Posts a show pingback (cur 0) for each tagged item on the card. The card and its body must
     * be non-null; only the item list is checked for emptiness.
     */
    public static void postInactiveUserPingbacks(CardInfoModel cardInfoModel, PingbackPage pingbackPage) {
        AppMethodBeat.i(44354);
        if (ListUtils.isEmpty(cardInfoModel.getBody().getItems())) {
            AppMethodBeat.o(44354);
            return;
        }
        for (ItemInfoModel itemInfoModel : cardInfoModel.getBody().getItems()) {
            if (itemInfoModel.getMyTags() != null && itemInfoModel.getMyTags().containTag(TAG_DISPLAY_INACTIVEUSER_POS)) {
                postInactiveUserPingback(0, cardInfoModel, itemInfoModel, pingbackPage);
            }
        }
        AppMethodBeat.o(44354);
    }

    /**
     * cur 0 posts t "21" with the tab in qtcurl; cur 1 posts t "20" with the tab in rpage; any
     * other value posts nothing. E.g. title "Movies", tag value 5, tab "Home" and cur 0 give t=21,
     * block=card_Movies, rseat=5, qtcurl=tab_Home. The item's tags must be non-null, and a missing
     * tag value gives an empty rseat.
     */
    public static void postInactiveUserPingback(int cur, CardInfoModel cardInfoModel, ItemInfoModel itemInfoModel, PingbackPage pingbackPage) {
        AppMethodBeat.i(44368);
        String block = "card_" + cardInfoModel.getTitle();
        String rseat = itemInfoModel.getMyTags().getTag(TAG_DISPLAY_INACTIVEUSER_POS) != null ? itemInfoModel.getMyTags().getTag(TAG_DISPLAY_INACTIVEUSER_POS).toString() : "";
        String tabParam = getTabParam(false, pingbackPage);
        if (cur == 0) {
            postPingback("21", block, rseat, tabParam, null);
            LogUtils.d(TAG, "postInactiveUserPingback: showing block=", block, " rseat=", rseat);
        } else if (cur == 1) {
            postPingback("20", block, rseat, null, tabParam);
            LogUtils.d(TAG, "postInactiveUserPingback: clicking block=", block, " rseat=", rseat);
        }
        AppMethodBeat.o(44368);
    }

    /**
     * mIsFavorite selects the favorite tab name instead of the current one; a null name becomes
     * "tab_null" through string concatenation.
     */
    protected static String getTabParam(boolean mIsFavorite, PingbackPage pingbackPage) {
        String tabName;
        AppMethodBeat.i(44378);
        if (mIsFavorite) {
            tabName = HomePingBackSender.getInstance().getFavoriteTabName();
        } else {
            tabName = HomePingBackSender.getInstance().getCurrentTabName();
        }
        String tabParam = "tab_" + tabName;
        AppMethodBeat.o(44378);
        return tabParam;
    }

    /**
     * t and block are always added; null optional fields are left out rather than sent empty.
     */
    private static void postPingback(String t, String block, String rseat, String qtcurl, String rpage) {
        AppMethodBeat.i(44391);
        PingBackParams pingBackParams = new PingBackParams();
        pingBackParams.add("t", t);
        pingBackParams.add("block", block);
        if (rseat != null) {
            pingBackParams.add("rseat", rseat);
        }
        if (qtcurl != null) {
            pingBackParams.add("qtcurl", qtcurl);
        }
        if (rpage != null) {
            pingBackParams.add("rpage", rpage);
        }
        PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        AppMethodBeat.o(44391);
    }
}
