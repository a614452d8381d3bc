/*
 * Declares what a top-bar VIP item provider supplies. It reports which VipItemType it handles,
 * takes item data through bindData, and exposes the texts, colours, icons, sizes and click
 * handling that drive the button. It also inherits the pingback codes of VipPingBackProvider.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres

import android.content.Context
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl.PingbackParams
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipPingBackProvider

interface VipItemResProvider : VipPingBackProvider {

    /**
     * NormalVipItemResProvider returns true only for TYPE_NORMAL.
     */
    fun isSupportedType(vipItemType: VipItemType): Boolean

    fun bindData(itemData: VipItemData)

    val title: String
    val subtitle: String
    val configText: String
    fun setConfigText(text: String)

    /**
     * Returns the button text, which may be config text with a countdown built from the bound
     * item.
     */
    fun getShownAndCountdownText(context: Context, topBar: ITopBar2): CharSequence?
    val countdownText: CharSequence?
    fun isShowCountdown2(context: Context, topBar: ITopBar2?): Boolean
    fun isCountdownAvailable(context: Context, topBar: ITopBar2?): Boolean
    val dataStrategyCode: String

    //在VIP区域点击生命周期事件
    fun onItemClick(pingBackParams: PingbackParams, context: Context)

    //配置是否显示为新样式文案
    val isNewStyle: Boolean

    val itemSort: Int
    /**
     * By default no vip guide is shown; NormalVipItemResProvider overrides this.
     */
    fun isShowVipGuide(context: Context?): Boolean {
        return false
    }

    val normalTextColor: Int
    val focusTextColor: Int

    val defaultIconRes: Int
    val focusIconRes: Int

    val focusBgStartColor: Int

    val focusBgEndColor: Int

    val cardBgUrl: String
    val defaultText: CharSequence?
    val defaultBgRes: Int
    val iconSize: Int
    val defaultIconSize: Int
}
