package com.norlelor.video.app.pugc.api;

import android.view.KeyEvent;

/**
 * A PUGC page presenter as its host tab page drives it: page and activity lifecycle, keys, and the
 * data the host hands in. Members with a body are the ones a presenter may leave alone.
 */
public interface PugcPageCallback {
    void onPageIn();

    void onPageOut();

    void onActivityIn();

    void onActivityPause();

    void onActivityStop();

    void onDestroy();

    boolean onKeyEvent(KeyEvent keyEvent);

    /** The host view the presenter draws into and asks to exit. */
    void setPageView(Object pageView);

    default void setData(Object data) {
    }

    default void backToTop() {
    }

    default void requestDefaultFocus() {
    }
}
