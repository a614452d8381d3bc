/*
 * Replaces an embedded player by opening the player page. startWindowPlay and switchPlay both go
 * through play, which takes the album from the call's "album" field, or else the one kept from
 * onAlbumSelected or an earlier play. init must run first to supply the activity; release clears
 * it, and after that play does nothing. Pause, resume, screen mode, seek and keys return at once,
 * without effect or with false.
 */
package com.norlelor.video.lib.share.web.subject.play;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.web.storage.WebDataEncoder;
import com.norlelor.video.webview.event.WebBaseEvent;

import java.util.List;

/**
 * A web page's player calls without an embedded player: starting or switching a video opens the
 * player page full screen with the page's album ({"album": ...}); the other calls have no player
 * to act on.
 */
public class PagePlayControl implements PlayControl {
    private static final String TAG = "EPG/web/PagePlayControl";
    private final WebInfo webInfo;
    /**
     * Set by init and cleared by release; play needs it to start the player page.
     */
    private Activity activity;
    /**
     * The last album chosen or played, shared by getPlayerParams, onAlbumSelected and play.
     */
    private Album album;

    public PagePlayControl(WebInfo webInfo) {
        this.webInfo = webInfo;
    }

    @Override
    public void init(Activity activity, WebBaseEvent webEvent, Intent intent) {
        this.activity = activity;
    }

    @Override
    public void setPlayerContainer(ViewGroup container) {
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
    }

    /** The album the page chose last, as JSON; "" when none. */
    @Override
    public String getPlayerParams(String param) {
        return album == null ? "" : com.alibaba.fastjson.JSON.toJSONString(album);
    }

    @Override
    public void onAlbumSelected(String param) {
        // A param without a parseable album leaves the remembered album as it was.
        Album selected = parseAlbum(param);
        if (selected != null) {
            album = selected;
        }
    }

    @Override
    public void startWindowPlay(String data) {
        play(data);
    }

    @Override
    public void switchScreenMode(String mode) {
    }

    @Override
    public void switchPlay(String param) {
        play(param);
    }

    @Override
    public void releasePlayer(String param) {
    }

    @Override
    public void pausePlayer(String param) {
    }

    @Override
    public void resumePlayer(String param) {
    }

    /**
     * false: no seek is done.
     */
    @Override
    public boolean seekTo(long timeMs) {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Returns false for every key, so none is consumed here.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Returns the list as given, adding no voice actions.
     */
    @Override
    public List<AbsVoiceAction> getSupportedVoices(List<AbsVoiceAction> actions) {
        return actions;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause(boolean finishing) {
    }

    @Override
    public void onStop(boolean finishing) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void release() {
        activity = null;
    }

    private void play(String param) {
        Album target = parseAlbum(param);
        // Example: switchPlay("{}") after onAlbumSelected chose album A plays A; if no album was
        // ever chosen, it only logs and returns.
        if (target == null) {
            target = album;
        }
        LogUtils.i(TAG, "play ", DataUtils.albumInfoToString(target));
        if (target == null || activity == null) {
            return;
        }
        // Remembered only once play will start, so an attempt without an activity leaves the old
        // album in place.
        album = target;
        // From and buy source come from the page's web info, and are "" when there is none.
        BasePlayParamBuilder builder = new BasePlayParamBuilder()
                .setAlbumInfo(target)
                .setFrom(webInfo == null ? "" : webInfo.getFrom())
                .setBuySource(webInfo == null ? "" : webInfo.getBuySource());
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(activity, builder);
    }

    private static Album parseAlbum(String param) {
        JSONObject data = DataUtils.parseToJsonObject(param);
        // null when param is not a JSON object; otherwise the text of its album field goes to
        // DataUtils.parseToAlbum.
        return data == null ? null : DataUtils.parseToAlbum(WebDataEncoder.getAlbum(data));
    }
}
