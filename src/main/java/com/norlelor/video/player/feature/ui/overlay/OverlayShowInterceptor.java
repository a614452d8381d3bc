package com.norlelor.video.player.feature.ui.overlay;

import android.os.Bundle;

/**
 * Registered for an overlay class: asked before that overlay shows, and takes the show over
 * when it returns true.
 */
public interface OverlayShowInterceptor extends OverlayController {
    boolean interceptShow(int showType, int level, Bundle bundle);
}
