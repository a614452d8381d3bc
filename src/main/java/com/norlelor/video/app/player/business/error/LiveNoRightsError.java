package com.norlelor.video.app.player.business.error;

import com.norlelor.sdk.player.SdkError;

/**
 * The error a started live programme's data reports when the user has no right to watch it.
 */
public class LiveNoRightsError extends SdkError {
    public LiveNoRightsError() {
        super(0, 0);
        setUniqueCode("live_started_no_rights");
        setDetails("the live programme has started and the user has no right to watch it");
    }
}
