/*
 * Builds and posts click pingback parameter maps for items, choosing a helper family by the
 * notHome flag: PingbackDataHelper for non-home pages and CommonPingbackHelper for the home page.
 * composeCommonItemPingMap fills a base map, adds page and extra parameters shared by both paths,
 * and also calls the item click handler. itemClickForPingbackPost completes the click parameters
 * and posts to one of two PingBack endpoints, again chosen by notHome. onItemClicking separately
 * posts inactive-user pingbacks for items that qualify.
 */
package com.norlelor.video.app.epg.home.pingback2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.component.click.HomeItemClickHandler;
import com.norlelor.video.app.epg.home.data.pingback.CommonPingbackHelper;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.app.epg.home.data.pingback.PingbackDataHelper;
import com.norlelor.video.app.epg.inactive.InactiveUserHelper;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.pingback2.InactiveUserPingbackHelper;
import com.norlelor.video.lib.share.pingback2.click.BaseClickPingbackUtils;

import java.util.HashMap;
import java.util.Map;

public class ClickPingbackUtils extends BaseClickPingbackUtils {

    public static final String TAG = "ClickPingbackUtils";

    @Override
    public HashMap<String, String> composeCommonItemPingMap(boolean notHome, Context context, String pageName, Item item, Object... otherParams) {
        AppMethodBeat.i(84145);
        HashMap<String, String> mapPb;
        // Both branches follow the same order (create map, BI info, item params, common params)
        // and differ only in the helper class and in the boolean passed to putItemParams (true for
        // non-home, false for home).
        if (notHome) {
            mapPb = PingbackDataHelper.createItemPingMap(context, pageName, item);
            PingbackDataHelper.putBIInfo(mapPb, item);
            CommonPingbackHelper.putItemParams(context,
                    mapPb,
                    item,
                    true, otherParams);

            PingbackDataHelper.putCommonParams(context, mapPb);
        } else {
            mapPb = CommonPingbackHelper.createItemPingMap(context, pageName, item);
            CommonPingbackHelper.putBIInfo(mapPb, item);
            CommonPingbackHelper.putItemParams(context,
                    mapPb,
                    item,
                    false, otherParams);


            CommonPingbackHelper.putCommonParams(context, mapPb);
        }
        // The click handler runs whenever this map is composed, even if the map is never posted.
        HomeItemClickHandler.handleClick(item);

        // Page and extra parameters always come from CommonPingbackHelper and are added after the
        // branch-specific fields.
        CommonPingbackHelper.putPageParams(context, pageName, item, mapPb, otherParams);
        CommonPingbackHelper.putExtraParams(context, pageName, item, mapPb, otherParams);
        // buildPingMap receives 16 for non-home and 8 for home, and its result, not mapPb, is
        // returned.
        final HashMap<String, String> map = CommonPingbackHelper.buildPingMap(item, mapPb, notHome ? 16 : 8);
        AppMethodBeat.o(84145);
        return map;
    }

    @Override
    public void composeCustomItemPingMap(HashMap<String, String> pbBiMap, Context context, Item item, boolean notHome) {
        AppMethodBeat.i(84147);
        if (notHome) {
            PingbackDataHelper.putCommonParams(context, pbBiMap);
            pbBiMap.put("ce", HomePingBackSender.getInstance().getCe());
            pbBiMap.put("rpage", "tab_" + HomePingBackSender.getInstance().getTabName());
            PingbackDataHelper.putBIInfo(pbBiMap, item);
        } else {
            CommonPingbackHelper.putCommonParams(context, pbBiMap);
            pbBiMap.put("rpage", "pt_tab_" + HomePingBackSender.getInstance().getTabName());
            CommonPingbackHelper.putBIInfo(pbBiMap, item);
        }
        AppMethodBeat.o(84147);
    }

    @Override
    public void composeBIInfoForClick(HashMap<String, String> pbBiMap, Item clickItem, boolean notHome) {
        AppMethodBeat.i(84149);
        if (notHome) {
            PingbackDataHelper.putBIInfo(pbBiMap, clickItem);
        } else {
            CommonPingbackHelper.putBIInfo(pbBiMap, clickItem);
        }
        AppMethodBeat.o(84149);
    }

    @Override
    public void itemClickForPingbackPost(HashMap<String, String> pbMap, boolean notHome) {
        AppMethodBeat.i(84151);
        // A null map becomes an empty one, so completeClickParams still has a map to fill and a
        // pingback is still posted.
        if (pbMap == null) {
            pbMap = new HashMap<String, String>();
        }
        CommonPingbackHelper.completeClickParams(pbMap);
        Map<String, String> pB = new PingBackParams().add(pbMap).build();
        // Non-home clicks go to the mirror endpoint, and home clicks go to LongYuan.
        if (notHome) {
            PingBack.getInstance().postQYPingbackToMirror(pB);
        } else {
            PingBack.getInstance().postPingBackToLongYuan(pB);
        }
        AppMethodBeat.o(84151);
    }

    @Override
    public void onItemClicking(Item clickItem, Context context) {
        AppMethodBeat.i(84153);
        // Any exception, such as a null item or parent, is logged at debug level and does not
        // reach the caller.
        try {
            ItemInfoModel itemInfoModel = clickItem.getModel();
            PingbackPage pingbackPage = PingbackUtils.getPingbackPage(context);
            // For a recognised inactive-user item, two helpers each post with the same arguments,
            // both with first argument 1.
            if (itemInfoModel != null && InactiveUserHelper.isInActiveUserItem(itemInfoModel)) {
                InactiveUserHelper.postInactiveUserPingback(1, clickItem.getParent().getModel(),
                        itemInfoModel, pingbackPage);
                InactiveUserPingbackHelper.postInactiveUserPingback(1, clickItem.getParent().getModel(),
                        itemInfoModel, pingbackPage);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        AppMethodBeat.o(84153);
    }
}
