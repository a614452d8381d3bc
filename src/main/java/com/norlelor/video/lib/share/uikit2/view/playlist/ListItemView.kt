package com.norlelor.video.lib.share.uikit2.view.playlist

/**
 * The view of one item of a video list: it is bound to its data, shown (when it loads its
 * picture), and told when its video starts or stops playing.
 */
interface ListItemView<T> {
    fun onBind(data: T?)

    fun onShow()

    fun onPlayingChanged(isPlaying: Boolean)
}
