package com.norlelor.video.app.epg.home.data.pingback;

import android.content.Context;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.home.controller.CommonPingbackActionPolicy;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.actionpolicy.BasePingbackActionPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of an item click on a page other than the home (v2, to the mirror), like
 * CommonPingbackHelper's but with the v2 recommendation fields and the click's ce.
 * Builds the parameters of a home card show (v2, to the mirror): the card-level show
 * (showContent false) or a content show (true) of the item at itemPosition, or of targetItem
 * inside a scrolled row; the filter may change them last.
 */
public class PingbackDataHelper {
    public static Map<String, String> buildCardShowParamsV2(CommonPingbackActionPolicy policy, Page page, Card card, Item item,
                                                            CardInfoModel cardInfoModel, BasePingbackActionPolicy.PingbackData data,
                                                            BasePingbackActionPolicy.ParamsFilter filter, boolean showContent,
                                                            int itemPosition, Item targetItem) {
        Map<String, String> params = new HashMap<>();
        Item shown = targetItem != null ? targetItem : item;
        params.put("t", showContent ? "36" : "21");
        params.put("rpage", policy.getPageName());
        params.put("block", PingbackUtils2.getCardShowBlockValue(cardInfoModel));
        params.put("position", String.valueOf(itemPosition));
        params.put("index", String.valueOf(data.indexInLine));
        params.put("line", String.valueOf(PingbackUtils2.getLine(page, card, shown)));
        params.put("s2", policy.getPageSource());
        if (data.fromPageId != null) {
            params.put("frompageid", data.fromPageId);
        }
        if (filter != null) {
            filter.filter(params);
        }
        return params;
    }

    public static HashMap<String, String> createItemPingMap(Context context, String pageName, Item item) {
        return CommonPingbackHelper.createItemPingMap(context, pageName, item);
    }

    /** The v2 recommendation fields the server gave the item, as they are. */
    public static void putBIInfo(HashMap<String, String> map, Item item) {
        CommonPingbackHelper.putAll(map, item == null || item.getModel() == null ? null : item.getModel().getPingback2());
    }

    /** The tab, and the ce of the page the click happened on. */
    public static void putCommonParams(Context context, HashMap<String, String> map) {
        CommonPingbackHelper.putCommonParams(context, map);
        CommonPingbackHelper.putIfPresent(map, "ce", HomePingBackSender.getInstance().getCe());
    }
}
