/*
 * Hands out error-button factories; each getFactory call builds a new DefaultErrorButtonFactory
 * bound to the given overlay context, and nothing is cached.
 */
package com.norlelor.video.app.player.business.error.actions;

import com.norlelor.video.app.player.framework.OverlayContext;

public abstract class ErrorButtonFactoryProvider {
    public static ErrorButtonFactory getFactory(OverlayContext overlayContext) {
        return new DefaultErrorButtonFactory(overlayContext);
    }
}
