package com.norlelor.video.lib.share.pingback2;

/**
 * A card that sends its interact-market pingbacks itself; the shared page pingbacks skip it while
 * isInteract() is true.
 */
public interface InteractCard {
    boolean isInteract();
}
