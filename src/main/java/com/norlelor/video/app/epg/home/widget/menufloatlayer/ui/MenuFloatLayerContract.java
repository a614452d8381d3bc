package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui;

/**
 * The menu layer's views.
 */
public interface MenuFloatLayerContract {
    /** A menu view that shows the user's sign-in state and redraws it after a login. */
    interface LoginRefreshView {
        void refreshOnLogin();
    }
}
