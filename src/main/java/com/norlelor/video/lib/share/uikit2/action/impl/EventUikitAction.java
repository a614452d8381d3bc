package com.norlelor.video.lib.share.uikit2.action.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;

/**
 * Card action "composite_subject" (a compound activity card): opens the activity's page (the
 * item's kvPairs.pageUrl) in "/web/common" with the activity id as its event id. The card path
 * itself has no page, so its route is taken over.
 */
public class EventUikitAction implements ActionRouteHandler {
    private static final String TAG = "EventUikitAction";

    @Override
    public String getPath() {
        return "/composite_subject";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        postcard.intercept();
        EPGData data = CoreUikitAction.epgData(extras);
        String pageUrl = data == null || data.kvPairs == null ? null : data.kvPairs.pageUrl;
        if (TextUtils.isEmpty(pageUrl)) {
            LogUtils.w(TAG, "handlePostcard: activity item has no page url");
            return;
        }
        ARouter.getInstance().build("/web/common")
                .withString("pageUrl", pageUrl)
                .withString("eventId", String.valueOf(data.qipuId))
                .withString("name", data.name)
                .withString("from", "card")
                .withString("tabSrc", PingBackUtils.getTabSrc())
                .navigation(context);
    }
}
