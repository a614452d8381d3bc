package com.norlelor.video.app.player.framework;

/**
 * A player function that cannot be on together with certain others (e.g. quick watch and
 * watch-only-him): its own key, the keys it conflicts with, and how to tell and close it.
 */
public interface ConflictFunc {
    String getFuncName(OverlayContext overlayContext);

    boolean isOpened(OverlayContext overlayContext);

    void closeFunc(OverlayContext overlayContext);

    String[] getConflictFuncKeyList();

    String getSelfFuncKey();
}
