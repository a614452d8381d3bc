package com.norlelor.video.app.player.base.data.tree;

/**
 * How a node of the playlist tree gets its children: a leaf has none, a list node loads them when
 * playback comes near it (AUTO) or only when asked (MANUAL).
 */
public enum NodeExpandType {
    NONE,
    AUTO,
    MANUAL
}
