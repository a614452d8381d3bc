/*
 * The helper builds a player-page request from the album and hands it to the player's page
 * provider; a null album opens nothing. The source type is always video on demand, and the tab
 * source comes from the pingback state. from and buySource pass through unchanged, and
 * fromRecommend is only logged.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * Plays an album on the player page, from its record (a series at the episode it was left at).
 */
public class AlbumPlayHelper {
    private static final String TAG = "AlbumPlayHelper";

    public static void startPlay(Context context, Album album, String from, String buySource, boolean fromRecommend) {
        if (album == null) {
            return;
        }
        LogUtils.i(TAG, "startPlay, album = ", album, ", from = ", from, ", fromRecommend = ", fromRecommend);
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        PlayParams playParams = new PlayParams();
        playParams.sourceType = SourceType.VOD;
        builder.setPlayParams(playParams);
        builder.setTabSource(PingBackUtils.getTabSrc());
        builder.setFrom(from);
        builder.setBuySource(buySource);
        builder.setAlbumInfo(album);
        // Only a series gets the album's order as its play order; any other album gets no play
        // order from this method.
        if (album.isSeries()) {
            builder.setPlayOrder(album.order);
        }
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(context, builder);
    }
}
