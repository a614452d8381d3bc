/*
 * Sends network state changes to registered listeners through one process-wide instance that is
 * created when the class is initialized. The constructor subscribes once to NetWorkManager and
 * passes only real state changes to the dispatcher. The dispatcher calls each listener that is
 * still alive and drops references whose listener has been garbage collected. Listeners are held
 * weakly, so a caller must keep its own strong reference for as long as it wants callbacks.
 */
package com.norlelor.video.lib.share.sdk.player.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.Observable;
import com.norlelor.video.lib.framework.core.network.check.INetWorkManager;
import com.norlelor.video.lib.framework.core.network.check.NetWorkManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.NetworkChangeListener;

import java.lang.ref.WeakReference;

public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE;

    private final ListenerDispatcher dispatcher;

    /**
     * get NetworkMonitor instance
     *
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkMonitor() {
        AppMethodBeat.i(85207);
        dispatcher = new ListenerDispatcher();

        NetWorkManager netWorkManager = NetWorkManager.getInstance();
        // If NetWorkManager is unavailable, nothing is registered, so listeners can still be added
        // but are never called.
        if (netWorkManager != null) {
            netWorkManager.registerStateChangedListener(new INetWorkManager.OnNetStateChangedListener() {
                @Override
                public void onStateChanged(int oldState, int newState) {
                    AppMethodBeat.i(78876);
                    LogUtils.i("NetworkMonitor", "onStateChanged oldState=", oldState, ", newState=", newState);
                    // Callbacks where the old and new states are equal are ignored, so listeners
                    // see only transitions.
                    if (oldState != newState) {
                        dispatcher.onNetworkChange(newState);
                    }
                    AppMethodBeat.o(78876);
                }
            });
        } else {
            LogUtils.w("NetworkMonitor", "get NetWorkManager failed");
        }
        AppMethodBeat.o(85207);
    }

    /**
     * add Network Change Listener
     * the listener is held through a weak reference
     *
     * @param listener listener to add
     */
    public void addListener(NetworkChangeListener listener) {
        AppMethodBeat.i(85208);
        // Each call wraps the listener in a new WeakReference, and a null listener gives an entry
        // that the next dispatch removes.
        dispatcher.addListener(new WeakReference<>(listener));
        AppMethodBeat.o(85208);
    }


    public void removeListener(NetworkChangeListener listener) {
        AppMethodBeat.i(85209);
        if (listener == null) {
            AppMethodBeat.o(85209);
            return;
        }
        // Matches the referent by identity and removes only the first reference that matches.
        for (WeakReference<NetworkChangeListener> listenerWeakReference : dispatcher.getListeners()) {
            if (listenerWeakReference.get() == listener) {
                dispatcher.removeListener(listenerWeakReference);
                break;
            }
        }
        AppMethodBeat.o(85209);
    }

    private static class ListenerDispatcher extends Observable<WeakReference<NetworkChangeListener>>
            implements NetworkChangeListener {

        @Override
        public void onNetworkChange(int networkState) {
            AppMethodBeat.i(84916);
            for (WeakReference<NetworkChangeListener> listener : getListeners()) {
                NetworkChangeListener networkChangeListener = listener.get();
                // A cleared reference means the listener was collected, so it is pruned during
                // dispatch.
                if (networkChangeListener != null) {
                    networkChangeListener.onNetworkChange(networkState);
                } else {
                    super.removeListener(listener);
                }
            }
            AppMethodBeat.o(84916);
        }
    }

    static {
        // Because the instance is created eagerly, the NetWorkManager subscription happens when
        // the class is first used.
        AppMethodBeat.i(85210);
        INSTANCE = new NetworkMonitor();
        AppMethodBeat.o(85210);
    }
}
