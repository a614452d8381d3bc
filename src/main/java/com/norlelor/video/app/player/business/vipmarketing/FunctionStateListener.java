/*
 * Callback for a change in a function's enable type, carrying a show time.
 */
package com.norlelor.video.app.player.business.vipmarketing;

public interface FunctionStateListener {
    void onFunctionStateChanged(FunctionEnableType functionEnableType, long showTime);
}
