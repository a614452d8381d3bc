package com.norlelor.video.player.ads.landpage;

/**
 * An ad's landing page shown over the player; while it shows, no pause ad appears.
 */
public interface LandPage {
    boolean isShowing();
}
