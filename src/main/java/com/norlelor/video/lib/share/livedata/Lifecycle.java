package com.norlelor.video.lib.share.livedata;

/**
 * The lifecycle steps of a screen as its parts (top bar items, cards) follow them.
 */
public interface Lifecycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDetach();
}
