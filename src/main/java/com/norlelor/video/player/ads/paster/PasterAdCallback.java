package com.norlelor.video.player.ads.paster;

import android.graphics.Rect;

/**
 * An ad drawn over the player, asked where it is: the player's other views keep out of its
 * bounds.
 */
public interface PasterAdCallback {
    /** Whether the ad, while shown, covers part of the rectangle. */
    boolean isRectOverlapped(Rect rect);

    /** The ad's bounds while shown, else an empty rectangle. */
    Rect getAdBounds();
}
