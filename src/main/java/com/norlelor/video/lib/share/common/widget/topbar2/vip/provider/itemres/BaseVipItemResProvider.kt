/*
 * Keeps one bound VipItemData and maps its fields onto the VipItemResProvider properties. Every
 * getter reads whatever bindData last stored, and falls back to an empty string or -1 while
 * nothing is bound. getShownAndCountdownText combines these with the top-bar status and the
 * subclass's defaultText and isShowCountdown2 to pick the button text.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres

import android.content.Context
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData
import com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown.VipCountdownShowPolicy

abstract class BaseVipItemResProvider : VipItemResProvider {
    private val logTag = "BaseVipItemResProvider"
    /**
     * Null until bindData runs. Subclasses may also reset it to null, which sends every getter
     * below to its fallback.
     */
    protected var itemData: VipItemData? = null

    override fun bindData(itemData: VipItemData) {
        this.itemData = itemData
    }

    override val title: String
        get() = this.itemData?.iconNormalUrl?:""

    override val subtitle: String
        get() = this.itemData?.iconFocusedUrl?:""

    override val configText: String
        get() = this.itemData?.showText?:""

    override fun setConfigText(text: String) {
        this.itemData?.showText = text
    }

    /**
     * 获得按钮显示文案
     */
    override fun getShownAndCountdownText(context: Context, topBar: ITopBar2): CharSequence? {
        val topBarStatus = TopBarStatusManager.getStatus(context)
        LogUtils.i(logTag, "getShownAndCountdownText: topBarStatus=", topBarStatus)
        // While the top bar is not closed, the default text is returned and neither the config
        // text nor the countdown is considered.
        if (!TopBarStatusManager.isClosed(context)) {
            LogUtils.i(logTag, "getShownAndCountdownText: ITopBarStatusMgr.isClose()=false")
            return defaultText
        }
        val text = configText
        var vipText: CharSequence? = text
        // Missing or empty config text also falls back to defaultText, so countdown text is only
        // ever built on top of configured text.
        if (vipText.isNullOrEmpty()) {
            LogUtils.d(logTag, "getShownAndCountdownText: configText is empty")
            vipText = defaultText
            return vipText
        }
        val countdownTime: Long = this.countdownTime
        // The subclass decides whether the countdown shows; if it does not, the plain config text
        // is returned.
        if (isShowCountdown2(context, topBar)) {
            vipText = VipCountdownShowPolicy.buildVipButtonText(text, countdownTime)
        } else {
            LogUtils.i(logTag, "getShownAndCountdownText: isShowCountdown()=false, show config text")
        }
        return vipText
    }

    /**
     * End time of the bound item, or -1 when no item is bound.
     */
    private val countdownTime: Long
        private get() = itemData?.endTime?:-1L

    override val countdownText: CharSequence?
        get() = VipCountdownShowPolicy.buildVipCardCountdownText(countdownTime)

    override val dataStrategyCode: String
        get() = itemData?.cardBgImageUrl?:""

    override val itemSort: Int
        get() = itemData?.frequency?:-1

    override val isNewStyle: Boolean
        get() = false
}
