package com.norlelor.video.player.pingback.babel;

/**
 * Sends a checked babel pingback on its way and decides what an assertion failure of a pingback
 * does (BabelPingbackService.setPingbackControlAdapter).
 */
public interface BabelPingbackControlAdapter {
    void send(BabelPingback babelPingback);

    void assertError(AssertionError error);

    void assertError(BabelPingback pingback, String msg);
}
