/*
 * Three lifecycle hooks for the player, which take no arguments: start, stop and destroy.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface PlayerLifecycleCallback {

    void onStart();

    void onStop();

    void onDestroy();
}
