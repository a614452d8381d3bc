package com.norlelor.video.lib.share.pugc.pingback

/**
 * Which way a PUGC video list moved to the video that plays now (the play-source pingback's s4):
 * not moved, down, up, or unknown.
 */
enum class ScrollDirection {
    IDLE,
    DOWN,
    UP,
    ERROR;

    /** Whether the list moved (down or up) to the video. */
    fun isScrolled(): Boolean = this == DOWN || this == UP
}
