/*
 * Returns the root's focused view as a PUGCDetailListItemView, or null when it is another type,
 * between paired AppMethodBeat markers.
 */
package com.norlelor.video.lib.share.pugc.play

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.pugc.uikit.PUGCDetailListItemView

object PugcFocusUtils {
    @JvmStatic
    fun getFocusedPugcItemView(root: BlocksView): PUGCDetailListItemView? {
        AppMethodBeat.i(7797)
        val itemView = root.getFocusView() as? PUGCDetailListItemView
        AppMethodBeat.o(7797)
        return itemView
    }
}
