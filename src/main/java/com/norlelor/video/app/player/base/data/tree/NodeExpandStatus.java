package com.norlelor.video.app.player.base.data.tree;

/**
 * Whether a node of the playlist tree has loaded its children: not yet, done, or failed.
 */
public enum NodeExpandStatus {
    NOT_YET,
    SUCCESS,
    FAILED
}
