package com.norlelor.video.player.widget.util;

import android.content.Context;
import android.view.View;

import com.norlelor.video.lib.share.utils.AnimationUtil;

/**
 * Shakes a player list item that focus tried to leave past the list's border, in the direction of
 * the key, so the user sees the end is reached.
 */
public class BorderShakeHelper {
    public static void startShake(Context context, View view, int direction, long duration, float cycles, float distance) {
        if (view == null) {
            return;
        }
        AnimationUtil.shakeAnimation(context, view, direction, duration, cycles, distance);
    }
}
