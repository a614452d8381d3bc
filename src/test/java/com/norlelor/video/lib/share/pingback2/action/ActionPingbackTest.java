package com.norlelor.video.lib.share.pingback2.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norlelor.video.lib.share.pingback2.interceptor.PingbackInterceptor;
import com.norlelor.video.lib.share.pingback2.interceptor.ThrottlePingbackInterceptor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The action pingbacks of the search and album-list pages: the interceptors see each pingback in
 * order and the first that returns true stops it; the throttle lets a block's show through once
 * until its block is cleared.
 */
public class ActionPingbackTest {
    @Test
    public void throttleStopsRepeatsUntilTheBlockIsCleared() {
        final List<String> reached = new ArrayList<>();
        // stands for the network: records what got past the other interceptors and stops it there
        PingbackInterceptor last = new PingbackInterceptor() {
            @Override
            public boolean intercept(PingbackPoster poster) {
                reached.add(poster.getParamValue("t") + "/" + poster.getParamValue("block") + "/" + poster.getParamValue("ce"));
                return true;
            }
        };
        PingbackInterceptor ce = new PingbackInterceptor() {
            @Override
            public boolean intercept(PingbackPoster poster) {
                poster.addParam("ce", "ce1");
                return false;
            }
        };
        ThrottlePingbackInterceptor throttle = new ThrottlePingbackInterceptor();

        assertFalse(BlockShowPingback.obtain().addInterceptor(ce).addInterceptor(throttle).addInterceptor(last)
                .block("searchresults").position("0").send());
        BlockShowPingback.obtain().addInterceptor(ce).addInterceptor(throttle).addInterceptor(last)
                .block("searchresults").position("0").send();
        // another block, and a click of the same block, are not repeats
        BlockShowPingback.obtain().addInterceptor(throttle).addInterceptor(last).block("starcard").position("0").send();
        RseatClickPingback.obtain().addInterceptor(throttle).addInterceptor(last).block("searchresults").rseat("1_1").send();
        throttle.clearBlock("searchresults");
        BlockShowPingback.obtain().addInterceptor(throttle).addInterceptor(last).block("searchresults").position("0").send();

        assertEquals(4, reached.size());
        assertEquals("21/searchresults/ce1", reached.get(0));
        assertEquals("21/starcard/null", reached.get(1));
        assertEquals("20/searchresults/null", reached.get(2));
        assertEquals("21/searchresults/null", reached.get(3));
    }
}
