/*
 * Base class for components that schedule delayed work on the main thread and drop it when
 * playback stops, fails or completes. postMessage sends messages to a Handler on the main looper,
 * and that Handler uses this object as its callback. handleMessage here declines every message, so
 * subclasses override it to act on them. onStopping, onError and onCompleted each call reset,
 * which discards all pending messages; the other player callbacks do nothing.
 */
package com.norlelor.video.player.watermark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;

public class DelayedMessageHandler implements Handler.Callback, IMediaPlayer.OnStateChangedListener {
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), this);

    public DelayedMessageHandler() {
    }

    public void postMessage(int what, int arg1, int arg2, Object obj, int delayMs) {
        Message m = handler.obtainMessage(what, arg1, arg2, obj);
        // A negative delay is clamped to 0, so the message is queued to run as soon as possible;
        // for example, delayMs -50 is sent with delay 0.
        handler.sendMessageDelayed(m, delayMs > 0 ? delayMs : 0);
    }

    public void clearMessages() {
        // A null token removes every pending message and Runnable on this Handler, including any
        // not sent through postMessage.
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        clearMessages();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as unhandled, so Handler goes on to its own
        // handleMessage.
        return false;
    }

    @Override
    public void onPreparing(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, boolean isFullScreen) {

    }

    @Override
    public void onStopping(IMediaPlayer iMediaPlayer, IMedia iMedia) {
        reset();
    }

    @Override
    public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, IMedia iMedia, ISdkError iSdkError) {
        reset();
        return false;
    }

    @Override
    public void onPaused(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onResumed(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, IMedia newMedia) {
        reset();
    }

    @Override
    public void onAdStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int index) {

    }

    @Override
    public void onAdEnd(IMediaPlayer iMediaPlayer, IMedia iMedia, int state) {

    }

    @Override
    public void onAdPaused(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onAdResumed(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onSleeped(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }

    @Override
    public void onWakeuped(IMediaPlayer iMediaPlayer, IMedia iMedia) {

    }
}
