package com.norlelor.video.app.albumdetail.panel;

/**
 * A panel of the detail page's half window: told when it is hidden and when it is released.
 */
public interface IPanel {
    void onHidden();

    void onRelease();
}
