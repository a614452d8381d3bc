package com.norlelor.video.app.player.base.data.model;

import android.graphics.drawable.Drawable;

import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.app.player.business.shortvideo.ImmersiveCarouseLoadingOverlay;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * The immersive carousel's memory of its programmes: when the user leaves a programme, the video
 * it was playing and the position are kept, so coming back to that programme goes on where it
 * stopped. The carousel's background is the loading overlay's picture.
 */
public class ImmersiveCarouselDataModel implements DataModel {
    private final String TAG = "ImmersiveCarouselDataModel@" + Integer.toHexString(hashCode());
    private final OverlayContext overlayContext;
    private final PlayerCommonContext progressUpdater;
    private final ImmersiveCarouseLoadingOverlay loadingOverlay;
    private final Map<String, IVideo> playRecords = new HashMap<>();
    private long position;

    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onProgressChanged(long current, long duration) {
            position = current;
        }

        @Override
        public void onRateChanged(int rate) {
        }

        @Override
        public void onSeekResult(long current, boolean success, long duration) {
            if (success) {
                position = current;
            }
        }
    };

    public ImmersiveCarouselDataModel(OverlayContext overlayContext, PlayerCommonContext progressUpdater, ImmersiveCarouseLoadingOverlay loadingOverlay) {
        this.overlayContext = overlayContext;
        this.progressUpdater = progressUpdater;
        this.loadingOverlay = loadingOverlay;
        progressUpdater.getProgressObservable().addListener(progressListener);
    }

    /** The programme a video belongs to: its parent in the playlist, or the video itself. */
    private String programmeKey(IVideo video) {
        IVideoProvider provider = overlayContext.getVideoProvider();
        IVideo parent = provider == null ? null : provider.getParentVideo(video);
        IVideo programme = parent != null ? parent : video;
        return programme == null ? null : programme.getTvId();
    }

    /** Keeps the playing video and its position as the record of its programme. */
    public void saveCurrentPlayVideoRecord() {
        IVideo current = overlayContext.getVideoProvider().getCurrent();
        String key = programmeKey(current);
        if (key == null) {
            return;
        }
        IVideo record = current.clone();
        record.setStartPosition(position);
        playRecords.put(key, record);
        LogUtils.d(TAG, "saveCurrentPlayVideoRecord key=", key, ", position=", position);
    }

    /** The video to play for the given video's programme where it stopped; null when the programme has no record. */
    public IVideo getPlayRecord(IVideo video) {
        String key = programmeKey(video);
        return key == null ? null : playRecords.get(key);
    }

    public Drawable getCarouselBackgroundDrawable() {
        return loadingOverlay == null ? null : loadingOverlay.get();
    }

    @Override
    public void onDestroy() {
        progressUpdater.getProgressObservable().removeListener(progressListener);
        playRecords.clear();
    }
}
