/*
 * If a URL is given, opens it through the ARouter path "/web/common" and passes along the album,
 * the entry type and the VIP flag. Otherwise it builds album detail play parameters and hands them
 * to the player page provider.
 */
package com.norlelor.video.app.epg.ui.search.launcher;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;

/**
 * Opens what a search card's banner offers: its web page (e.g. the VIP cashier) when it has a
 * URL, else the album's detail page.
 */
public class SearchPlayLauncher {
    public static void launch(Activity activity, Album album, int isNotVip, int from, String url) {
        if (activity == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" the same way, so either one leads to the detail
        // page.
        if (!TextUtils.isEmpty(url)) {
            // isNotVip travels as text, so 1 is sent as "1".
            ARouter.getInstance().build("/web/common")
                    .withString("pageUrl", url)
                    .withSerializable("album", album)
                    .withInt("enterType", from)
                    .withString("isNotVip", String.valueOf(isNotVip))
                    .navigation(activity);
            return;
        }
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        // The detail page is always opened with the source "search" and setIsComplete(true).
        builder.setFrom("search");
        builder.setIsComplete(true);
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(activity, builder);
    }
}
