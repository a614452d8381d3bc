package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.SdkError;

/**
 * The error a live programme's data reports before it has begun: the player stops and the error
 * panel tells the user when it starts.
 */
public class LiveNotStartedError extends SdkError {
    public LiveNotStartedError() {
        super(0, 0);
        setUniqueCode("live_not_started");
        setDetails("the live programme has not started");
    }
}
