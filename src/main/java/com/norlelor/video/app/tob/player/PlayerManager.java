/*
 * Tracks the one video player currently attached and a ToBPlayerStatus value describing what that
 * player is doing. The PlayerLifecycleListener returned by getPlayerListener is the entry point.
 * On attach it stores the player and registers a PlayerStatusListener, which then writes status
 * through setStatus as playback events arrive. getPlayer and getPlayerStatus expose both values to
 * PlayerStatusProvider callers. Depending on ToBBuildProvider flags and ModuleConfig, attach also
 * hooks the player into pingback stats, watch tracking, the media session controller, audio focus
 * and media key handling, and detach undoes each of these under the same checks before clearing
 * the player.
 */
package com.norlelor.video.app.tob.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.api.PlayerStatusProvider;
import com.norlelor.video.app.tob.api.ToBMMProvider;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.audio.AudioFocusManager;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.app.tob.pingback.PlayerPingbackListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerLifecycleListener;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.IPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;

public class PlayerManager implements PlayerStatusProvider {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile PlayerManager sInstance;

    private PlayerLifecycleListener playerListener;
    private IGalaVideoPlayer currentPlayer;

    /**
     * Starts as INITIALIZE and changes only through setStatus; detaching the player does not reset
     * it.
     */
    private ToBPlayerStatus status = ToBPlayerStatus.INITIALIZE;

    /**
     * The hex hash code tells instances apart in the logs.
     */
    private String logTag = "ToBPlayerManager@" + Integer.toHexString(hashCode());

    private PlayerManager(){
        AppMethodBeat.i(34032);
        // The listener is an inner class that writes currentPlayer of this instance, so it is
        // created once here and getPlayerListener always returns the same object.
        playerListener = new PlayerListener();
        AppMethodBeat.o(34032);
    }

    public static PlayerManager getInstance(){
        AppMethodBeat.i(34035);
        if (sInstance == null) {
            synchronized (PlayerManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null) {
                    sInstance = new PlayerManager();
                }
            }
        }
        PlayerManager instance = sInstance;
        AppMethodBeat.o(34035);
        return instance;
    }

    /**
     * Called by PlayerStatusListener on each playback event; the value is stored without any check
     * of the transition.
     */
    public void setStatus(ToBPlayerStatus status) {
        this.status = status;
    }

    @Override
    public IGalaVideoPlayer getPlayer() {
        // Null before the first attach and after a detach.
        return currentPlayer;
    }

    @Override
    public ToBPlayerStatus getPlayerStatus() {
        AppMethodBeat.i(34059);
        LogUtils.d(logTag, "getCurrentStatus ", status);
        ToBPlayerStatus currentStatus = status;
        AppMethodBeat.o(34059);
        return currentStatus;
    }

    public PlayerLifecycleListener getPlayerListener() {
        return playerListener;
    }

    /**
     * Keeps the listeners it added so that onPlayerDetached can remove the same objects.
     */
    private class PlayerListener implements PlayerLifecycleListener {
        private PlayerKeyEventHandler keyListener;
        private OnPlayerStateChangedListener statusListener;
        /**
         * Set only when isCached is true at attach time.
         */
        private OnPlayerStateChangedListener statsListener;

        @Override
        public void onPlayerAttached(IPlayer player) {
            AppMethodBeat.i(38570);
            LogUtils.d(logTag, "onPlayerCreated, player=", player, " ,mCurrentPlayer=", currentPlayer);
            // Players of any other type are ignored, and currentPlayer and the listeners keep
            // their previous values.
            if (player != null && player instanceof IGalaVideoPlayer) {
                currentPlayer = (IGalaVideoPlayer) player;
                // A fresh PlayerStatusListener is created for each attach, so its saved sleep
                // status starts over for each player.
                statusListener = new PlayerStatusListener();
                currentPlayer.addOnPlayerStateChangedListener(statusListener);

                if (ToBBuildProvider.getInstance().isCached()) {
                    statsListener = new PlayerPingbackListener();
                    currentPlayer.addOnPlayerStateChangedListener(statsListener);
                }

                if (ModuleConfig.isSupportWatchTrack()) {
                    ModuleManagerApiFactory.getWatchTrackApi().onInit(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isBuildFeatureEnabled()) {
                    ToBMMProvider.getToBVoiceApi().getGalaMediaSessionController().onPlayerAttached(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isAudioFocusEnabled()) {
                    AudioFocusManager.getInstance().attachPlayer(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isSupportMediaKey()) {
                    // The handler receives the player before it is registered as the key event
                    // callback.
                    keyListener = new PlayerKeyEventHandler();
                    keyListener.attachPlayer(currentPlayer);
                    currentPlayer.addKeyEventCallback(keyListener);
                }
            }
            AppMethodBeat.o(38570);
        }

        @Override
        public void onPlayerDetached(IPlayer player) {
            AppMethodBeat.i(38576);
            LogUtils.d(logTag, "onPlayerReleased, player=", player, " ,mCurrentPlayer=", currentPlayer);
            // A mismatch is only logged; the cleanup below always works on currentPlayer, not on
            // the player passed in.
            if (player != currentPlayer) {
                LogUtils.w(logTag, "onPlayerReleased, player object changed");
            }
            // With no attached player this does nothing, so a repeated detach has no effect.
            if (currentPlayer != null && currentPlayer instanceof IGalaVideoPlayer) {
                currentPlayer.removeOnPlayerStateChangedListener(statusListener);
                statusListener = null;

                // Each removal repeats the flag check used on attach, so only listeners that were
                // added get removed and nulled.
                if (ToBBuildProvider.getInstance().isCached()) {
                    currentPlayer.removeOnPlayerStateChangedListener(statsListener);
                    statsListener = null;
                }

                if (ModuleConfig.isSupportWatchTrack()) {
                    ModuleManagerApiFactory.getWatchTrackApi().onRelease(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isBuildFeatureEnabled()) {
                    ToBMMProvider.getToBVoiceApi().getGalaMediaSessionController().onPlayerDetached(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isAudioFocusEnabled()) {
                    AudioFocusManager.getInstance().detachPlayer(currentPlayer);
                }
                if (ToBBuildProvider.getInstance().isSupportMediaKey()) {
                    keyListener.detachPlayer(currentPlayer);
                    currentPlayer.removeKeyEventCallback(keyListener);
                    keyListener = null;
                }
                // Cleared last because every step above still needs the reference.
                currentPlayer = null;
            }
            AppMethodBeat.o(38576);
        }
    }

}
