package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;

/**
 * Opens an album's detail page through the player's page provider.
 */
public class DetailPageUtils {
    /**
     * complete tells whether the album is already complete; an incomplete one is completed from
     * the content server by the page.
     */
    public static void startDetailPage(Context context, Album album, String from, String buySource, boolean complete) {
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        builder.setFrom(from);
        builder.setBuySource(buySource);
        builder.setIsComplete(complete);
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(context, builder);
    }
}
