/*
 * Declares one hook for each Activity lifecycle callback, plus the result and instance-state
 * calls, which a player page forwards to the player set with setCurrentPlayer and read back with
 * getCurrentPlayer.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

/**
 * Passes a player page's activity lifecycle on to its current player.
 */
public interface IActivityLifecycleManager {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onRestart();

    void onStop();

    void onDestroy();

    void onNewIntent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    IActivityLifecycleManager setCurrentPlayer(IGalaVideoPlayer player);

    IGalaVideoPlayer getCurrentPlayer();
}
