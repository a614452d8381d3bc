package com.norlelor.video.lib.share.uikit2.view.playlist

import android.view.View

/**
 * The holder of a play-list item, handing its calls to the item's IPlayListItemView.
 */
open class PlayListViewHolder<T>(view: View, listItemView: IPlayListItemView<T>) : ListItemViewHolder<T>(view, listItemView)
