package com.norlelor.video.app.epg.startup;

/**
 * Whether the start-up animation is still to play before the home screen: set while it plays.
 */
public class StartupAnimHelper {
    private static volatile boolean needAnimation;

    public static boolean needAnimation() {
        return needAnimation;
    }

    public static void setNeedAnimation(boolean need) {
        needAnimation = need;
    }
}
