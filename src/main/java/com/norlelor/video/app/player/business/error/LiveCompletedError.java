package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.SdkError;

/**
 * The error a live programme reports when its stream has ended (it completed with nothing to
 * follow, or its data says it is over): the player stops and the error panel tells the user.
 */
public class LiveCompletedError extends SdkError {
    public LiveCompletedError() {
        super(0, 0);
        setUniqueCode("live_completed");
        setDetails("the live programme has ended");
    }
}
