package com.norlelor.video.app.albumdetail.panel;

/**
 * A panel of the album detail page.
 */
public interface DetailPanel {
    /** Told by the panel's buttons when one of them was shown or hidden, so the row can re-lay its focus. */
    interface DetailPanelCallback {
        void onButtonVisibilityChanged();
    }
}
