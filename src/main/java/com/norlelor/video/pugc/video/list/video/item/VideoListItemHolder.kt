/*
 * Holds one view together with the ListItemView that binds VideoItemData; it is open so it can be
 * subclassed.
 */
package com.norlelor.video.pugc.video.list.video.item

import android.view.View
import com.norlelor.video.lib.share.uikit2.view.playlist.ListItemView
import com.norlelor.video.lib.share.uikit2.view.playlist.ListItemViewHolder

open class VideoListItemHolder(view: View, listItemView: ListItemView<VideoItemData>) : ListItemViewHolder<VideoItemData>(view, listItemView)
