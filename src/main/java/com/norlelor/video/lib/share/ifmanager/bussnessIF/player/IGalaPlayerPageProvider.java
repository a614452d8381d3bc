package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.DlnaPushParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.PushPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.QRCodePushParamBuilder;
import com.norlelor.video.lib.share.pingback.PingbackRouterBase;

/**
 * Starts the player's pages: the base player page, the album detail page, the live page, the pages
 * of videos pushed from a phone or a QR code, and a star's page.
 */
public interface IGalaPlayerPageProvider {
    void startBasePlayerPage(Context context, BasePlayParamBuilder builder);

    void startBasePlayerPageForDebug(Context context, BasePlayParamBuilder builder);

    void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder);

    void startLivePlayerPage(Context context, LivePlayParamBuilder builder);

    void startPushPlayerPage(Context context, PushPlayParamBuilder builder);

    void startDlnaPushPlayer(Context context, DlnaPushParamBuilder builder);

    void startQRCodePushPlayer(Context context, QRCodePushParamBuilder builder);

    void startStarPage(Context context, PingbackRouterBase pingbackRouter, JSONObject params);

    /** Restores the extras a player page saved into its intent when the app is brought back. */
    void startRestoreIntentExtras(Intent intent);

    /** Which detail page an album opens ("detail_type" extra of the detail page). */
    String getDetailJumpType(Album album);
}
