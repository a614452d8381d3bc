package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Opens the pages an item leads to.
 */
public class ItemUtils {
    private static final String TAG = "ItemUtils";

    /**
     * A playlist (subject): its web page ("/web/common", page type 2) with the playlist's id and name.
     */
    public static void gotoSubject(Context context, String playListId, String name, String from, String buySource) {
        LogUtils.i(TAG, "gotoSubject id=", playListId, " name=", name, " from=", from);
        ARouter.getInstance().build("/web/common")
                .withBoolean("needPlayFunc", true)
                .withInt("play_type", -1)
                .withInt("currentPageType", 2)
                .withString("id", playListId)
                .withString("name", name)
                .withString("from", from)
                .withString("buySource", buySource)
                .navigation(context);
    }
}
