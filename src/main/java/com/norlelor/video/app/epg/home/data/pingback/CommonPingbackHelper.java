package com.norlelor.video.app.epg.home.data.pingback;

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
 * Builds the parameters of a home card show (v1, to LongYuan): the page, the card's block, its
 * position and line, the tab, the gray and card-show flags; the filter may change them last.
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
}
