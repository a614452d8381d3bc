/*
 * Implements every AdPlayerListener callback as a no-op, so a subclass can override just the
 * events it needs. Each boolean callback returns false, and each void callback ignores its
 * arguments.
 */
package com.norlelor.video.player.ads;

import android.view.KeyEvent;

import com.norlelor.sdk.player.IAdController;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;

public class EmptyAdPlayerListener implements AdPlayerListener
{
    @Override
    public void onAdEnd(IMediaPlayer player, IMedia media, int state)
    {
    }

    @Override
    public boolean onCustomEvent(int event, Object data)
    {
        return false;
    }

    @Override
    public void onAdHidden()
    {
    }

    @Override
    public boolean dispatchAdEvent(int event)
    {
        return false;
    }

    /**
     * Returning false follows the Android convention for a key event that was not consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        return false;
    }

    @Override
    public void onCompleted(IMediaPlayer player, IMedia old, IMedia now)
    {
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, IMedia current, ISdkError error)
    {
        return false;
    }

    @Override
    public void onPaused(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer, IMedia media)
    {
    }

    @Override
    public void onPreparing(IMediaPlayer mediaPlayer, IMedia media)
    {
    }

    @Override
    public void onResumed(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void onSleeped(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void onStarted(IMediaPlayer mediaPlayer, IMedia media, boolean isFullScreen)
    {
    }

    @Override
    public void onStopped(IMediaPlayer mediaPlayer, IMedia media)
    {
    }

    @Override
    public void onStopping(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void onWakeuped(IMediaPlayer mediaPlayer, IMedia media)
    {
    }

    @Override
    public void onAdShown()
    {
    }

    @Override
    public void onAdResumed(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void onAdInfo(IMediaPlayer player, int key, Object value)
    {
    }

    @Override
    public void onAdPaused(IMediaPlayer player, IMedia media)
    {
    }

    @Override
    public void setAdEventListener(IAdController.AdEventListener listener)
    {
    }

    @Override
    public void onAdStarted(IMediaPlayer player, IMedia media, int index) {}

    @Override
    public void onAdProgress(boolean isReady, int pos, int duration, float tag)
    {
    }
}
