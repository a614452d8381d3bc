package com.norlelor.video.lib.share.pugc.play

/**
 * The state of a PUGC list's player as PugcPlayerController follows it.
 */
enum class PugcPlayerState {
    IDLE,
    SWITCH_VIDEO,
    VIDEO_SWITCHED,
    PLAYING,
    REPLAY,
    COMPLETED,
    FINISHED,
    ERROR,
    SLEEP,
    STOP,
    RELEASE
}
