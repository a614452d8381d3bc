/*
 * Re-broadcasts the player manager's current status to PlayerStatusListeners when a player-state
 * event arrives or loading begins, and answers whether the player counts as paused. Neither
 * receiver reads a status from its event; both ask IPlayerManager at delivery time, so listeners
 * see whatever the manager reports at that moment. Both receivers are registered in the
 * constructor.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.ListenerGroup;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;

public final class PlayerStatusMonitor {
    private final IPlayerManager playerManager;
    private final StatusDispatcher listeners = new StatusDispatcher();

    public PlayerStatusMonitor(final OverlayContext overlayContext) {
        AppMethodBeat.i(85178);
        playerManager = overlayContext.getPlayerManager();
        // The receiver fields are assigned by their initializers before this body runs, so neither
        // registration passes null.
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        AppMethodBeat.o(85178);
    }

    public boolean isPaused() {
        AppMethodBeat.i(85182);
        PlayerStatus status = playerManager.getStatus();
        // Only PAUSE, AD_PAUSE and SLEEP count as paused; LOADING and every other status return
        // false.
        boolean paused = status == PlayerStatus.PAUSE || status == PlayerStatus.AD_PAUSE || status == PlayerStatus.SLEEP;
        AppMethodBeat.o(85182);
        return paused;
    }


    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(61534);
            handleStateEvent(event);
            AppMethodBeat.o(61534);
        }

        public void handleStateEvent(OnPlayerStateEvent event) {
            AppMethodBeat.i(61530);
            // Unlike PlayerStateHolder.setState, no comparison with the last status is made, so
            // repeated events with an unchanged status still notify every listener.
            listeners.onPlayerStatusChanged(playerManager.getStatus());
            AppMethodBeat.o(61530);
        }
    };

    private final EventReceiver<OnPlayerLoadingEvent> loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            AppMethodBeat.i(79870);
            handleLoadingEvent(event);
            AppMethodBeat.o(79870);
        }

        public void handleLoadingEvent(OnPlayerLoadingEvent event) {
            AppMethodBeat.i(79868);
            // Only the start of loading notifies; any other loading state is dropped.
            if (event.getState() == NormalState.BEGIN) {
                listeners.onPlayerStatusChanged(playerManager.getStatus());
            }
            AppMethodBeat.o(79868);
        }
    };

    /**
     * Passes each status to every listener returned by getListeners, in that order.
     */
    private static class StatusDispatcher extends ListenerGroup<PlayerStatusListener> implements PlayerStatusListener {
        @Override
        public void onPlayerStatusChanged(PlayerStatus status) {
            AppMethodBeat.i(76371);
            for (PlayerStatusListener listener : getListeners()) {
                listener.onPlayerStatusChanged(status);
            }
            AppMethodBeat.o(76371);
        }
    }
}
