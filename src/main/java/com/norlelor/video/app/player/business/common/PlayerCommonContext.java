package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * Playback state shared by one player's overlays and strategies: the progress observable is the
 * overlay context's ProgressDataModel (added here when the context has none yet), which the player
 * feeds with each progress tick, seek result and rate change.
 */
public class PlayerCommonContext {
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

    public void release() {
        progressObservable.clear();
        if (ownsProgressModel) {
            overlayContext.removeDataModel(ProgressDataModel.class);
        }
    }
}
