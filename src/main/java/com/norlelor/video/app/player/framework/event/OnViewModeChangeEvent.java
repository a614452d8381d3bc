/*
 * Immutable event value for a view-mode switch. It carries the old mode, the new mode and the
 * window zoom ratio.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;

/**
 * The player's view mode changed, with the window zoom ratio.
 */
public class OnViewModeChangeEvent extends EventType {
    private final GalaPlayerViewMode from;
    private final GalaPlayerViewMode to;
    /**
     * The pingback handler's doOnViewModeChanged receives matching from, to and zoom values but
     * records only the lowercased name of the target mode.
     */
    private final float zoomRatio;

    public OnViewModeChangeEvent(GalaPlayerViewMode from, GalaPlayerViewMode to, float zoomRatio) {
        this.from = from;
        this.to = to;
        this.zoomRatio = zoomRatio;
    }

    public GalaPlayerViewMode getFrom() {
        return from;
    }

    public GalaPlayerViewMode getTo() {
        return to;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public String toString() {
        return "OnViewModeChangeEvent{" + "from=" + from + ", to=" + to + ", zoomRatio=" + zoomRatio + "}";
    }
}
