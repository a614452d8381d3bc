/*
 * Callbacks that a player sends to an ad player. Content lifecycle callbacks carry the player and
 * the media they concern. The ad's own course (shown, started, paused, resumed, info, progress,
 * end, hidden) has separate callbacks. The methods that return boolean let the listener report
 * that it took the error, key, ad or custom event.
 */
package com.norlelor.video.player.ads;

import android.view.KeyEvent;

import com.norlelor.sdk.player.IAdController;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;

/**
 * What an ad player is told about the playback it serves: the content's states, the ad's states,
 * progress and info, keys and custom events (those that return true took the event).
 */
public interface AdPlayerListener {
    void onAdEnd(IMediaPlayer player, IMedia media, int state);

    boolean onCustomEvent(int event, Object data);

    void onAdHidden();

    boolean dispatchAdEvent(int event);

    boolean dispatchKeyEvent(KeyEvent e);

    /**
     * Gets both the media that finished and the media that replaces it, so a listener can tell a
     * switch from a plain end.
     */
    void onCompleted(IMediaPlayer player, IMedia old, IMedia now);

    boolean onError(IMediaPlayer mediaPlayer, IMedia current, ISdkError error);

    void onPaused(IMediaPlayer player, IMedia media);

    void onPrepared(IMediaPlayer mediaPlayer, IMedia media);

    void onPreparing(IMediaPlayer mediaPlayer, IMedia media);

    void onResumed(IMediaPlayer player, IMedia media);

    void onSleeped(IMediaPlayer player, IMedia media);

    void onStarted(IMediaPlayer mediaPlayer, IMedia media, boolean isFullScreen);

    void onStopped(IMediaPlayer mediaPlayer, IMedia media);

    void onStopping(IMediaPlayer player, IMedia media);

    void onWakeuped(IMediaPlayer mediaPlayer, IMedia media);

    void onAdShown();

    void onAdResumed(IMediaPlayer player, IMedia media);

    void onAdInfo(IMediaPlayer player, int key, Object value);

    void onAdPaused(IMediaPlayer player, IMedia media);

    /**
     * The controller's ad event listener is handed in here, not passed with each callback.
     */
    void setAdEventListener(IAdController.AdEventListener listener);

    void onAdStarted(IMediaPlayer player, IMedia media, int index);

    void onAdProgress(boolean isReady, int pos, int duration, float tag);
}
