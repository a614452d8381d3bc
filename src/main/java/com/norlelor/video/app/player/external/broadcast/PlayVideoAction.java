package com.norlelor.video.app.player.external.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.external.provider.PlayerPageProviderFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.BroadcastHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.BaseAction;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;

import org.json.JSONObject;

/**
 * Plays the video an open-play broadcast names on the player page. The extras carry the play info
 * the way this app's own play records hand it to launchers: "videoId" is the album, "episodeId"
 * the episode to play (the album itself when absent).
 */
public class PlayVideoAction extends BaseAction {
    private static final String TAG = "openplay/broadcast/PlayVideoAction";

    @Override
    public String getName() {
        return "PlayVideoAction";
    }

    @Override
    public void handle(Context context, Intent intent, Callback callback) {
        JSONObject json = BroadcastHelper.toJsonObject(intent.getExtras());
        LogUtils.i(TAG, "handle ", intent.getAction(), ", playInfo=", json);
        requestBroadcast(context, json, callback);
    }

    @Override
    protected void onBroadcastJson(Context context, JSONObject jsonObj) {
        String videoId = jsonObj.optString("videoId");
        String episodeId = jsonObj.optString("episodeId");
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(episodeId)) {
            LogUtils.w(TAG, "onBroadcastJson: no video named");
            return;
        }
        Album album = new Album();
        album.qpId = TextUtils.isEmpty(videoId) ? episodeId : videoId;
        album.tvQid = TextUtils.isEmpty(episodeId) ? videoId : episodeId;
        BasePlayParamBuilder builder = new BasePlayParamBuilder().setAlbumInfo(album).setFrom("openplay");
        PlayerPageProviderFactory.getProvider().startBasePlayerPage(context, builder);
    }
}
