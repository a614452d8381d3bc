package com.norlelor.video.app.player.business.controller.widget.views;

/**
 * What a loading strategy asks of the LoadingView it is bound to.
 */
public interface LoadingViewApi {
    /** Whether this show is drawn over the picture (translucent) rather than on black. */
    boolean isTranslucentLoading();

    /** Whether the view has not been hidden yet since it was created (the player's first loading). */
    boolean isFirstShow();
}
