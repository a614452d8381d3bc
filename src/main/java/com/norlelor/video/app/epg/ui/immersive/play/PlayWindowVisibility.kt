package com.norlelor.video.app.epg.ui.immersive.play

/**
 * What happened to the immersive tab's play window: the page and activity events the tab passes
 * to its player view, which starts, pauses or releases playback on them.
 */
enum class PlayWindowVisibility {
    ON_PAGE_IN,
    ON_PAGE_OUT,
    ON_LEAVE_PAGE,
    ON_RECYCLE_PAGE,
    ONREUSE_PAGE,
    ON_ACTIVITY_PAUSE,
    ONRESUME,
    ONSTOP,
    ONHIDE,
    ONDISMISS
}
