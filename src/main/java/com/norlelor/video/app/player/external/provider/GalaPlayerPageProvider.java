/*
 * Builds intents for the player page and the detail page and starts them. pageIntent holds the
 * extras common to every player start; each start method adds its own extras and hands the intent
 * to start, which logs the extras and calls startActivity on the caller's thread. The normal and
 * debug VOD pages share basePageIntent, so they receive identical extras. getDetailJumpType only
 * classifies an album and opens nothing.
 */
package com.norlelor.video.app.player.external.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.extra.debug.DebugPlayerActivity;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.detail.utils.IntentExtrasUtils;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.DlnaPushParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.LivePlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.PushPlayParamBuilder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.QRCodePushParamBuilder;
import com.norlelor.video.lib.share.pingback.PingbackRouterBase;
import com.norlelor.video.lib.share.sdk.player.SourceType;

import java.util.ArrayList;

/**
 * Opens the player page (PlayerActivity) for the other modules: each kind of start puts the video
 * and its source type into the page's intent, the way the player's launch bundle reads them. An
 * album's detail page is AlbumDetailActivity.
 */
public class GalaPlayerPageProvider implements IGalaPlayerPageProvider {
    private static final String TAG = "Player/GalaPlayerPageProvider";

    /**
     * The source type under "videoType" tells the page what kind of playback to set up.
     * FLAG_ACTIVITY_NEW_TASK is added for a context that is not an Activity, because Android
     * refuses to start an activity from such a context without it.
     */
    private static Intent pageIntent(Context context, SourceType sourceType, String from, String buySource, String tabSource) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("videoType", sourceType);
        intent.putExtra("from", from);
        intent.putExtra("buy_source", buySource);
        intent.putExtra("tab_source", tabSource);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        LogUtils.i(TAG, "start player page ", intent.getExtras());
        context.startActivity(intent);
    }

    @Override
    public void startBasePlayerPage(Context context, BasePlayParamBuilder builder) {
        start(context, basePageIntent(context, builder));
    }

    private static Intent basePageIntent(Context context, BasePlayParamBuilder builder) {
        // The base start always uses the VOD source type. The album, play list, episode order and
        // the three super_movie values are copied from the builder unchanged.
        Intent intent = pageIntent(context, SourceType.VOD, builder.getFrom(), builder.getBuySource(), builder.getTabSource());
        intent.putExtra("albumInfo", builder.getAlbumInfo());
        intent.putExtra("play_list_info", builder.getPlayParams());
        intent.putExtra("episodePlayOrder", builder.getPlayOrder());
        intent.putExtra("super_movie_use_ticket", builder.isUseTicket());
        intent.putExtra("super_movie_empower", builder.isNeedEmpower());
        intent.putExtra("super_movie_enter_type", builder.getEnterType());
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are added. The existing
        // task is cleared and the player page becomes its root.
        if (builder.isClearTaskFlag()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * The same extras as the player page, for the debug player page (DebugPlayerActivity), which
     * finishes at once unless the player SDK is up: it opens once the SDK has started.
     */
    @Override
    public void startBasePlayerPageForDebug(Context context, BasePlayParamBuilder builder) {
        // setClass swaps only the target activity; the extras and flags built for the normal page
        // stay as they are.
        Intent intent = basePageIntent(context, builder).setClass(context, DebugPlayerActivity.class);
        // The page opens from the initialize callback. If that callback never runs, nothing opens,
        // and the intent captured here is the one started later.
        PlayerInterfaceProvider.getPlayerSdk().initialize(context, () -> start(context, intent), true);
    }

    /**
     * The album's detail page (AlbumDetailActivity, with its small-window player), not the
     * full-screen player page.
     */
    @Override
    public void startAlbumDetailPlayerPage(Context context, AlbumDetailPlayParamBuilder builder) {
        // The detail page is built without pageIntent, so it carries no "videoType", "buy_source"
        // or "tab_source" extras.
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("albumInfo", builder.getAlbumInfo());
        intent.putExtra("isInfoComplete", builder.isComplete());
        intent.putExtra("from", builder.getFrom());
        intent.putExtra("play_list_info", builder.getPlayParam());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    @Override
    public void startLivePlayerPage(Context context, LivePlayParamBuilder builder) {
        Intent intent = pageIntent(context, SourceType.LIVE, builder.getFrom(), builder.getBuySource(), builder.getTabSource());
        intent.putExtra("albumInfo", builder.getLiveAlbum());
        // A null flower list leaves the extra out. A non-null one is copied into a new ArrayList
        // so the extra holds its own list.
        if (builder.getFlowerList() != null) {
            intent.putExtra("flower_list", new ArrayList<>(builder.getFlowerList()));
        }
        start(context, intent);
    }

    @Override
    public void startPushPlayerPage(Context context, PushPlayParamBuilder builder) {
        // The pushed episode is played with the PUSH_VOD source type; the session and the
        // multi-screen parameters both travel with it.
        Intent intent = pageIntent(context, SourceType.PUSH_VOD, builder.getFrom(), builder.getBuySource(), builder.getTabSource());
        intent.putExtra("multi_screen_session", builder.getSession());
        intent.putExtra("multiscreen_params", builder.getMultiScreenParams());
        // the player page plays "albumInfo": the pushed episode, as the phone named it
        Album album = new Album();
        album.qpId = builder.getMultiScreenParams().aid;
        album.tvQid = builder.getMultiScreenParams().tvid;
        album.name = builder.getMultiScreenParams().title;
        intent.putExtra("albumInfo", album);
        start(context, intent);
    }

    @Override
    public void startDlnaPushPlayer(Context context, DlnaPushParamBuilder builder) {
        // A DLNA push uses the fixed "from" value "dlna" and empty buy and tab sources; the title,
        // the direct address and the history come from the builder.
        Intent intent = pageIntent(context, SourceType.PUSH_DLNA, "dlna", "", "");
        intent.putExtra("multi_screen_session", builder.getSession());
        intent.putExtra("push_title", builder.getPushTitle());
        intent.putExtra("push_direct_url", builder.getDirectUrl());
        intent.putExtra("push_history", builder.getHistory());
        start(context, intent);
    }

    @Override
    public void startQRCodePushPlayer(Context context, QRCodePushParamBuilder builder) {
        // A QR-code push uses the fixed "from" value "qrcode" and an empty buy source; only the
        // tab source comes from the builder.
        Intent intent = pageIntent(context, SourceType.PUSH_QRCODE_VOD, "qrcode", "", builder.getTabSrc());
        if (builder.getQRCodeVideoList() != null) {
            intent.putExtra("qrcode_video_list", new ArrayList<>(builder.getQRCodeVideoList()));
        }
        intent.putExtra("push_title", builder.getPushTitle());
        start(context, intent);
    }

    /**
     * No star page is in this build: the request is logged and nothing opens.
     */
    @Override
    public void startStarPage(Context context, PingbackRouterBase pingbackRouter, JSONObject params) {
        LogUtils.w(TAG, "startStarPage: no star page, params=", params);
    }

    @Override
    public void startRestoreIntentExtras(Intent intent) {
        IntentExtrasUtils.restoreIntentExtras(intent);
    }

    /**
     * Which detail page the album opens: "series" for a series, "short_single" for a single video
     * that is not a feature film (a clip, trailer, titbit), "single" for a single feature film.
     */
    @Override
    public String getDetailJumpType(Album album) {
        // A null album yields the empty string rather than any of the three types.
        if (album == null) {
            return "";
        }
        if (album.isSeries()) {
            return "series";
        }
        // The content type is worked out from contentTypeV2, contentType and chnId. Any result
        // other than FEATURE_FILM, including null, gives "short_single".
        ContentTypeV2 type = ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2, album.contentType, album.chnId);
        return type != ContentTypeV2.FEATURE_FILM ? "short_single" : "single";
    }
}
