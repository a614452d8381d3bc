package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the waves of the focused item on its activity's wave layer: they start when an item that
 * asks for them gains focus and stop when it loses focus, is clicked or the page moves.
 */
public class WaveAnimManager {
    private static final WaveAnimManager INSTANCE = new WaveAnimManager();

    public static WaveAnimManager getInstance() {
        return INSTANCE;
    }

    public void onFocusChanged(View itemView, boolean hasFocus) {
        setFocus(itemView, hasFocus);
    }

    public void setFocus(View itemView, boolean hasFocus) {
        if (itemView == null) {
            return;
        }
        WaveAnimView waveView = WaveAnimViewFinder.getInstance().getWaveAnimView(itemView.getContext());
        if (waveView == null) {
            return;
        }
        if (hasFocus && itemView instanceof WaveAnimView.WaveAnimItem) {
            WaveAnimView.WaveAnimItem item = ((WaveAnimView.WaveAnimItem) itemView).getItemView();
            if (item != null && item.enableWaveAnim()) {
                waveView.startAnim(item, itemView);
                return;
            }
        }
        waveView.stopAnim();
    }

    public void onClick(Context context) {
        stop(context);
    }

    /** The page starts moving: the waves stop until it has settled. */
    public void onAnimatorStart(Context context) {
        stop(context);
    }

    /** The page has settled: the waves go on around the focused item, if it asks for them. */
    public void onAnimatorFinished(ViewGroup parent) {
        View focused = parent == null ? null : parent.findFocus();
        if (focused != null) {
            setFocus(focused, true);
        }
    }

    private void stop(Context context) {
        WaveAnimView waveView = WaveAnimViewFinder.getInstance().getWaveAnimView(context);
        if (waveView != null) {
            waveView.stopAnim();
        }
    }
}
