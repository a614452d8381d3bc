package com.norlelor.video.lib.share.uikit2.action.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;

/**
 * Card action "web_common/jump_to_h5" (an H5 card): opens the item's page (its kvPairs.pageUrl) in
 * the web page "/web/common". The card path itself has no page, so its route is taken over.
 */
public class CoreUikitAction implements ActionRouteHandler {
    private static final String TAG = "CoreUikitAction";

    @Override
    public String getPath() {
        return "/web_common/jump_to_h5";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        postcard.intercept();
        EPGData data = epgData(extras);
        String pageUrl = data == null || data.kvPairs == null ? null : data.kvPairs.pageUrl;
        if (TextUtils.isEmpty(pageUrl)) {
            LogUtils.w(TAG, "handlePostcard: item has no page url");
            return;
        }
        ARouter.getInstance().build("/web/common")
                .withString("pageUrl", pageUrl)
                .withString("id", String.valueOf(data.qipuId))
                .withString("name", data.name)
                .withString("from", "card")
                .withString("tabSrc", PingBackUtils.getTabSrc())
                .navigation(context);
    }

    /** The clicked card item's data (the extras a card route carries), or null. */
    public static EPGData epgData(Object extras) {
        if (!(extras instanceof Item) || ((Item) extras).getModel() == null) {
            return null;
        }
        JSONObject data = ((Item) extras).getModel().getData();
        return data == null ? null : data.toJavaObject(EPGData.class);
    }
}
