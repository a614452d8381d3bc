/*
 * Builds and posts fixed-format pingbacks for the full-screen spotlight ad. A request result goes
 * to both LongYuan and Mirror, clicks go to LongYuan and start-ad events go to Mirror. Each method
 * combines constant keys with caller values in a PingBackParams and posts it at once; the class
 * keeps no state.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenspotlight;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.ngiantad.GiantAdSaver;
import com.norlelor.video.lib.share.pingback.PingBackParams;

public class FullScreenSpotlightPingBack {
    /**
     * One request result produces two records: the LongYuan one carries the giant-ad continue
     * flag, and the Mirror one carries the elapsed milliseconds as a string.
     */
    public static void reportRequest(String state, long costTimeInMs) {
        reportRequestToLongYuan(state);
        reportRequestToMirror(state, costTimeInMs);
    }

    private static void reportRequestToLongYuan(String state) {
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams()
                .add("ri", "ad_full_screen_spotlight")
                .add("st", state)
                .add("t", "11")
                .add("ct", "150619_request")
                .add("continue", GiantAdSaver.getInstance().getContinueFlag())
                .build());
    }

    private static void reportRequestToMirror(String state, long costTime) {
        PingBack.getInstance().postQYPingbackToMirror(new PingBackParams()
                .add("t", "11")
                .add("ri", "ad_full_screen_spotlight")
                .add("ct", "tvdatareq")
                .add("tm", String.valueOf(costTime))
                .add("stat", state)
                .build());
    }

    /**
     * cont is sent under the "continue" key, and every argument is posted exactly as given.
     */
    public static void reportClick(String block, String isact, String cont, String td, String rseat) {
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams()
                .add("t", "20")
                .add("rt", "i")
                .add("rpage", "ad_full_screen_spotlight")
                .add("block", block)
                .add("isact", isact)
                .add("continue", cont)
                .add("td", td)
                .add("rseat", rseat)
                .build());
    }

    /**
     * c1 and r are always sent as empty strings.
     */
    public static void reportStartAd(String ctp, String rseat) {
        PingBack.getInstance().postQYPingbackToMirror(new PingBackParams()
                .add("t", "20")
                .add("bstp", "1")
                .add("rpage", "start")
                .add("block", "ad_start_a")
                .add("rseat", rseat)
                .add("ctp", ctp)
                .add("c1", "")
                .add("r", "")
                .build());
    }
}
