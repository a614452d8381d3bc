package com.norlelor.video.player.ads.pause;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.norlelor.sdk.player.utils.LogUtils;

/**
 * The background music of a pause ad: one track at a time, played from its address while the ad
 * shows. It plays only when the music stream is audible.
 */
public class AudioPlayer {
    private static final String TAG = "Player/ads/AudioPlayer";
    private final Context context;
    private MediaPlayer mediaPlayer;
    private volatile boolean prepared;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /** Whether ad music may play: the music stream is not muted. */
    public boolean isEnabled() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null || am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    public synchronized void play(String url) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    synchronized (AudioPlayer.this) {
                        if (mp != mediaPlayer) {
                            return;
                        }
                        prepared = true;
                        mp.start();
                        AudioPlayer.this.notifyAll();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d(TAG, "onCompletion");
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.d(TAG, "play failed: " + e);
            stop();
        }
    }

    /** A track is loaded (it plays or has played). */
    public synchronized boolean isAvailable() {
        return mediaPlayer != null && prepared;
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Waits up to timeoutMs for the track to be loaded and returns how long it still plays (in
     * milliseconds), or 0 when there is none.
     */
    public synchronized int waitForDuration(int timeoutMs) {
        long end = SystemClock.uptimeMillis() + timeoutMs;
        while (mediaPlayer != null && !prepared) {
            long left = end - SystemClock.uptimeMillis();
            if (left <= 0) {
                return 0;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return 0;
            }
        }
        if (mediaPlayer == null) {
            return 0;
        }
        return Math.max(0, mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                if (prepared) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                LogUtils.d(TAG, "stop: " + e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        notifyAll();
    }
}
