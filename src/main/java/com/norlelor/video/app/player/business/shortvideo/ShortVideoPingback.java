/*
 * Sends a single click pingback tagged "click_shortvideo_st_button" through BabelPingbackService.
 * Its block is fixed to "st_button" and its rseat comes from the caller; the loading overlay
 * passes "up" or "down".
 */
package com.norlelor.video.app.player.business.shortvideo;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

public final class ShortVideoPingback {

    public static void sendStButtonPingback(String rseat) {
        AppMethodBeat.i(30416);
        BabelPingback build = BabelPingback.obtain();
        build.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_shortvideo_st_button").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "st_button").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat);
        BabelPingbackService.INSTANCE.send(build);
        AppMethodBeat.o(30416);
    }
}
