package com.norlelor.video.app.epg.ui.immersive.play.common.player

/**
 * Where the immersive player wrapper's playback stands: from idle through started and playing to
 * paused, completed, error or released.
 */
enum class PlayState {
    IDLE,
    STARTED,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR,
    RELEASE
}
