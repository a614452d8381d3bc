package com.norlelor.video.lib.share.data.windowfocus;

/**
 * Told when the window of the activity it was registered for gains or loses focus.
 */
public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
