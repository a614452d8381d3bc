/*
 * A lighter player that builds on the SDK's IMediaPlayer. It adds key dispatch and an extra
 * ad-info listener whose callback receives the player and two int codes.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;

import com.norlelor.sdk.player.IMediaPlayer;

public interface ISimplePlayer extends IMediaPlayer, IPlayer {
    boolean dispatchKeyEvent(KeyEvent event);

    void setOnAdInfoExtListener(OnAdInfoExtListener listener);

    /**
     * Receives the reporting player plus what and extra ints, the same two ints this listener's
     * callback receives.
     */
    interface OnAdInfoExtListener {
        void onAdInfo(ISimplePlayer player, int what, int extra);
    }
}
