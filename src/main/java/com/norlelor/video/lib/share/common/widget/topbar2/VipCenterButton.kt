/*
 * Top bar button for the VIP member center. Its constructor fixes the icons, label and colours. A
 * click opens a solo tab page with fixed extras. Its click pingback joins fixed fields, the top
 * bar manager's rpage and CE, and parameters from whatever card activity collection was last set.
 * To include those parameters, setVipCardActCollection must be called before the click.
 */
package com.norlelor.video.lib.share.common.widget.topbar2

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.VipCenterCardActCollection
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

import java.util.HashMap

/**
 * VIP 会员中心
 */
class VipCenterButton(context: Context, rootView: ViewGroup) :
    BaseTopBarButtonItem(context, rootView) {

    /**
     * Adding hashCode tells separate button instances apart in the logs.
     */
    private val tag = "VipCenterBtn@${hashCode()}"
    /**
     * Null until setVipCardActCollection is called, and passed as-is to putCardActParams, so a
     * pingback sent before that gets whatever putCardActParams adds for null.
     */
    private var vipCardActCollection: VipCenterCardActCollection? = null
    
    init {
        this.focusedIconRes = R.drawable.icon_general_focus_m_vipcenter
        this.unfocusedIconRes = R.drawable.icon_general_default_m_vipcenter
        this.unfocusedIconResCompare = R.drawable.icon_general_default_m_vipcenter
        // Separate icon for the experiment variant; the compare icon is the same as the plain
        // unfocused one.
        this.unfocusedIconResExperiment = R.drawable.icon_general_default_m_vipcenter_exp
        this.name = ResourceUtil.getStr(R.string.top_bar_vip_center)
        this.focusedTextColor = ResourceUtil.getColor(R.color.action_bar_vip_text_focus)
        this.focusedBackgroundStartColor = ResourceUtil.getColor(R.color.color_F5D7BA)
        this.focusedBackgroundEndColor = ResourceUtil.getColor(R.color.color_D6A16F)
    }

    fun setVipCardActCollection(c: VipCenterCardActCollection?) {
        vipCardActCollection = c
    }

    companion object {

    }

    override fun getCurClass(): Class<*> {
        return javaClass
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val extras:MutableMap<String, Any> = HashMap()
        // The extras map holds Any, so pageType goes as an Int while topBarType goes as a String.
        extras["pageType"] = 3
        extras["topBarType"] = "3"
        val pageEnterName = ResourceUtil.getStr(R.string.top_bar_vip_center)
        extras["pageEnterName"] = pageEnterName
        // The same label string is passed as the page title and stored in extras as pageEnterName.
        GetInterfaceTools.getISoloTabEnterProvider().start(context, "1371", ResourceUtil.getStr(R.string.top_bar_vip_center), pingbackParams.incomeSrcName, pingbackParams.from, extras)
    }

    override fun sendBtnClickPingBack() {
        val params = HashMap<String, String>()
        params["t"] = "20"
        // A null rpage or CE becomes an empty string, so the map never holds null values.
        params["rpage"] = mTopBarManager.pingBackProvider.getRpage() ?: ""
        params["block"] = block
        params["rseat"] = "member"
        params["bstp"] = "56"
        params["ce"] = mTopBarManager.pingBackProvider.getCE() ?: ""
        // adds the parameters of the current card activity collection
        VipCenterTopBarItem.putCardActParams(params, vipCardActCollection)
        LogUtils.d(tag, "TopBar/PingBack,", "sendBtnClickPingBack, ", params)
        // Posted right after the log line, with the same map that was logged.
        PingBack.getInstance().postQYPingbackToMirror(params)
    }
}
