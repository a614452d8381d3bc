package com.norlelor.video.app.player.framework;

/**
 * Data of one player that overlays share, kept by class (OverlayContext.addDataModel /
 * getDataModel). onDestroy is called when the model is removed or the player is released.
 */
public interface DataModel {
    void onDestroy();
}
