package com.norlelor.video.lib.share.pugc.uikit

/**
 * A list item that plays one video of a PUGC list: its position in the list, its index in the
 * play list, and whether it is the selected (and the playing) one.
 */
interface PugcPlayingItem {
    val position: Int

    val isPlaying: Boolean

    fun isSelected(): Boolean

    fun getIndex(): Int
}
