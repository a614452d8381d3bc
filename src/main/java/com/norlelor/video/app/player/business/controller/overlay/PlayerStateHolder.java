/*
 * Keeps a single int player state and tells the StateListeners in its dispatcher about each
 * change; setting the value it already holds notifies no one. isActive compares the state with
 * 1004.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.ListenerGroup;

@Deprecated
public class PlayerStateHolder {
    private final StateDispatcher listeners;
    /**
     * volatile, so a state written by setState on one thread is visible to getState and isActive
     * on another.
     */
    private volatile int state;

    public PlayerStateHolder() {
        AppMethodBeat.i(29116);
        listeners = new StateDispatcher();
        AppMethodBeat.o(29116);
    }

    public void setState(int state) {
        AppMethodBeat.i(29130);
        if (this.state != state) {
            this.state = state;
            listeners.onStateChanged(state);
        }
        AppMethodBeat.o(29130);
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        return state == 1004;
    }

    /**
     * Fans one change out to each listener returned by getListeners, in that order.
     */
    private static class StateDispatcher extends ListenerGroup<StateListener> implements StateListener {
        @Override
        public void onStateChanged(int state) {
            AppMethodBeat.i(37672);
            for (StateListener listener : getListeners()) {
                listener.onStateChanged(state);
            }
            AppMethodBeat.o(37672);
        }
    }
}
