package com.norlelor.video.lib.share.uikit2.action.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;

/**
 * Card action "record_favourite/follow" (the followed-creators card): opens the page of the
 * creators the user follows, "/pugc/following_more". The card path itself has no page, so its
 * route is taken over.
 */
public class FocusUikitAction implements ActionRouteHandler {
    @Override
    public String getPath() {
        return "/record_favourite/follow";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        postcard.intercept();
        ARouter.getInstance().build("/pugc/following_more").navigation(context);
    }
}
