/*
 * Immutable pair of a user token and a user id. ThirdAuthBlockHelper.prepare posts it as a sticky
 * bus value, and a waiting observer receives it.
 */
package com.norlelor.video.lib.share.operator;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class AuthReadyToStartEvent {
    public final String userToken;
    public final String userId;

    /**
     * Either argument may be null, because prepare passes Intent extras as read, and
     * getStringExtra gives null for a missing key.
     */
    public AuthReadyToStartEvent(String token, String userId) {
        this.userToken = token;
        this.userId = userId;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(70932);
        // the token is masked so that it never reaches the logs
        String text = "AuthReadyToStartEvent{usertoken='" + (this.userToken == null ? null : "***") + "', userid='" + this.userId + "'}";
        AppMethodBeat.o(70932);
        return text;
    }
}
