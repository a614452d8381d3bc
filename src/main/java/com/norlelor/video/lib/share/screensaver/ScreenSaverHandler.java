/*
 * Routes all screen saver status through one static Dispatcher. The static register methods
 * forward to it, and getDispatcher hands it to the screen saver, which calls notifyStart and
 * notifyStop. Listeners sit in a copy-on-write list, so they can be registered during a
 * notification.
 */
package com.norlelor.video.lib.share.screensaver;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's screen saver status dispatcher: the screen saver calls notifyStart / notifyStop when it
 * shows and closes, and every registered listener hears of it (a listener is registered once).
 */
public class ScreenSaverHandler {
    private static final String TAG = "ScreenSaverHandler";
    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static IScreenSaverStatusDispatcher getDispatcher() {
        return DISPATCHER;
    }

    public static void registerStatusListener(IScreenSaverStatusDispatcher.IStatusListener listener) {
        DISPATCHER.registerStatusListener(listener);
    }

    public static void unregisterStatusListener(IScreenSaverStatusDispatcher.IStatusListener listener) {
        DISPATCHER.unregisterStatusListener(listener);
    }

    private static class Dispatcher implements IScreenSaverStatusDispatcher {
        private final CopyOnWriteArrayList<IStatusListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerStatusListener(IStatusListener listener) {
            // A null listener is ignored, and addIfAbsent compares with equals.
            if (listener != null) {
                listeners.addIfAbsent(listener);
            }
        }

        @Override
        public void unregisterStatusListener(IStatusListener listener) {
            // Removing null or an unknown listener changes nothing.
            listeners.remove(listener);
        }

        @Override
        public void notifyStart() {
            LogUtils.i(TAG, "notifyStart, listeners=", listeners.size());
            // The loop walks a snapshot taken at its start, so a change made inside onStart counts
            // only from the next notification. An exception from a listener reaches the caller,
            // and the listeners after it are skipped.
            for (IStatusListener listener : listeners) {
                listener.onStart();
            }
        }

        @Override
        public void notifyStop() {
            LogUtils.i(TAG, "notifyStop, listeners=", listeners.size());
            for (IStatusListener listener : listeners) {
                listener.onStop();
            }
        }
    }
}
