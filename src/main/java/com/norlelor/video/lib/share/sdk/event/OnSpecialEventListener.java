/*
 * Receives a player's SpecialEventConstants event together with its untyped data.
 */
package com.norlelor.video.lib.share.sdk.event;

public interface OnSpecialEventListener {
    void onSpecialEvent(SpecialEventConstants event, Object data);
}
