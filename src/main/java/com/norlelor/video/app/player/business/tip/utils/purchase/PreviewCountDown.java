package com.norlelor.video.app.player.business.tip.utils.purchase;

/**
 * One entry of the server's preview count-down texts: the tip type it is for and its text in full
 * screen and in the window.
 */
public class PreviewCountDown {
    public final String fullscreen;
    public final String window;
    public final int id;

    public PreviewCountDown(String fullscreen, String window, int id) {
        this.fullscreen = fullscreen;
        this.window = window;
        this.id = id;
    }
}
