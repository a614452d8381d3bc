/*
 * Adds tracking data to navigation routed to "/mall/ACTIVITY_TV_LIVE_ROOM". Before the route
 * opens, handlePostcard attaches a JSON object holding an "s2" source value under the
 * "biz_statistics" key.
 */
package com.norlelor.video.app.epg.home.data.action;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;

public class BizStatisticsAction implements ActionRouteHandler {
    private static String bizStatisticsKey = "biz_statistics";

    @Override
    public String getPath() {
        return "/mall/ACTIVITY_TV_LIVE_ROOM";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object itemInfoModel, boolean TouchType) {
        AppMethodBeat.i(64332);
        // itemInfoModel must be an Item, otherwise the cast throws. The item's own "s2" tag wins.
        // When it is null or empty, the value becomes the home pingback sender's prefix joined to
        // its suffix, for example "ab" for prefix "a" and suffix "b".
        String s2 = ((Item) itemInfoModel).getModel().getMyTags().getStringTag("s2");
        if (StringUtils.isEmpty(s2)) {
            s2 = HomePingBackSender.getInstance().getSourcePrefix() + HomePingBackSender.getInstance().getSourceSuffix();
        }
        JSONObject object = new JSONObject();
        object.put("s2", s2);
        postcard.withJson(bizStatisticsKey, object);
        AppMethodBeat.o(64332);
    }
}
