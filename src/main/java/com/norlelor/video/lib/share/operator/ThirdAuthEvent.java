/*
 * Mutable holder for a single user token that is set directly on the public field after
 * construction.
 */
package com.norlelor.video.lib.share.operator;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ThirdAuthEvent {
    public String userToken;

    @Override
    public String toString() {
        AppMethodBeat.i(68581);
        // A null token prints as the text null inside the quotes.
        String text = "ThirdAuthEvent{userToken='" + this.userToken + "'}";
        AppMethodBeat.o(68581);
        return text;
    }
}
