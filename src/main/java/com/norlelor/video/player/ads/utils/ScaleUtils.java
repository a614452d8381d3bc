package com.norlelor.video.player.ads.utils;

/**
 * Scale of the player's overlay marks in a player window: the window's ratio to full screen, but
 * never below the given least scale, so marks stay readable in a small window.
 */
public class ScaleUtils {
    public static float getScale(float minScale, float ratio) {
        return Math.max(minScale, ratio);
    }
}
