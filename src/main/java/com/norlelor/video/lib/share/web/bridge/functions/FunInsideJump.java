package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * Jump from the page to the play page inside the app.
 */
public interface FunInsideJump {
    void insideJumpToPlayPage(String paramJson);
}
