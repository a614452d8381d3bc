/*
 * Bridges MediaPlayer callbacks to native code. The constructor builds one listener object for
 * each of eight MediaPlayer events and stores it in a public field, where the caller can register
 * it on a player. Each listener logs the event (except timed text) and forwards it through a
 * retry_ wrapper to the matching native method. Each wrapper retries the native call once when the
 * first attempt throws UnsatisfiedLinkError, and a second failure propagates to the MediaPlayer
 * callback.
 */
package com.norlelor.uniplayer;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class AndroidPlayerListener {
    private static String TAG = "Uniplayer-AndroidPlayerListener";

    public AndroidPlayerListener()
    {
        AppMethodBeat.i(26165);
        mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener()
        {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent)
            {
                AppMethodBeat.i(26024);
                Log.d(TAG, "onBufferingUpdate(" + mp + ", " + percent + ")");
                retry_nativeOnBufferingUpdate(mp, percent);
                AppMethodBeat.o(26024);
            }

        };
        mOnCompletionListener = new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                AppMethodBeat.i(26085);
                Log.d(TAG, "onCompletion(" + mp + ")");
                retry_nativeOnCompletion(mp);
                AppMethodBeat.o(26085);
            }
        };
        mOnErrorListener = new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                AppMethodBeat.i(26116);
                Log.d(TAG, "onError(" + mp + ", " + what + ", " + extra+ ")");
                retry_nativeOnError(mp, what, extra);
                AppMethodBeat.o(26116);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for it.
                return true;
            }
        };
        mOnInfoListener = new MediaPlayer.OnInfoListener()
        {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra)
            {
                AppMethodBeat.i(25955);
                Log.d(TAG, "onInfo(" + mp + ", " + what + ", " + extra+ ")");
                retry_nativeOnInfo(mp, what, extra);
                AppMethodBeat.o(25955);
                // Returning true tells MediaPlayer the info event was handled.
                return true;
            }
        };
        mOnPreparedListener = new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                AppMethodBeat.i(25926);
                Log.d(TAG, "OnPrepared(" + mp + ")");
                retry_nativeOnPrepared(mp);
                AppMethodBeat.o(25926);
            }
        };
        mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener()
        {
            @Override
            public void onSeekComplete(MediaPlayer mp)
            {
                AppMethodBeat.i(25987);
                Log.d(TAG, "onSeekComplete(" + mp + ")");
                retry_nativeOnSeekComplete(mp);
                AppMethodBeat.o(25987);
            }
        };
        mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener()
        {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
            {
                AppMethodBeat.i(26054);
                Log.d(TAG, "onVideoSizeChanged(" + mp + ", " + width + ", " + height + ")");
                retry_nativeOnVideoSizeChanged(mp, width, height);
                AppMethodBeat.o(26054);
            }
        };
        mOnTimedTextListener = new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                AppMethodBeat.i(26151);
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                String textContent = "";
                // A null TimedText, or one with no bounds, forwards zero coordinates. A null text
                // also forwards "" as the content. A non-null text passes getText() through as is,
                // which may be null.
                if(text != null)
                {
                    if(text.getBounds() != null) {
                        left = text.getBounds().left;
                        top = text.getBounds().top;
                        right = text.getBounds().right;
                        bottom = text.getBounds().bottom;
                    }
                    textContent = text.getText();
                }
                retry_nativeOnTimedText(mp, left, top, right, bottom, textContent);
                AppMethodBeat.o(26151);
            }
        };
        AppMethodBeat.o(26165);
    }
    public MediaPlayer.OnPreparedListener  mOnPreparedListener;
    public MediaPlayer.OnInfoListener  mOnInfoListener;
    public MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    public MediaPlayer.OnBufferingUpdateListener  mOnBufferingUpdateListener;
    public MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public MediaPlayer.OnCompletionListener mOnCompletionListener;
    public MediaPlayer.OnErrorListener  mOnErrorListener;
    public MediaPlayer.OnTimedTextListener mOnTimedTextListener;

    public long mNativeListener;

    /**
     * Each retry_ wrapper makes at most two attempts, and only UnsatisfiedLinkError triggers the
     * second one.
     */
    public void retry_nativeOnBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            nativeOnBufferingUpdate(mp, percent);
        } catch (UnsatisfiedLinkError e) {
            nativeOnBufferingUpdate(mp, percent);
        }
    }

    public void retry_nativeOnCompletion(MediaPlayer mp) {
        try {
            nativeOnCompletion(mp);
        } catch (UnsatisfiedLinkError e) {
            nativeOnCompletion(mp);
        }
    }

    public void retry_nativeOnError(MediaPlayer mp, int what, int extra) {
        try {
            nativeOnError(mp, what, extra);
        } catch (UnsatisfiedLinkError e) {
            nativeOnError(mp, what, extra);
        }
    }

    public void retry_nativeOnInfo(MediaPlayer mp, int what, int extra) {
        try {
            nativeOnInfo(mp, what, extra);
        } catch (UnsatisfiedLinkError e) {
            nativeOnInfo(mp, what, extra);
        }
    }

    public void retry_nativeOnPrepared(MediaPlayer mp) {
        try {
            nativeOnPrepared(mp);
        } catch (UnsatisfiedLinkError e) {
            nativeOnPrepared(mp);
        }
    }

    public void retry_nativeOnSeekComplete(MediaPlayer mp) {
        try {
            nativeOnSeekComplete(mp);
        } catch (UnsatisfiedLinkError e) {
            nativeOnSeekComplete(mp);
        }
    }

    public void retry_nativeOnTimedText(MediaPlayer mp, int left, int top, int right, int bottom, String textContent) {
        try {
            nativeOnTimedText(mp, left, top, right, bottom, textContent);
        } catch (UnsatisfiedLinkError e) {
            nativeOnTimedText(mp, left, top, right, bottom, textContent);
        }
    }

    public void retry_nativeOnVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            nativeOnVideoSizeChanged(mp, width, height);
        } catch (UnsatisfiedLinkError e) {
            nativeOnVideoSizeChanged(mp, width, height);
        }
    }

    public native void nativeOnBufferingUpdate(MediaPlayer mp, int percent);
    public native void nativeOnCompletion(MediaPlayer mp);
    public native void nativeOnError(MediaPlayer mp, int what, int extra);
    public native void nativeOnInfo(MediaPlayer mp, int what, int extra);
    public native void nativeOnPrepared(MediaPlayer mp);
    public native void nativeOnSeekComplete(MediaPlayer mp);
    public native void nativeOnTimedText(MediaPlayer mp, int left, int top, int right, int bottom, String textContent);
    public native void nativeOnVideoSizeChanged(MediaPlayer mp, int width, int height);
}
