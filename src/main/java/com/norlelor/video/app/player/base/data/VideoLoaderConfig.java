package com.norlelor.video.app.player.base.data;

/**
 * Settings that a video provider hands on to the source loaders it creates (HistoryFetcher is
 * one).
 */
public interface VideoLoaderConfig {
}
