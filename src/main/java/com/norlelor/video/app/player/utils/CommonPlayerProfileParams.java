/*
 * A string map of player profile parameters that fills itself with two build-derived entries when
 * constructed and remembers the CommonPlayerProfile it was made for.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;

class CommonPlayerProfileParams extends HashMap<String, String> {
    final CommonPlayerProfile owner;

    CommonPlayerProfileParams(CommonPlayerProfile profile) {
        super();
        this.owner = profile;
        AppMethodBeat.i(60471);
        // Example: a build without small-window play support gives window_disable "1"; one with
        // support gives "0".
        put("window_disable", !Project.getInstance().getBuild().isSupportSmallWindowPlay() ? "1" : "0");
        put("p2", Project.getInstance().getBuild().getPingbackP2());
        AppMethodBeat.o(60471);
    }
}
