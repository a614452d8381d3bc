/*
 * Singleton implementation of the watch track module. It owns one WatchTrackTobImpl, created in
 * the constructor and handed out as the play record operator. On builds whose customer name
 * contains a fixed marker, it attaches a PlayStateTracker to a player on init and detaches it on
 * release. onInit must come before onRelease for the same player, because onRelease removes
 * whatever tracker the last onInit stored.
 */
package com.norlelor.video.app.tob.watchtrack;

import com.norlelor.annotation.module.Module;
import com.norlelor.video.app.tob.watchtrack.playstateevent.PlayStateTracker;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAlbumOperator;
import com.norlelor.video.lib.share.modulemanager.api.IWatchTrackApi;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

/**
 * 用来记录视频播放进度的一个 tracker
 *
 */
@Module(api = IWatchTrackApi.class, v2 = true, value = "WatchTrack")
public class WatchTrackImpl extends BaseWatchTrackModule {
    WatchTrackTobImpl mWatchTrack;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WatchTrackImpl sInstance;
    private PlayStateTracker mHuweiPlayerListener;

    public static WatchTrackImpl getInstance() {
        if (sInstance == null) {
            synchronized (WatchTrackImpl.class) {
                if (sInstance == null) {
                    sInstance = new WatchTrackImpl();
                }
            }
        }
        return sInstance;
    }

    private WatchTrackImpl() {
        mWatchTrack = new WatchTrackTobImpl();
    }

    @Override
    public IAlbumOperator getPlayRecordWatchTrack() {
        return mWatchTrack;
    }

    @Override
    public void onInit(Object player) {
        if (Project.getInstance().getBuild().getCustomerName().contains("huawei.tv")) {
            // Arguments that are not players, null included, are ignored and leave no listener
            // attached.
            if ((player != null) && (player instanceof IGalaVideoPlayer)) {
                mHuweiPlayerListener = new PlayStateTracker((IGalaVideoPlayer) player);
                ((IGalaVideoPlayer) player).addOnPlayerStateChangedListener(mHuweiPlayerListener);
            }
        }
    }

    @Override
    public void onRelease(Object player) {
        if (Project.getInstance().getBuild().getCustomerName().contains("huawei.tv")) {
            if ((player != null) && (player instanceof IGalaVideoPlayer)) {
                ((IGalaVideoPlayer) player).removeOnPlayerStateChangedListener(mHuweiPlayerListener);
                mHuweiPlayerListener = null;
            }
        }
    }
}
