package com.norlelor.video.lib.share.sdk.player;

import android.content.Context;
import android.view.ViewGroup;

/**
 * How much the player's content is zoomed in a small window. With relative to the screen, the
 * ratio is a share of the screen width and the result is that width over the window's width;
 * otherwise the ratio itself is the result.
 */
public class WindowZoomRatio {
    private final boolean relativeToScreen;
    private final float ratio;

    public WindowZoomRatio(boolean relativeToScreen, float ratio) {
        this.relativeToScreen = relativeToScreen;
        this.ratio = ratio;
    }

    public float getResultRatio(Context context, ViewGroup.LayoutParams windowLayoutParams) {
        if (!relativeToScreen || context == null || windowLayoutParams == null || windowLayoutParams.width <= 0) {
            return ratio;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth * ratio / windowLayoutParams.width;
    }

    @Override
    public String toString() {
        return "WindowZoomRatio{relativeToScreen=" + relativeToScreen + ", ratio=" + ratio + "}";
    }
}
