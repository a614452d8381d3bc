package com.norlelor.video.app.epg.inactive;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Items for inactive users (items tagged "inactiveuser_pos", the tag naming the activity): whether
 * an item is one, and its v1 pingback to LongYuan (show or click); the v2 one to the mirror is
 * InactiveUserPingbackHelper's.
 */
public class InactiveUserHelper {
    private static final String TAG = "InactiveUserHelper";

    public static boolean isInActiveUserItem(ItemInfoModel itemInfoModel) {
        return itemInfoModel != null && itemInfoModel.getMyTags() != null
                && itemInfoModel.getMyTags().containTag("inactiveuser_pos");
    }

    /**
     * @param type 0: show pingback (t 21, the page as qtcurl), 1: click pingback (t 20, the page
     *             as rpage)
     */
    public static void postInactiveUserPingback(int type, CardInfoModel cardInfoModel, ItemInfoModel itemInfoModel, PingbackPage pingbackPage) {
        if (type != 0 && type != 1) {
            return;
        }
        Object pos = itemInfoModel.getMyTags().getTag("inactiveuser_pos");
        String page = PingbackPage.SoloTab == pingbackPage
                ? "solo_" + PingBackHelper.getInstance().getSoloName()
                : "tab_" + PingBackCollectionFieldUtils.getTabName();
        PingBackParams params = new PingBackParams();
        params.add("t", type == 0 ? "21" : "20");
        params.add("block", "card_" + (cardInfoModel == null ? "" : cardInfoModel.getName()));
        params.add("activitycode", pos == null ? "" : pos.toString());
        params.add(type == 0 ? "qtcurl" : "rpage", page);
        LogUtils.d(TAG, "postInactiveUserPingback: ", params.build());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
