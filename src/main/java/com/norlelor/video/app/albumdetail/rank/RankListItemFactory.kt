/*
 * Builds a rank list item: a RankListItemView sized by BlocksView layout params and wrapped in a
 * RankListItemHolder.
 */
package com.norlelor.video.app.albumdetail.rank

import android.content.Context
import android.graphics.Typeface
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.component.widget.BlocksView

object RankListItemFactory {
    @JvmStatic
    fun createListItem(context: Context?, typeface: Typeface?, width: Int, height: Int): RankListItemHolder {
        AppMethodBeat.i(32135)
        val listItemView = RankListItemView(context).apply {
            // The typeface is only stored here; RankListItemView applies it to the number tile in
            // initTile.
            typeface?.let { setRankNumberTypeface(it) }
        }.apply {
            layoutParams = BlocksView.LayoutParams(width, height)
        }
        AppMethodBeat.o(32135)
        // The same view is passed twice, once as the View and once as the play-list item view
        // interface.
        return RankListItemHolder(listItemView, listItemView)
    }
}
