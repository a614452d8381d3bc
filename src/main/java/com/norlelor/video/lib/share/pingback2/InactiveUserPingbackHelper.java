/*
 * Reports pingbacks for cards aimed at inactive users. postInactiveUserPingbacks walks a card's
 * body items and, for each item tagged inactiveuser_pos, calls postInactiveUserPingback with type
 * 0. That method takes the block from the card name, the activity code from the tag and the page
 * name from getTabPingbackName, then hands them to sendPingback, which posts to the mirror.
 * hasAdType3 is a separate check over a card's advertisement list. Every exit path pairs
 * AppMethodBeat.i with an o call carrying the same id.
 */
package com.norlelor.video.lib.share.pingback2;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.Advertisement;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.List;

/**
 * 不活跃用户打点
 */
public class InactiveUserPingbackHelper {

    /**
     * Returns true as soon as any advertisement has adType "3". A null card, or a null or empty
     * list, gives false.
     */
    public static boolean hasAdType3(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(75031);
        List<Advertisement> ads;
        if (cardInfoModel == null || ListUtils.isEmpty(cardInfoModel.advertisement)) {
            AppMethodBeat.o(75031);
            return false;
        }
        ads = cardInfoModel.advertisement;
        for (int i = 0; !ListUtils.isEmpty(ads) && i < ads.size(); i++) {
            if ("3".equals(ads.get(i).adType)) {
                AppMethodBeat.o(75031);
                return true;
            }
        }
        AppMethodBeat.o(75031);
        return false;
    }

    /**
     * 解析cardInfoModel，找到带有inactiveuser_pos标签的item，上报展示pingback。
     */
    public static void postInactiveUserPingbacks(CardInfoModel cardInfoModel, PingbackPage pingbackPage) {
        AppMethodBeat.i(75032);
        // Only an empty item list is screened here, so the card and its body must be non-null.
        if (ListUtils.isEmpty(cardInfoModel.getBody().getItems())) {
            AppMethodBeat.o(75032);
            return;
        }
        for (ItemInfoModel item : cardInfoModel.getBody().getItems()) {
            // Items without a tag container are skipped. Only items carrying inactiveuser_pos
            // produce a show pingback, so a card with three tagged items posts three.
            if (item.getMyTags() != null && item.getMyTags().containTag("inactiveuser_pos")) {
                postInactiveUserPingback(0, cardInfoModel, item, pingbackPage);
            }
        }
        AppMethodBeat.o(75032);
    }

    /**
     * @param type             0:show pingback  1:clicking pingback
     * @param itemInfoModel    cardInfoModel-body-item
     */
    public static void postInactiveUserPingback(int type, CardInfoModel cardInfoModel, ItemInfoModel itemInfoModel, PingbackPage pingbackPage) {
        AppMethodBeat.i(75034);

        String block = "bt_card_" + cardInfoModel.getName();
        // Starts as an empty string, so sendPingback still gets a non-null value and sends
        // activitycode even when the tag is absent.
        String rseat = "";
        if (itemInfoModel.getMyTags().getTag("inactiveuser_pos") != null) {
            rseat = itemInfoModel.getMyTags().getTag("inactiveuser_pos").toString();
        }
        String rPage = getTabPingbackName(pingbackPage);
        // The page name goes into a different field for each type. A show event (t=21) sends it as
        // qtcurl and a click event (t=20) sends it as rpage; any other type posts nothing.
        if (type == 0) {
            sendPingback("21", block, rseat, rPage, null);
            LogUtils.d("InactiveUserPingbackHelper2", "postInactiveUserPingback: showing " + "block=", block, " rseat=", rseat);
        }else

        if(type == 1) {
            sendPingback("20", block, rseat, null, rPage);
            LogUtils.d("InactiveUserPingbackHelper2", "postInactiveUserPingback: clicking " + "block=", block, " rseat=", rseat);
        }
        AppMethodBeat.o(75034);
    }

    protected static String getTabPingbackName(PingbackPage pingbackPage) {
        AppMethodBeat.i(75036);
        if (PingbackPage.AlbumDetail == pingbackPage) {
            AppMethodBeat.o(75036);
            return "pt_tab_detail";
        }
        if (PingbackPage.SoloTab == pingbackPage) {
            // Falls back to the solo default name when the current solo name is empty, giving
            // "pt_solo_" plus the default name.
            String result = "pt_solo_" + (StringUtils.isEmpty(PingBackHelper.getInstance().getSoloName()) ? PingBackHelper.getInstance().getSoloDefaultName() : PingBackHelper.getInstance().getSoloName());
            AppMethodBeat.o(75036);
            return result;
        } else {
            // Any other page, including null, is named from the current tab as "pt_tab_" plus the
            // tab name.
            String tabName = "pt_tab_" + PingBackCollectionFieldUtils.getTabName();
            AppMethodBeat.o(75036);
            return tabName;
        }
    }

    private static void sendPingback(String eventId, String block, String rseat, String qtcurl, String rpage) {
        AppMethodBeat.i(75037);
        PingBackParams params = new PingBackParams();
        params.add("t", eventId);
        params.add("block", block);
        // 可选字段
        if (rseat != null) {
            params.add("activitycode", rseat);
        }
        if (qtcurl != null) {
            params.add("qtcurl", qtcurl);
        }
        if (rpage != null) {
            params.add("rpage", rpage);
        }
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(75037);
    }
}
