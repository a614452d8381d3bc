/*
 * Ties audio focus to one attached player through a lazily created singleton. attachPlayer
 * registers a PlayerStateListener, reads the player's volume to set the full and ducked levels,
 * and requests focus; the static focus listener then pauses, resumes or changes volume through the
 * singleton, and detachPlayer gives focus back. A volume is applied only while the player is
 * reported as playing; otherwise it is kept in savedVolume and applied by handlePlayingChanged
 * when playback starts. isHasStop records that a focus loss paused the player, so that a focus
 * gain undoes only such a pause.
 */
package com.norlelor.video.app.tob.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public class AudioFocusManager {
    /**
     * Level used while ducked: a third of the attached player's volume by integer division, so 100
     * gives 33 and 50 gives 16. It stays 0 until initVolume runs.
     */
    private static int duckVolume;
    private static volatile AudioFocusManager instance = null;
    // Pauses on focus loss, lowers the volume while ducked and restores playback on gain.
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AppMethodBeat.i(38281);
            AudioManager audioManager = (AudioManager) AppRuntimeEnv.get().getApplicationContext().getSystemService("audio");
            LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, focusChange= ", Integer.valueOf(focusChange));
            // Both ducking cases lower the volume instead of pausing.
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    AudioFocusManager.getInstance().pausePlayback();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    AudioFocusManager.getInstance().pausePlayback();
                    LogUtils.i("GalaAudioFocusManager", "onReceive OnPlayerStateEvent hasStop ");
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // Passing false means playback restarts only if a focus loss paused it and the
                    // player is neither sleeping nor released; the full level is then set, or
                    // deferred if playback has not yet resumed.
                    AudioFocusManager.getInstance().resumePlayback(false);
                    AudioFocusManager.getInstance().setVolume(AudioFocusManager.gainVolume);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                    AudioFocusManager.getInstance().setVolume(AudioFocusManager.duckVolume);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                AudioFocusManager.getInstance().setVolume(AudioFocusManager.duckVolume);
            }
            AppMethodBeat.o(38281);
        }
    };
    /**
     * Main-looper handler that receives focus callbacks on API 26 and later; abandonFocus empties
     * its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the player reports playing; setVolume applies a level only then.
     */
    private boolean isCanSetVolume = false;
    /**
     * Set when a level was stored in savedVolume because playback was not running.
     */
    private boolean isDelaySetVolume = false;
    /**
     * Set by pausePlayback after a focus-driven pause, and cleared when playback restarts.
     */
    private boolean isHasStop = false;
    private IGalaVideoPlayer mPlayer;
    /**
     * Starts at 100, because static initialization sets gainVolume before any instance exists;
     * abandonFocus resets it to the current full level.
     */
    private int savedVolume = gainVolume;
    private PlayerStateListener stateListener = new PlayerStateListener();
    /**
     * Full level restored on focus gain; initVolume replaces it with the attached player's volume.
     */
    private static int gainVolume = 100;

    static {
        AppMethodBeat.i(34308);
        AppMethodBeat.o(34308);
    }

    private AudioFocusManager() {
        AppMethodBeat.i(34172);
        AppMethodBeat.o(34172);
    }

    /**
     * Uses double-checked locking; the volatile field publishes the built instance to threads that
     * skip the lock.
     */
    public static AudioFocusManager getInstance() {
        AppMethodBeat.i(34180);
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        AudioFocusManager audioFocusManager = instance;
        AppMethodBeat.o(34180);
        return audioFocusManager;
    }

    /**
     * The player is stored before initVolume requests focus, so a focus callback that follows the
     * request already finds it.
     */
    public void attachPlayer(IGalaVideoPlayer iGalaVideoPlayer) {
        AppMethodBeat.i(34186);
        this.mPlayer = iGalaVideoPlayer;
        iGalaVideoPlayer.addOnPlayerStateChangedListener(this.stateListener);
        initVolume(this.mPlayer);
        AppMethodBeat.o(34186);
    }

    /**
     * Removes the listener from the stored player; abandonFocus then discards deferred volume and
     * queued callbacks before the reference is cleared.
     */
    public void detachPlayer(IGalaVideoPlayer iGalaVideoPlayer) {
        AppMethodBeat.i(34197);
        this.mPlayer.removeOnPlayerStateChangedListener(this.stateListener);
        abandonFocus();
        this.mPlayer = null;
        AppMethodBeat.o(34197);
    }

    /**
     * Example: a player at volume 60 gives gainVolume 60 and duckVolume 20. A null player returns
     * early, so no focus is requested.
     */
    private void initVolume(IGalaVideoPlayer iGalaVideoPlayer) {
        AppMethodBeat.i(34202);
        if (iGalaVideoPlayer == null) {
            LogUtils.e("GalaAudioFocusManager", "return player == null");
            AppMethodBeat.o(34202);
            return;
        }
        int volume = iGalaVideoPlayer.getVolume();
        gainVolume = volume;
        duckVolume = volume / 3;
        requestFocus();
        AppMethodBeat.o(34202);
    }

    /**
     * Called by PlayerStateListener on each playing or not-playing event; the flag decides whether
     * setVolume applies a level at once or defers it.
     */
    public void handlePlayingChanged(boolean isPlaying) {
        AppMethodBeat.i(34212);
        LogUtils.i("GalaAudioFocusManager", "doPlay, isPlaying = ", Boolean.valueOf(isPlaying), ", hasStop=", Boolean.valueOf(this.isHasStop), " ,delaySetVolume=", Boolean.valueOf(this.isDelaySetVolume));
        if (isPlaying) {
            this.isCanSetVolume = true;
            if (this.isDelaySetVolume) {
                setVolume(this.savedVolume);
            }
            // Focus is requested again each time playback reports playing, so playback resumed
            // after a loss asks for focus anew.
            requestFocus();
            // Clearing the flag keeps a later focus gain from calling start on playback that is
            // already running.
            if (this.isHasStop) {
                this.isHasStop = false;
            }
        } else {
            this.isCanSetVolume = false;
        }
        AppMethodBeat.o(34212);
    }

    private void requestFocus() {
        int result;
        AppMethodBeat.i(34215);
        LogUtils.i("GalaAudioFocusManager", "requestFocus");
        AudioManager audioManager = (AudioManager) AppRuntimeEnv.get().getApplicationContext().getSystemService("audio");
        // From API 26 callbacks arrive on the main-looper handler. Delayed gain is accepted, and
        // will-pause-when-ducked stops the system from ducking for us, so the CAN_DUCK branch does
        // the lowering itself. Without an AudioManager the result is 0; it is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes build = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            result = audioManager != null ? audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(build).setAcceptsDelayedFocusGain(true).setWillPauseWhenDucked(true).setOnAudioFocusChangeListener(mAudioFocusChangeListener, this.handler).build()) : 0;
        } else {
            result = audioManager != null ? audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : 0;
        }
        LogUtils.i("GalaAudioFocusManager", "requestFocus , result = ", Integer.valueOf(result), "  AUDIO_FOCUS_GAIN_VOLUME: " + gainVolume, "  AUDIO_FOCUS_DUCK_VOLUME: " + duckVolume);
        AppMethodBeat.o(34215);
    }

    /**
     * Besides releasing focus, this resets the volume bookkeeping so that a later attach starts
     * with no deferred level.
     */
    private void abandonFocus() {
        AppMethodBeat.i(34224);
        LogUtils.i("GalaAudioFocusManager", "abandonFocus");
        AudioManager audioManager = (AudioManager) AppRuntimeEnv.get().getApplicationContext().getSystemService("audio");
        if (audioManager != null) {
            LogUtils.i("GalaAudioFocusManager", "abandonFocus , result = ", Integer.valueOf(audioManager.abandonAudioFocus(mAudioFocusChangeListener)));
        }
        this.isDelaySetVolume = false;
        this.isCanSetVolume = false;
        this.savedVolume = gainVolume;
        // Drops focus callbacks still queued on the handler, so none arrives after the player is
        // detached.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(34224);
    }

    /**
     * Re-requests focus for the attached player and, if a focus loss paused it, forces a restart
     * even when the player is sleeping; any exception is only logged.
     */
    public void requestFocusFromResume() {
        AppMethodBeat.i(34234);
        try {
            if (this.mPlayer == null) {
                LogUtils.d("GalaAudioFocusManager", "requestFocusFromResume:  mPlayer == null");
            } else {
                requestFocus();
                if (this.isHasStop) {
                    resumePlayback(true);
                }
            }
        } catch (Exception e) {
            LogUtils.e("GalaAudioFocusManager", "requestFocusFromResume error:  ", e.getMessage());
        }
        AppMethodBeat.o(34234);
    }

    /**
     * force bypasses the sleeping and isHasStop checks but never the released check. Example: for
     * a sleeping player with isHasStop true, a focus gain (force false) does nothing, while
     * requestFocusFromResume (force true) starts it.
     */
    private void resumePlayback(boolean force) {
        AppMethodBeat.i(34240);
        if (this.mPlayer == null) {
            LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, start:  mPlayer == null");
            AppMethodBeat.o(34240);
            return;
        }
        boolean isSleeping = this.mPlayer.isSleeping();
        boolean isReleased = this.mPlayer.isReleased();
        LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, start:  sleeping: ", Boolean.valueOf(isSleeping), "  hasStop: ", Boolean.valueOf(this.isHasStop), " ,isReleased:", Boolean.valueOf(isReleased));
        if (!isReleased && ((!isSleeping && this.isHasStop) || force)) {
            LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, wakeup :  ");
            this.mPlayer.start();
            this.isHasStop = false;
        }
        AppMethodBeat.o(34240);
    }

    /**
     * Pauses only when PlayerManager reports PLAYING or AD_PLAYING and the player is not released;
     * a null status counts as not playing, so isHasStop stays false and a later gain leaves the
     * player alone.
     */
    private void pausePlayback() {
        AppMethodBeat.i(34249);
        if (this.mPlayer == null) {
            LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, pause:  mPlayer == null");
            AppMethodBeat.o(34249);
            return;
        }
        ToBPlayerStatus playerStatus = PlayerManager.getInstance().getPlayerStatus();
        boolean isPlaying = playerStatus != null && (playerStatus == ToBPlayerStatus.AD_PLAYING || playerStatus == ToBPlayerStatus.PLAYING);
        LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, isPlaying:  ", Boolean.valueOf(isPlaying));
        if (!this.mPlayer.isReleased() && isPlaying) {
            LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, real pause:  ");
            this.mPlayer.pause();
            this.isHasStop = true;
        }
        AppMethodBeat.o(34249);
    }

    /**
     * Clears isDelaySetVolume first, so a newly deferred level replaces an older one and an
     * applied level cancels it. Example: ducking while paused stores duckVolume, and
     * handlePlayingChanged applies it once playback starts. When playing but released, the level
     * is dropped rather than saved.
     */
    private void setVolume(int volume) {
        AppMethodBeat.i(34257);
        LogUtils.i("GalaAudioFocusManager", "setVolume, value=", Integer.valueOf(volume));
        if (this.mPlayer == null) {
            AppMethodBeat.o(34257);
            return;
        }
        LogUtils.i("GalaAudioFocusManager", "onAudioFocusChange, setVolume:  ", Integer.valueOf(volume), " canSetVolume: " + this.isCanSetVolume);
        this.isDelaySetVolume = false;
        if (this.isCanSetVolume) {
            if (!this.mPlayer.isReleased()) {
                this.mPlayer.setVolume(volume);
            }
        } else {
            this.isDelaySetVolume = true;
            this.savedVolume = volume;
        }
        AppMethodBeat.o(34257);
    }
}
