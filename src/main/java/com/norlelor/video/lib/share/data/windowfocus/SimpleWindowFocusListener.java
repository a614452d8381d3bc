package com.norlelor.video.lib.share.data.windowfocus;

/**
 * A WindowFocusListener that keeps the last focus state it was told.
 */
public class SimpleWindowFocusListener implements WindowFocusListener {
    private boolean hasWindowFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasWindowFocus = hasFocus;
    }

    public boolean hasWindowFocus() {
        return hasWindowFocus;
    }
}
