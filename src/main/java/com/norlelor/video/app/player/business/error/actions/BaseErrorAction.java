package com.norlelor.video.app.player.business.error.actions;

import com.norlelor.video.app.player.framework.OverlayContext;

/**
 * What a button of the error panel does when pressed, run with the player it belongs to.
 */
public abstract class BaseErrorAction implements Runnable {
    protected final OverlayContext overlayContext;

    protected BaseErrorAction(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }
}
