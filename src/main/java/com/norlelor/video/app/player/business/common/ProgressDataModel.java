package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.utils.ListenerDispatcher;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;

/**
 * The playing video's progress, shared by the overlays: the player reports each progress tick,
 * seek result and rate change here, and every listener added hears it.
 */
public class ProgressDataModel extends ListenerDispatcher<PlayerProgressListener> implements DataModel, PlayerProgressListener {
    @Override
    public void onProgressChanged(long position, long duration) {
        for (PlayerProgressListener listener : getListeners()) {
            listener.onProgressChanged(position, duration);
        }
    }

    @Override
    public void onRateChanged(int rate) {
        for (PlayerProgressListener listener : getListeners()) {
            listener.onRateChanged(rate);
        }
    }

    @Override
    public void onSeekResult(long position, boolean success, long duration) {
        for (PlayerProgressListener listener : getListeners()) {
            listener.onSeekResult(position, success, duration);
        }
    }

    @Override
    public void onDestroy() {
        clear();
    }
}
