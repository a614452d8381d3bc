package com.norlelor.video.lib.share.uikit2.action.handler;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Prepares the route of one path before the UI kit opens it (UikitManager.routeTo): adds what the
 * target page needs from the clicked item (the extras given to routeTo).
 */
public interface ActionRouteHandler {
    String getPath();

    void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType);
}
