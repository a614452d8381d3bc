package com.norlelor.video.app.player.business.controller.overlay;

/**
 * The corner mark of a menu item: its kind and, for a URL corner, the image URL.
 */
public class CornerInfo {
    public CornerType cornerType;
    public String cornerUrl;

    public enum CornerType {
        URL
    }
}
