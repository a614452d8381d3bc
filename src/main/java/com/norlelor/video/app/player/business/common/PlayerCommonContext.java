package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.IEventInput;

/**
 * Playback state shared by one player's overlays and strategies: the progress observable is the
 * overlay context's ProgressDataModel (added here when the context has none yet), which the player
 * feeds with each progress tick, seek result and rate change. It also hears the user's seeks on
 * the seek bar panel and passes the position being sought to the progress listeners, so that
 * progress runs both ways between the panel and the other overlays (the seek's result comes from
 * the player).
 */
public class PlayerCommonContext implements IEventInput.OnUserSeekListener {
    private final OverlayContext overlayContext;
    private final ProgressDataModel progressObservable;
    private final boolean ownsProgressModel;

    public PlayerCommonContext(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
        ProgressDataModel model = overlayContext.getDataModel(ProgressDataModel.class);
        this.ownsProgressModel = model == null;
        if (model == null) {
            model = new ProgressDataModel();
            overlayContext.addDataModel(ProgressDataModel.class, model);
        }
        this.progressObservable = model;
    }

    public ProgressDataModel getProgressObservable() {
        return progressObservable;
    }

    @Override
    public void onSeekBegin(long progress) {
    }

    @Override
    public void onSeekProgressChanged(long progress, long direction, long max) {
        progressObservable.onProgressChanged(progress, max);
    }

    @Override
    public void onSeekEnd(long progress, long viewProgress, boolean isSeekToLatest) {
    }

    @Override
    public void onSeekCancel(long progress) {
    }

    @Override
    public void onSeekForbidden(long progress, long direction, int type) {
    }

    public void release() {
        progressObservable.clear();
        if (ownsProgressModel) {
            overlayContext.removeDataModel(ProgressDataModel.class);
        }
    }
}
