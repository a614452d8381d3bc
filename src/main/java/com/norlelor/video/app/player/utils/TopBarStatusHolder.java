package com.norlelor.video.app.player.utils;

import android.os.Bundle;

import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * The player profile of a video pushed from a phone: the common profile whose session key is the
 * push session the phone opened ("multi_screen_session").
 */
public class TopBarStatusHolder extends CommonPlayerProfile {
    private final SourceType sourceType;

    public TopBarStatusHolder(SourceType sourceType, Bundle externalParam) {
        super(new DefaultPlayerBridge());
        this.sourceType = sourceType;
        String session = externalParam == null ? null : externalParam.getString("multi_screen_session");
        if (session != null) {
            setSessionKey(session);
        }
    }

    public SourceType getSourceType() {
        return sourceType;
    }
}
