/*
 * Callback that recommend-content items fire after refreshing their item model.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

public interface ContentUpdateListener {
    void onContentChanged();
}
