package com.norlelor.video.lib.share.uikit2.view.playlist

/**
 * The data of one item of a video list: whether its video is the one playing.
 */
interface ListItemData {
    val isPlaying: Boolean
}
