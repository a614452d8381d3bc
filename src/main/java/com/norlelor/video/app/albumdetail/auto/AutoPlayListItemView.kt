/*
 * Holds one play-list item view for PlayListItemData. All behaviour is inherited from
 * PlayListViewHolder; the class adds only trace calls and stays open for subclasses.
 */
package com.norlelor.video.app.albumdetail.auto

import android.view.View

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.share.uikit2.view.playlist.IPlayListItemView
import com.norlelor.video.lib.share.uikit2.view.playlist.PlayListItemData
import com.norlelor.video.lib.share.uikit2.view.playlist.PlayListViewHolder

/**
 * Play list item view.
 */
open class AutoPlayListItemView : PlayListViewHolder<PlayListItemData> {
    /**
     * The view and listItemView go straight to the superclass; callers such as createItemView pass
     * the same object for both.
     */
    constructor(view: View, listItemView: IPlayListItemView<PlayListItemData>) : super(view, listItemView) {
        AppMethodBeat.i(63565)
        AppMethodBeat.o(63565)
    }
}
