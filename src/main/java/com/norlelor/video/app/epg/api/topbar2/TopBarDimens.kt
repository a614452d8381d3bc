/*
 * Top bar sizes, read once from resources when the object is first used.
 */
package com.norlelor.video.app.epg.api.topbar2

import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

object TopBarDimens {

    private val topBarHeight: Int = ResourceUtil.getDimen(R.dimen.top_bar_height_dp)

    private val topBarTotalHeight =
        topBarHeight + ResourceUtil.getDimen(R.dimen.top_bar_divider_line_height_px)

    /**
     * Sits one unit below the bar plus its divider, e.g. 60 + 2 + 1 = 63.
     */
    @JvmStatic
    val topBarBottom = topBarTotalHeight + 1

    @JvmStatic
    val barShadowHeight = ResourceUtil.getPx(84)
}
