/*
 * Keeps one WaveAnimView per Context in a process-wide map. An activity registers its layer from
 * its layout, WaveAnimManager finds it by the item view's context, and removing it stops its
 * waves.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** The wave layer of each activity: the WaveAnimView its layout holds. */
public class WaveAnimViewFinder {
    private static final WaveAnimViewFinder INSTANCE = new WaveAnimViewFinder();
    private final Map<Context, WaveAnimView> views = new WeakHashMap<>();

    public static WaveAnimViewFinder getInstance() {
        return INSTANCE;
    }

    /** Takes the wave layer from the activity's layout (the view itself or a child of it). */
    public synchronized void setWaveAnimViewFromActivityLayout(View layoutView, Context context) {
        WaveAnimView waveView = null;
        if (layoutView instanceof WaveAnimView) {
            waveView = (WaveAnimView) layoutView;
        } else if (layoutView instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) layoutView;
            // Only direct children are searched, and the first WaveAnimView wins; a deeper layer
            // is not found.
            for (int i = 0; i < group.getChildCount() && waveView == null; i++) {
                if (group.getChildAt(i) instanceof WaveAnimView) {
                    waveView = (WaveAnimView) group.getChildAt(i);
                }
            }
        }
        // With no layer found or a null context the map is unchanged, so an earlier entry stays.
        if (waveView != null && context != null) {
            views.put(context, waveView);
        }
    }

    public synchronized WaveAnimView getWaveAnimView(Context context) {
        return context == null ? null : views.get(context);
    }

    public synchronized void removeLayoutWaveView(Context context) {
        WaveAnimView waveView = views.remove(context);
        if (waveView != null) {
            // stopAnim shows the item's play image again and redraws the layer empty.
            waveView.stopAnim();
        }
    }
}
