/*
 * Holds an empty static clear that OverlayContext.clear delegates to.
 */
package com.norlelor.video.app.player.framework;

public abstract class INotifyEventCenter$$CC {
    public static void clear(INotifyEventCenter center) {
    }
}
