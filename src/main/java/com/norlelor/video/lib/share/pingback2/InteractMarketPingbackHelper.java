/*
 * Posts show pingbacks for interactive marketing items inside a card. postInteractMarketPingbacks
 * first requires isMarketCard, then picks the body items whose extend data has itemDataType
 * INTERACT_MARKET. For each such item it sends either to LongYuan through sendPingbackToLongYuan
 * or to the mirror through sendPingback2, as the is1140_DPCNST flag chooses. Both senders copy the
 * item's own pingback JSON into the request after a few fixed fields. PingbackNameUtils derives
 * page names from the PingbackPage kind and tells whether a card is interactive.
 */
package com.norlelor.video.lib.share.pingback2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.utils.JsonUtils;

public class InteractMarketPingbackHelper {

    public static void postInteractMarketPingbacks(CardInfoModel cardInfoModel, String pageCode, boolean is1140_DPCNST) {
        AppMethodBeat.i(53625);
        // A card that is not marked as market posts nothing, whatever its items are.
        if (!isMarketCard(cardInfoModel)) {
            AppMethodBeat.o(53625);
            return;
        }

        // After the market check the card is non-null, but its body must be non-null as well.
        if (ListUtils.isEmpty(cardInfoModel.getBody().getItems())) {
            AppMethodBeat.o(53625);
            return;
        }
        for (ItemInfoModel itemInfoModel : cardInfoModel.getBody().getItems()) {
            // Null items and items without extend data are skipped instead of stopping the loop.
            if (itemInfoModel == null || itemInfoModel.getExtend() == null) {
                continue;
            }
            // TextUtils.equals treats a missing itemDataType (null) as unequal, so only items
            // explicitly typed INTERACT_MARKET are reported.
            if (TextUtils.equals(JsonUtils.getString(itemInfoModel.getExtend(), "itemDataType", (String) null), "INTERACT_MARKET")) {
                if (is1140_DPCNST) {
                    sendPingbackToLongYuan(itemInfoModel, pageCode);
                } else {
                    sendPingback2(itemInfoModel, pageCode);
                }
            }
        }

        AppMethodBeat.o(53625);
    }

    private static boolean isMarketCard(CardInfoModel model) {
        AppMethodBeat.i(53630);
        // The key must be present and its boolean value must be true. A missing key, null extend
        // data or a null card all count as not a market card.
        if (model == null || model.getExtend() == null || !model.getExtend().containsKey("market")) {
            AppMethodBeat.o(53630);
            return false;
        }
        boolean market = JsonUtils.getBoolean(model.getExtend(), "market", false);
        AppMethodBeat.o(53630);
        return market;
    }

    private static void sendPingback2(ItemInfoModel itemInfoModel, String pageCode) {
        AppMethodBeat.i(53636);
        JSONObject pingback2 = itemInfoModel.getPingback2();
        // An item with no pingback2 data, or with an empty object, sends nothing.
        if (pingback2 != null && pingback2.size() > 0) {
            PingBackParams pingBackParams = new PingBackParams();
            pingBackParams.add("t", "21")
                    .add("rpage", pageCode)
                    .add("c1", PingBackCollectionFieldUtils.getNow_c1())
                    .add("qpid", PingBackCollectionFieldUtils.getNow_qpid())
                    .add("ce", PingBackCollectionFieldUtils.getE())
                    .add("block", "banner");
            // Every key of the item's pingback2 is added after the fixed fields, and missing
            // values are sent as empty strings. A key that matches a fixed field such as block is
            // added a second time.
            for (String key : pingback2.keySet()) {
                pingBackParams.add(key, JsonUtils.getString(pingback2, key, ""));
            }
            PingBack.getInstance().postQYPingbackToMirror(pingBackParams.build());
        }
        AppMethodBeat.o(53636);
    }

    private static void sendPingbackToLongYuan(ItemInfoModel itemInfoModel, String pageCode) {
        AppMethodBeat.i(53642);
        JSONObject pingback = itemInfoModel.getPingback();
        // Uses the item's pingback object rather than pingback2, and sends only t and qtcurl as
        // fixed fields before copying its keys.
        if (pingback != null && pingback.size() > 0) {
            PingBackParams pingBackParams = new PingBackParams();
            pingBackParams.add("t", "21");
            pingBackParams.add("qtcurl", pageCode);
            for (String key : pingback.keySet()) {
                pingBackParams.add(key, JsonUtils.getString(pingback, key, ""));
            }
            PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        }
        AppMethodBeat.o(53642);
    }

    public static class PingbackNameUtils {

        /**
         * Same rules as getPingbackPageName, but without the "pt_" prefix. The tab part comes from
         * tabName, for example tabName "rec" gives "tab_rec".
         */
        public static String getPageTabName(String tabName, PingbackPage pingbackPage) {
            AppMethodBeat.i(61879);
            if (PingbackPage.AlbumDetail == pingbackPage) {
                AppMethodBeat.o(61879);
                return "detail";
            }
            if (PingbackPage.SoloTab == pingbackPage) {
                String pageName = "solo_" + (StringUtils.isEmpty(PingBackHelper.getInstance().getSoloName()) ? PingBackHelper.getInstance().getSoloDefaultName() : PingBackHelper.getInstance().getSoloName());
                AppMethodBeat.o(61879);
                return pageName;
            }
            String pageName = "tab_" + tabName;
            AppMethodBeat.o(61879);
            return pageName;
        }

        /**
         * Gives the same results as InactiveUserPingbackHelper.getTabPingbackName. Album detail
         * gives "pt_tab_detail" and solo tab gives "pt_solo_" with the solo name or its default;
         * anything else gives "pt_tab_" plus the current tab name.
         */
        public static String getPingbackPageName(PingbackPage pingbackPage) {
            AppMethodBeat.i(61882);
            if (PingbackPage.AlbumDetail == pingbackPage) {
                AppMethodBeat.o(61882);
                return "pt_tab_detail";
            }
            if (PingbackPage.SoloTab == pingbackPage) {
                String pageName = "pt_solo_" + (StringUtils.isEmpty(PingBackHelper.getInstance().getSoloName()) ? PingBackHelper.getInstance().getSoloDefaultName() : PingBackHelper.getInstance().getSoloName());
                AppMethodBeat.o(61882);
                return pageName;
            }
            String pageName = "pt_tab_" + PingBackCollectionFieldUtils.getTabName();
            AppMethodBeat.o(61882);
            return pageName;
        }

        public static boolean isInteractCard(Card card) {
            AppMethodBeat.i(61886);
            // instanceof is false for null, so a null card returns false, as does any card that is
            // not an InteractCard.
            if (card instanceof InteractCard) {
                boolean interact = ((InteractCard) card).isInteract();
                AppMethodBeat.o(61886);
                return interact;
            }
            AppMethodBeat.o(61886);
            return false;
        }
    }
}
