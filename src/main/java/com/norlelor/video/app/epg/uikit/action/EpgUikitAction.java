package com.norlelor.video.app.epg.uikit.action;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;
import com.norlelor.video.lib.share.uikit2.action.impl.CoreUikitAction;

/**
 * Card action "solo_tab": opens the single-category page ("/subject/solo_tab") of the clicked
 * item's resource group through the epg's solo tab entry. The card path itself has no page, so its
 * route is taken over.
 */
public class EpgUikitAction implements ActionRouteHandler {
    private static final String TAG = "EpgUikitAction";

    @Override
    public String getPath() {
        return "/solo_tab";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        postcard.intercept();
        EPGData data = CoreUikitAction.epgData(extras);
        if (data == null || data.qipuId <= 0) {
            LogUtils.w(TAG, "handlePostcard: item has no resource group");
            return;
        }
        GetInterfaceTools.getISoloTabEnterProvider().start(context, String.valueOf(data.qipuId), data.name, PingBackUtils.getTabSrc(), "card");
    }
}
