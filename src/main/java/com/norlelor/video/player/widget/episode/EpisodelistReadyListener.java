package com.norlelor.video.player.widget.episode;

/** Told when the episode list has built its items for the data it was given. */
public interface EpisodelistReadyListener {
    void onReady();
}
