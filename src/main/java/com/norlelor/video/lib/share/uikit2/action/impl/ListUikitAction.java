package com.norlelor.video.lib.share.uikit2.action.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;

/**
 * Card action "album/chnlist": opens the album list of the clicked item's channel. The card path
 * itself has no page, so its route is taken over.
 */
public class ListUikitAction implements ActionRouteHandler {
    private static final String TAG = "ListUikitAction";

    @Override
    public String getPath() {
        return "/album/chnlist";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        postcard.intercept();
        EPGData data = CoreUikitAction.epgData(extras);
        if (data == null || data.chnId <= 0) {
            LogUtils.w(TAG, "handlePostcard: item has no channel");
            return;
        }
        CreateInterfaceTools.createEpgEntry().startChannelPage(context, data.chnId, data.chnName, "card", false);
    }
}
