/*
 * A single static entry point records the clicked episode with the page's data manager, then
 * builds play parameters from the activity's intent and starts the player page. The play params
 * come from the intent's serialized "play_list_info" extra when it is present, so the fields set
 * here overwrite those of the caller's list. The intent's own from, buySource and tab_source
 * extras go to the builder.
 */
package com.norlelor.video.app.albumdetail.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * Plays an episode chosen in the detail page's episode list: it becomes the page's sub-album and
 * the player page opens on it, its play marked as one from the detail page's episode list at its
 * position (and with the key pingback's source when one is given).
 */
public class EpisodeLauncher {
    private static final String TAG = "EpisodeLauncher";

    public static void launch(Activity activity, Album clickAlbum, Album currentAlbum, IPingbackContext pingbackContext,
            int position, int lastAlbumIndex, Album firstAlbum, SourceType sourceType, String s2) {
        // Nothing is recorded or launched without both of these. currentAlbum, firstAlbum and
        // lastAlbumIndex are only logged.
        if (activity == null || clickAlbum == null) {
            LogUtils2.warn(TAG, "launch without activity or album");
            return;
        }
        LogUtils2.info(TAG, "launch ", clickAlbum.tvQid, " at ", position, " from ", lastAlbumIndex,
                " current ", currentAlbum == null ? null : currentAlbum.tvQid, " first ", firstAlbum == null ? null : firstAlbum.qpId);
        DetailDataManager.getInstance(activity).setSubAlbum(clickAlbum);
        Intent intent = activity.getIntent();
        PlayParams playParams = (PlayParams) intent.getSerializableExtra("play_list_info");
        if (playParams == null) {
            playParams = new PlayParams();
        }
        // A null source type falls back to VOD. playIndex is the list position, while the
        // builder's play order is the episode's own order: for example, position 0 with order 5
        // for a list that starts at episode 5.
        playParams.sourceType = sourceType == null ? SourceType.VOD : sourceType;
        playParams.isDetailEpisode = true;
        playParams.playIndex = position;
        // A null or empty s2 keeps whatever from value the intent's play params already had.
        if (!TextUtils.isEmpty(s2)) {
            playParams.from = s2;
        }
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(clickAlbum).setPlayParams(playParams).setPlayOrder(clickAlbum.order)
                .setFrom(intent.getStringExtra("from")).setBuySource(intent.getStringExtra("buySource"))
                .setTabSource(intent.getStringExtra("tab_source"));
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(activity, builder);
    }
}
