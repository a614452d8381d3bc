/*
 * Holder for rank list items that adds nothing to AutoPlayListItemView apart from method tracing
 * around construction.
 */
package com.norlelor.video.app.albumdetail.rank

import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.albumdetail.auto.AutoPlayListItemView
import com.norlelor.video.lib.share.uikit2.view.playlist.IPlayListItemView
import com.norlelor.video.lib.share.uikit2.view.playlist.PlayListItemData

/**
 * 榜单 item 的 Holder
 */
class RankListItemHolder(view: View, listItemView: IPlayListItemView<PlayListItemData>) : AutoPlayListItemView(view, listItemView) {
    init {
        AppMethodBeat.i(56626)
        AppMethodBeat.o(56626)
    }
}
