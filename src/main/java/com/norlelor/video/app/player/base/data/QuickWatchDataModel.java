package com.norlelor.video.app.player.base.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnQuickWatchEnableStateChangedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Quick watch (playing only the highlights of a video) for one player: the highlight points the
 * engine gave for the playing video, whether it plays in quick-watch mode, and the user's choice
 * per album, kept on the device so the album's next videos start the same way. The seek bar's hint
 * about quick watch is shown a few times only.
 */
public class QuickWatchDataModel implements DataModel {
    private static final String TAG = "Player/QuickWatchDataModel";
    private static final String PREF = "player_quick_watch";
    private static final String KEY_TIP_SHOWN = "seekbar_tip_shown";
    private static final int MAX_TIP_SHOWS = 3;
    private final OverlayContext overlayContext;
    private IQuickWatchPoint quickWatchPoint;
    private boolean playingInQuickWatchMode;
    private String currentAlbumId;

    public QuickWatchDataModel(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    private SharedPreferences prefs() {
        Context context = overlayContext.getContext();
        return context == null ? null : context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public boolean isLocalRecordSwitchOn(String albumId) {
        SharedPreferences prefs = prefs();
        return prefs != null && !TextUtils.isEmpty(albumId) && prefs.getBoolean(albumId, false);
    }

    /**
     * 1 when the video is to start in quick-watch mode (its album was switched on), else 0.
     */
    public int checkNextVideoNeedPlayQuickWatch(IVideo video) {
        currentAlbumId = video == null ? null : video.getAlbumId();
        return isLocalRecordSwitchOn(currentAlbumId) ? 1 : 0;
    }

    public void onUserSwitchQuickWatch(boolean open) {
        playingInQuickWatchMode = open;
        SharedPreferences prefs = prefs();
        if (prefs != null && !TextUtils.isEmpty(currentAlbumId)) {
            prefs.edit().putBoolean(currentAlbumId, open).apply();
        }
        LogUtils.i(TAG, "onUserSwitchQuickWatch open=", open, ", album=", currentAlbumId);
    }

    public void setQuickWatchData(IQuickWatchPoint point) {
        this.quickWatchPoint = point;
    }

    public IQuickWatchPoint getQuickWatchPointInfo() {
        return quickWatchPoint;
    }

    public boolean checkQuickWatchPoint(IQuickWatchPoint point) {
        return point != null && point.getQuickWatchLineList() != null && !point.getQuickWatchLineList().isEmpty();
    }

    /** The menu offers quick watch (the outline item) when the engine gave highlight points for the playing video. */
    public boolean canShowQuickWatchMenu() {
        return checkQuickWatchPoint(quickWatchPoint);
    }

    public void setPlayingInQuickWatchMode(boolean playing) {
        this.playingInQuickWatchMode = playing;
    }

    public boolean isPlayingInQuickWatchMode() {
        return playingInQuickWatchMode;
    }

    /**
     * The video started in quick-watch mode: the player's parts hear it as a switch-on.
     */
    public void notifyExternalQuickWatchEnabledOnStart() {
        overlayContext.postEvent(new OnQuickWatchEnableStateChangedEvent(true, quickWatchPoint));
    }

    public String getQuickWatchSeekBarTips() {
        SharedPreferences prefs = prefs();
        if (!playingInQuickWatchMode || prefs == null || prefs.getInt(KEY_TIP_SHOWN, 0) >= MAX_TIP_SHOWS) {
            return null;
        }
        return ResourceUtil.getStr(R.string.player_quick_watch_seekbar_tip);
    }

    public void onQuickWatchSeekBarTipsShow() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_TIP_SHOWN, prefs.getInt(KEY_TIP_SHOWN, 0) + 1).apply();
        }
    }

    @Override
    public void onDestroy() {
        quickWatchPoint = null;
        playingInQuickWatchMode = false;
    }
}
