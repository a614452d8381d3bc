/*
 * Three plain callbacks for an ad player: started, completed and error, with no arguments.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnAdPlayerStateChangedListener {

    void onStarted();

    void onCompleted();

    void onError();
}
