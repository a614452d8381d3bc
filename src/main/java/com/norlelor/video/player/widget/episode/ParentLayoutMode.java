package com.norlelor.video.player.widget.episode;

/**
 * How the episode list lays out its groups (parents) against its episodes (children):
 * SINGLE_CHILD_WIDTH makes each group as wide as one episode.
 */
public enum ParentLayoutMode {
    SINGLE_CHILD_WIDTH
}
