/*
 * Lifecycle contract for notify strategies: release for teardown, reset for per-video state.
 */
package com.norlelor.video.app.player.business.recommend.episodenotify;

/**
 * 推荐通知策略
 */
public interface NotifyStrategy {

    void release();

    void reset();
}
