/*
 * Immutable event value that carries the new width and height of the player surface. Both are
 * fixed at construction.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * The player surface changed size.
 */
public class OnSurfaceSizeChangedEvent extends EventType {
    /**
     * Stored as given, with no check against zero or negative sizes.
     */
    private final int width;
    private final int height;

    public OnSurfaceSizeChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "OnSurfaceSizeChangedEvent{" + "width=" + width + ", height=" + height + "}";
    }
}
