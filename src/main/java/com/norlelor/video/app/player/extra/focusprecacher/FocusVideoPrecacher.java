/*
 * Tracks the focused card's album and keeps at most one precache request for it. prepare runs only
 * when the album has a tvQid and the SDK supplies a precacher; it pushes a request at the user's
 * bitstream level to the front of the queue and remembers it in queued. stop deletes that same
 * request object and clears queued, and reset does this and also forgets the album. isLoading only
 * tells whether a request is remembered, not whether any data has arrived.
 */
package com.norlelor.video.app.player.extra.focusprecacher;

import android.text.TextUtils;

import com.norlelor.sdk.player.IVideoPrecacher;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.PrecacheVideoInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.AlbumEpgCallback;

import java.util.List;

/**
 * Precaches the video of the card that has the focus: prepare hands it to the engine's precacher
 * (at the user's bitstream level), stop takes it back out, so only the focused card's video is
 * being fetched.
 */
public class FocusVideoPrecacher implements AlbumEpgCallback {
    private static final String TAG = "Player/FocusVideoPrecacher";
    private Album album;
    private PrecacheVideoInfo queued;

    @Override
    public void setAlbum(Album album) {
        this.album = album;
    }

    @Override
    public void setChannel(EPGData data) {
        // Null EPG data clears the album, so isAvailable turns false and prepare does nothing.
        this.album = data == null ? null : data.toAlbum();
    }

    @Override
    public void setChannelWithList(EPGData data, List<EPGData> list) {
        // The list is ignored; only the single channel counts.
        setChannel(data);
    }

    @Override
    public void prepare() {
        if (!isAvailable()) {
            return;
        }
        IVideoPrecacher precacher = PlayerSdk.getInstance().getVideoPrecacher();
        if (precacher == null) {
            return;
        }
        // The same bitstream level is used both inside the request and as the push argument.
        int level = PlayerSettingConfig.getBitStreamLevel();
        queued = new PrecacheVideoInfo(album.qpId, album.tvQid, album.vid, level, level, 0);
        boolean ok = precacher.pushPrecacheVideoFront(queued, level);
        LogUtils.d(TAG, "prepare ", queued, " queued=", ok);
    }

    @Override
    public void stop() {
        IVideoPrecacher precacher = PlayerSdk.getInstance().getVideoPrecacher();
        if (queued != null && precacher != null) {
            // The delete is given the very object that prepare pushed.
            precacher.deletePrecacheVideo(queued);
        }
        // queued is cleared even when no precacher is available, so isLoading reads false after
        // every stop.
        queued = null;
    }

    @Override
    public boolean isLoading() {
        return queued != null;
    }

    @Override
    public boolean isAvailable() {
        return album != null && !TextUtils.isEmpty(album.tvQid);
    }

    @Override
    public void reset() {
        stop();
        album = null;
    }

    @Override
    public int getIndex() {
        // Always 0; this precacher has no position within a list.
        return 0;
    }
}
