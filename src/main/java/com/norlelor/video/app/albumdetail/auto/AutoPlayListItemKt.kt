/*
 * Creates an AutoPlayListItemView around a new LongVideoPlayListItemView. Its BlocksView layout
 * params are set to the given width and height.
 */
package com.norlelor.video.app.albumdetail.auto

import android.content.Context

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.uikit2.view.playlist.LongVideoPlayListItemView

fun createItemView(context: Context?, width: Int, height: Int): AutoPlayListItemView {
    AppMethodBeat.i(58498)
    val view = LongVideoPlayListItemView(context)
    view.layoutParams = BlocksView.LayoutParams(width, height)
    // The same view is passed twice, serving both as the holder's root view and as its play-list
    // item view.
    val itemView = AutoPlayListItemView(view, view)
    AppMethodBeat.o(58498)
    return itemView
}
