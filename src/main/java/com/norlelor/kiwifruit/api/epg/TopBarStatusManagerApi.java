package com.norlelor.kiwifruit.api.epg;

import android.content.Context;

import com.norlelor.video.app.epg.api.EpgInterfaceProvider;

/**
 * The home top bar's status for components outside the home: listeners are added to and removed
 * from the home's top-bar status manager, which also tells whether the bar is closed.
 */
public class TopBarStatusManagerApi {
    public static void register(IApiTopBarStatusListener listener) {
        EpgInterfaceProvider.getTopBarStatusMgr().addListener(listener);
    }

    public static void unregister(IApiTopBarStatusListener listener) {
        EpgInterfaceProvider.getTopBarStatusMgr().removeListener(listener);
    }

    /** True once the top bar has closed (and before it first opens). */
    public static boolean isAfterClose(Context context) {
        return EpgInterfaceProvider.getTopBarStatusMgr().isClosed(context);
    }
}
