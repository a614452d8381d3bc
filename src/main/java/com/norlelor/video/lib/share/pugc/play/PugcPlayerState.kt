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
    RELEASE;

    /** Playing, also when played again (replay). */
    fun isPlayingState(): Boolean = this == PLAYING || this == REPLAY

    fun isSleepingState(): Boolean = this == SLEEP

    /** Switching to another video, or just switched. */
    fun isSwitchVideo(): Boolean = this == SWITCH_VIDEO || this == VIDEO_SWITCHED

    /** The video (or the whole list) played to its end. */
    fun isCompletedState(): Boolean = this == COMPLETED || this == FINISHED

    fun isErrorState(): Boolean = this == ERROR
}
