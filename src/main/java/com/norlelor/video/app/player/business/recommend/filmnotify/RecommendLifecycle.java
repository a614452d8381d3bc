/*
 * Hooks to clear a recommendation strategy's per-video state and to detach it.
 */
package com.norlelor.video.app.player.business.recommend.filmnotify;

public interface RecommendLifecycle {
    void release();

    void reset();
}
