/*
 * Creates a PugcVideoListItemView sized by a BlocksView layout, and wraps it in a holder as both
 * view and ListItemView.
 */
package com.norlelor.video.pugc.video.list.video.item

import android.content.Context
import com.norlelor.video.component.widget.BlocksView

fun createListItem(context: Context, width: Int, height: Int): VideoListItemHolder {
    val pugcVideoListItemView = PugcVideoListItemView(context)
    pugcVideoListItemView.layoutParams = BlocksView.LayoutParams(width, height)
    return VideoListItemHolder(pugcVideoListItemView, pugcVideoListItemView)
}
