package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;

/**
 * The top bar's "My" entry: it opens the home page on the My tab.
 */
public class TopBarMyPageItem {
    public static void startMyPage(Context context, String tabSrc, String from) {
        CreateInterfaceTools.createEpgEntry().startMyTabHomePage(context, true, from);
    }
}
