package com.norlelor.video.app.epg.ui.immersive.play.event

/**
 * The events the immersive player posts to its controller.
 */
enum class ImmersiveEventType {
    ON_PLAYER_ERROR,
    ON_PLUGIN_LOADED,
    ON_RECEIVE_FIRST_FRAME,
    ON_SCREEN_MODE_CHANGED,
    ON_TAB_CLICKED,
    ON_TAB_FOCUS_CHANGED,
    ON_VIDEO_STARTED,
    ON_VIDEO_SWITCHED
}
