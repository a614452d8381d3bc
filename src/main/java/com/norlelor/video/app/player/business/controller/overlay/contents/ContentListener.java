package com.norlelor.video.app.player.business.controller.overlay.contents;

/**
 * Told by a menu content when what it shows has changed, so that its card redraws it.
 */
public interface ContentListener {
    void onContentChanged();
}
