/*
 * Callbacks for the ad player's lifecycle stages, one per reported state.
 */
package com.norlelor.video.app.player.business.ad.player;

public interface AdStateListener {
    void onCompleted();

    void onError();

    void onLoading();

    void onPrepared();

    void onStarted();
}
