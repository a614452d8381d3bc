package com.norlelor.video.lib.share.uikit2.action.listener;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/** Told of each route the UI kit opens (UikitManager.routeTo), before it opens. */
public interface ActionListener {
    void onAction(Context context, Postcard postcard, Object extras);
}
