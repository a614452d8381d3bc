package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

/**
 * Tells listeners when the screen saver starts showing and when it stops.
 */
public interface IScreenSaverStatusDispatcher {
    interface IStatusListener {
        void onStart();

        void onStop();
    }

    void registerStatusListener(IStatusListener listener);

    void unregisterStatusListener(IStatusListener listener);

    void notifyStart();

    void notifyStop();
}
