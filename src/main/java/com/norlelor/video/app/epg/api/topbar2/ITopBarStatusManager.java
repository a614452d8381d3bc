package com.norlelor.video.app.epg.api.topbar2;

import android.content.Context;

/**
 * The open/closed state of the home top bar: 1 while it opens, -2 when closed. Listeners hear
 * when it starts opening, when it has closed, and each frame of its open and close animations.
 */
public interface ITopBarStatusManager {
    void addListener(TopBarStatusListener listener);

    void removeListener(TopBarStatusListener listener);

    int getStatus(Context context);

    boolean isClosed(Context context);

    interface TopBarStatusListener {
        void beforeOpen();

        void afterClose();

        default void onOpenAnimUpdate(float fraction, float extra) {
        }

        default void onCloseAnimUpdate(float fraction, float extra) {
        }
    }
}
