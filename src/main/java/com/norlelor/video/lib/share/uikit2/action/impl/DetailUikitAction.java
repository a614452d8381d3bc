/*
 * Handles one card path by reading the clicked item through CoreUikitAction.epgData and converting
 * it to an Album with EpgDataConverter. It then hands an album-detail play parameter builder to
 * the player page provider. Nothing opens when the item yields no album.
 */
package com.norlelor.video.lib.share.uikit2.action.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;
import com.norlelor.video.lib.share.uikit2.action.server.data.EpgDataConverter;

/**
 * Card action "album_detail": opens the album detail page of the clicked item's album through the
 * player page provider. The card path itself has no page, so its route is taken over.
 */
public class DetailUikitAction implements ActionRouteHandler {
    private static final String TAG = "DetailUikitAction";

    @Override
    public String getPath() {
        return "/album_detail";
    }

    @Override
    public void handlePostcard(Context context, Postcard postcard, Object extras, boolean touchType) {
        // Interception comes first so the card route stops even when the method returns early
        // because the item has no album.
        postcard.intercept();
        EPGData data = CoreUikitAction.epgData(extras);
        // The album is null when the extras are not an Item, or the Item has no model or no data.
        // In those cases epgData returns null and toAlbum passes the null through.
        Album album = EpgDataConverter.toAlbum(data);
        if (album == null) {
            LogUtils.w(TAG, "handlePostcard: item has no album");
            return;
        }
        AlbumDetailPlayParamBuilder builder = new AlbumDetailPlayParamBuilder();
        builder.setAlbumInfo(album);
        builder.setFrom("card");
        builder.setTabSource(PingBackUtils.getTabSrc());
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startAlbumDetailPlayerPage(context, builder);
    }
}
