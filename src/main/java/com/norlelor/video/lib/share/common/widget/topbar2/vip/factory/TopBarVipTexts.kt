/*
 * Three VIP button labels, each read from string resources once when the object is first accessed
 * and not refreshed afterwards.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.factory

import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * TopBarVipTexts  描述：vip文案
 */
object TopBarVipTexts {
val openText: String = ResourceUtil.getStr(R.string.top_bar_vip_text_open)
val renewText: String = ResourceUtil.getStr(R.string.top_bar_vip_text_renew)
val actText: String = ResourceUtil.getStr(R.string.top_bar_vip_text_act)

}
