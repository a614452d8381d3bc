package com.norlelor.video.lib.share.uikit2.view.playlist

import android.view.View
import com.norlelor.video.component.widget.BlocksView

/**
 * The BlocksView holder of a video-list item: it hands the bind, show and playing calls to the
 * item's ListItemView (often the holder's view itself).
 */
open class ListItemViewHolder<T>(view: View, protected val listItemView: ListItemView<T>) : BlocksView.ViewHolder(view) {
    fun bindData(data: T?) {
        listItemView.onBind(data)
    }

    /** The item is on screen: it may load its picture now. */
    fun loadImage() {
        listItemView.onShow()
    }

    fun setPlaying(isPlaying: Boolean) {
        listItemView.onPlayingChanged(isPlaying)
    }
}
