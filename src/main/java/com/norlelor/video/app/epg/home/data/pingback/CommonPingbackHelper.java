package com.norlelor.video.app.epg.home.data.pingback;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.home.controller.CommonPingbackActionPolicy;
import com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback2.PingbackItemHelper;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.actionpolicy.BasePingbackActionPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of a home card show (v1, to LongYuan): the page, the card's block, its
 * position and line, the tab, the gray and card-show flags; the filter may change them last.
 * Also builds the parameters of an item click (ClickPingbackUtils): the page, the card's block,
 * the item's seat and line, what it opens, the server's recommendation fields and the tab.
 */
public class CommonPingbackHelper {
    public static Map<String, String> buildCardShowParams(CommonPingbackActionPolicy policy, Page page, Card card, Item item,
                                                          CardInfoModel cardInfoModel, BasePingbackActionPolicy.PingbackData data,
                                                          BasePingbackActionPolicy.ParamsFilter filter) {
        Map<String, String> params = new HashMap<>();
        String block = PingbackUtils2.getCardShowBlockValue(cardInfoModel);
        String blockName = policy.getBlockName(cardInfoModel, page);
        params.put("t", "21");
        params.put("rpage", policy.getPageName());
        params.put("block", blockName.isEmpty() ? block : blockName);
        params.put("position", String.valueOf(data.position));
        params.put("line", String.valueOf(PingbackUtils2.getLine(page, card, item)));
        params.put("tabsrc", policy.getTabBlock(data.tabName));
        params.put("gray", policy.getGrayFlag(page));
        params.put("cardshow", policy.getCardShowFlag());
        if (filter != null) {
            filter.filter(params);
        }
        return params;
    }

    /** A click on the item (event 20): the page, the card's block, the item's rank and line. */
    public static HashMap<String, String> createItemPingMap(Context context, String pageName, Item item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "20");
        map.put("rpage", pageName == null ? "" : pageName);
        Card card = item == null ? null : item.getParent();
        if (card != null) {
            map.put("block", PingbackItemHelper.getCardBlock(item, card));
            map.put("rseat", PingbackItemHelper.getItemRank(item, card));
            if (card.getParent() != null) {
                map.put("line", PingbackItemHelper.getItemLine(item, card, card.getParent()));
            }
        }
        return map;
    }

    /** The recommendation fields the server gave the item for its pingbacks, as they are. */
    public static void putBIInfo(HashMap<String, String> map, Item item) {
        putAll(map, item == null || item.getModel() == null ? null : item.getModel().getPingback());
    }

    /** What the item opens: its album or episode (r) and channel (c1), an item click (rt i). */
    public static void putItemParams(Context context, HashMap<String, String> map, Item item, boolean notHome, Object... otherParams) {
        JSONObject data = item == null || item.getModel() == null ? null : item.getModel().getData();
        if (data != null) {
            putIfPresent(map, "r", data.getString("qipuId"));
            putIfPresent(map, "c1", data.getString("chnId"));
        }
        map.put("rt", "i");
    }

    /** The home tab the click happened on. */
    public static void putCommonParams(Context context, HashMap<String, String> map) {
        putIfPresent(map, "tabsrc", PingBackCollectionFieldUtils.getTabName());
    }

    /** The page the click came from as the source of what it opens (s2). */
    public static void putPageParams(Context context, String pageName, Item item, HashMap<String, String> map, Object... otherParams) {
        putIfPresent(map, "s2", pageName);
    }

    /** A multi-subject page's own source and seat (the caller's MultiSubjectInfoModel) win. */
    public static void putExtraParams(Context context, String pageName, Item item, HashMap<String, String> map, Object... otherParams) {
        if (otherParams != null && otherParams.length > 0 && otherParams[0] instanceof MultiSubjectInfoModel) {
            MultiSubjectInfoModel info = (MultiSubjectInfoModel) otherParams[0];
            putIfPresent(map, "s2", info.getFrom());
            putIfPresent(map, "rseat", info.getRseat());
        }
    }

    /**
     * The click's final map: the composed parameters with the item's card id; bstp tells the
     * pingback kind (8 home, 16 other pages).
     */
    public static HashMap<String, String> buildPingMap(Item item, HashMap<String, String> map, int bstp) {
        HashMap<String, String> result = new HashMap<>(map);
        result.put("bstp", String.valueOf(bstp));
        if (item != null && item.getParent() != null && item.getParent().getModel() != null) {
            result.put("cardid", String.valueOf(item.getParent().getModel().getId()));
        }
        return result;
    }

    /** A click pingback always carries its event, page, block and seat, empty when unknown. */
    public static void completeClickParams(HashMap<String, String> map) {
        for (String key : new String[]{"t", "rpage", "block", "rseat"}) {
            if (!map.containsKey(key) || map.get(key) == null) {
                map.put(key, "t".equals(key) ? "20" : "");
            }
        }
    }

    static void putAll(HashMap<String, String> map, JSONObject fields) {
        if (fields == null) {
            return;
        }
        for (String key : fields.keySet()) {
            putIfPresent(map, key, fields.getString(key));
        }
    }

    static void putIfPresent(HashMap<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
