/*
 * Supplies text, colours, icons and click routing for the older-style VIP button in the top bar.
 * Data passed to bindData is kept only when the dynamic config allows marketing info. isNewStyle
 * follows the item's isAct flag and switches icon size, colours and the guide. A click opens an H5
 * page or a cashier page according to the item's jump type, and every case that cannot be routed
 * ends in jumpToDefaultPage. Market support, meaning marketing is shown and the build is not an
 * operator version, also gates the pingback codes.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl.PingbackParams
import com.norlelor.video.lib.share.common.widget.topbar2.vip.VipItemData
import com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown.VipCountdownShowPolicy
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipTexts
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.VipGuideShowPolicy
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.data.VipItemJumpType
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider
import com.norlelor.video.lib.share.modulemanager.ModuleConfig
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.UserUtil
import com.gitvvideo.letv.R

/**
 * desc:老版本VIP
 */
class NormalVipItemResProvider : BaseVipItemResProvider(){
    private val logTag5 = "NormalVipItemResProvider"

    /**
     * Passes 36 to ResourceUtil.getPx for new-style (activity) items and 56 otherwise.
     */
    override val iconSize: Int
        get() = ResourceUtil.getPx(if (this@NormalVipItemResProvider.isNewStyle) 36 else 56)

    override val defaultIconSize: Int
        get() = ResourceUtil.getPx(36)

    override val defaultText: CharSequence?
        get() {
            // An activity item uses its short text only when it is exactly two characters long; a
            // null or three-character actTxtShort falls back to TopBarVipTexts.actText.
            if (itemData?.isAct == true) {//配置文案二字动态时展示活动文案
                val shortText = itemData?.actTxtShort
                return if (shortText?.length == 2) {
                    shortText
                } else {
                    TopBarVipTexts.actText
                }
            }

            val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType
            var vipText: String
            val cookie = GetInterfaceTools.getIGalaAccountManager().authCookie
            LogUtils.d(logTag5, "getDefaultText --- cookie is empty = ", StringUtils.isEmpty(cookie))
            // A non-empty auth cookie is treated as logged in; without one the open text is always
            // shown.
            if (!StringUtils.isEmpty(cookie)) {
                LogUtils.d(logTag5, "getDefaultText --- 账号已经登录")

                // Because && binds tighter than ||, this reads as vip OR (overdue tv user AND the
                // ModuleConfig check is false). A current vip always gets the renew text, an
                // overdue tv user gets it only when that check is false, and everyone else gets
                // the open text.
                vipText = if ((UserUtil.isOTTVip() || GetInterfaceTools.getIGalaAccountManager().isVip) ||
                    ((tvUserType != null) && tvUserType.isTvOverdue) && !ModuleConfig.isHuawei()
                ) {
                    TopBarVipTexts.renewText
                } else {
                    TopBarVipTexts.openText
                }
            } else {
                LogUtils.d(logTag5, "getDefaultText --- 账号未登录")
                //未登录
                vipText = TopBarVipTexts.openText
            }
            LogUtils.d(logTag5, "getDefaultText：vipText=", vipText)
            return vipText
        }

    /**
     * Only TYPE_NORMAL items are handled by this provider.
     */
    override fun isSupportedType(vipItemType: VipItemType): Boolean {
        return VipItemType.TYPE_NORMAL == vipItemType
    }

    /**
     * These text colours, like the focus background colours below, switch on isNewStyle, which
     * here is the item's isAct flag.
     */
    override val normalTextColor: Int
        get() = if (this@NormalVipItemResProvider.isNewStyle) R.color.action_bar_text_normal_new else R.color.home_vip_tab_name_text_select

    override val focusTextColor: Int
        get() = if (this@NormalVipItemResProvider.isNewStyle) R.color.action_bar_text_focus else R.color.action_bar_vip_text_focus

    override val focusBgStartColor: Int
        get() = if (isNewStyle) R.color.common_tab_local_focus_bg_start_color else R.color.color_F5D7BA

    override val focusBgEndColor: Int
        get() =  if (isNewStyle) R.color.common_tab_local_focus_bg_end_color else R.color.color_D6A16F

    /**
     * When the dynamic config turns marketing info off, the item is dropped. The getters then
     * return their empty or -1 fallbacks, and clicks go to the default page.
     */
    override fun bindData(itemData: VipItemData) {
        if (isShowMarketInfo) {
            this.itemData = itemData
        } else {
            this.itemData = null
            LogUtils.w(logTag5, "updateResource: isSupportMarketByDynamic=false")
        }
    }

    /**
     * Read from the dynamic config on every access rather than from the bound item; a null URL
     * becomes an empty string.
     */
    override val cardBgUrl: String
        get() {
            val iDynamicQDataProvider = GetInterfaceTools.getIDynamicQDataProvider()
            val iDynamicResult = iDynamicQDataProvider.dynamicQDataModel
            val cardBgUrl = iDynamicResult.topBarVipCardBgUrl
            return if (cardBgUrl != null) cardBgUrl else ""
        }

    override val defaultBgRes: Int
        get() = R.drawable.top_bar_vip_item_card_default_bg
    override fun onItemClick(pingBackParams: PingbackParams, context: Context) {
        LogUtils.d(logTag5, "onClick")
        // Routing by jump type needs both bound data and market support. Without either of them,
        // or for any jump type other than H5 or CASHIER, the default page opens.
        if (itemData != null && isSupportMarket) {
            itemData?.let {
                when (it.jumpType) {
                    VipItemJumpType.H5 -> jumpToH5(it, pingBackParams, context)
                    VipItemJumpType.CASHIER -> jumpToCashier(it, pingBackParams, context)
                    else -> {
                        LogUtils.e(logTag5, "error type, configData=", itemData)
                        jumpToDefaultPage(pingBackParams, context)
                    }
                }
            }
        } else {
            jumpToDefaultPage(pingBackParams, context)
        }
    }

    /**
     * True only when marketing info is shown and the build is not an operator version, so
     * marketing on an operator build still gives false. It is re-evaluated and logged on each
     * access.
     */
    private val isSupportMarket: Boolean
        /**
         * 是否支持营销
         */
        get() {
            val showMarketInfo = this@NormalVipItemResProvider.isShowMarketInfo
            val isOperatorVersion = Project.getInstance().build.isOperatorVersion
            LogUtils.i(
                logTag5,
                "isSupportMarket: showMarketInfo=",
                showMarketInfo,
                "， isOperatorVersion=",
                isOperatorVersion
            )
            return showMarketInfo && !isOperatorVersion
        }

    private val isShowMarketInfo: Boolean
        /**
         * 是否显示营销
         */
        get() {
            // Queried from the dynamic data provider on each call; nothing is cached in this
            // class.
            val iDynamicQDataProvider = GetInterfaceTools.getIDynamicQDataProvider()
            return iDynamicQDataProvider.dynamicQDataModel.showMarketInfo()
        }

    /**
     * 跳转到H5页面
     */
    private fun jumpToH5(configData: VipItemData, pingbackParams: PingbackParams, context: Context) {
        val h5Url = configData.h5Url
        LogUtils.d(logTag5, "jumpToH5, h5Url = ", configData.h5Url)
        // A null or empty h5Url falls back to the default page.
        if (TextUtils.isEmpty(h5Url)) {
            jumpToDefaultPage(pingbackParams, context)
            return
        }

        val webParams = hashMapOf<String, String>()
        // fv is always passed, as an empty string when the item has none.
        webParams["fv"] = configData.fv ?: ""
        val uri = Uri.parse(configData.h5Url)
        val fc = uri.getQueryParameter("fc")
        // fc is added only when the URL has no fc query parameter of its own, and then the item's
        // fc takes priority over the fixed value. For a URL that already contains fc=x, no fc
        // entry is added.
        if (fc.isNullOrEmpty()) {
            if (configData.fc.isNullOrEmpty()) {
                webParams["fc"] = "80bdcfc935d0bd66"
            } else {
                webParams["fc"] = configData.fc!!
            }
        }
        // Opens the shared /web/common route with the URL merged with webParams by
        // WebUtils.generatePageUrl, plus the pingback from, buyFrom and enterType values.
        ARouter.getInstance()
            .build("/web/common")
            .withString("pageUrl", WebUtils.generatePageUrl(h5Url, webParams))
            .withLong("enter_timestamp", System.currentTimeMillis())
            .withString("from", pingbackParams.from)
            .withString("buyFrom", pingbackParams.buy_from)
            .withInt("enterType", pingbackParams.entertype)
            .navigation(context)
    }

    /**
     * 跳转到收银台页面
     */
    private fun jumpToCashier(configData: VipItemData, pingbackParams: PingbackParams, context: Context) {
        val cashierUrl = configData.cashierUrl
        LogUtils.d(logTag5, "jumpToCashier, cashierUrl = ", cashierUrl)
        // Uses the same empty-URL fallback and fc rules as jumpToH5, but this route also carries
        // incomeSrc and pageType 2 and does not pass buyFrom.
        if (TextUtils.isEmpty(cashierUrl)) {
            jumpToDefaultPage(pingbackParams, context)
            return
        }
        val incomeSrc: String = PingBackCollectionFieldUtils.getIncomeSrc()

        val webParams = hashMapOf<String, String>()
        webParams["fv"] = configData.fv ?: ""
        val uri = Uri.parse(configData.cashierUrl)
        val fc = uri.getQueryParameter("fc")
        if (fc.isNullOrEmpty()) {
            if (configData.fc.isNullOrEmpty()) {
                webParams["fc"] = "80bdcfc935d0bd66"
            } else {
                webParams["fc"] = configData.fc!!
            }
        }
        ARouter.getInstance()
            .build("/web/common")
            .withString("pageUrl", WebUtils.generatePageUrl(configData.cashierUrl, webParams))
            .withLong("enter_timestamp", System.currentTimeMillis())
            .withString("incomeSrc", incomeSrc)
            .withString("from", pingbackParams.from)
            .withInt("pageType", 2)
            .withInt("enterType", pingbackParams.entertype)
            .navigation(context)
    }

    /**
     * 跳转到默认页面
     */
    private fun jumpToDefaultPage(pingbackParams: PingbackParams, context: Context) {
        val dataProvider: IDynamicQDataProvider = GetInterfaceTools.getIDynamicQDataProvider()
        val model = dataProvider.dynamicQDataModel
        // A null dynamic model gives an empty URL, which skips the web-page branch below.
        val vipUrl = if ((model != null)) model.homeHeaderVipUrl else ""
        // Priority order: first the activation page when the vip manager asks for it, then the
        // configured homeHeaderVipUrl as a web page, and only then the /web/common route without a
        // pageUrl.
        if (GetInterfaceTools.getIGalaVipManager().needShowActivationPage()) {
            LogUtils.i(logTag5, "onOldVipBtnJump: startActivateActivity")
            GetInterfaceTools.getLoginProvider()
                .startActivateActivity(context, pingbackParams.from, 7)
        } else if (!TextUtils.isEmpty(vipUrl)) {
            LogUtils.i(logTag5, "onOldVipBtnJump: vip click url = ", vipUrl)
            val webParams = hashMapOf<String, String>()
            // Here fc is always the fixed value; the URL's own query is not checked.
            webParams["fc"] = "80bdcfc935d0bd66"
            ARouter.getInstance()
                    .build("/web/common")
                    .withString("pageUrl", WebUtils.generatePageUrl(vipUrl, webParams))
                    .withLong("enter_timestamp", System.currentTimeMillis())
                    .withString("from", pingbackParams.from)
                    .withString("buyFrom", pingbackParams.buy_from)
                    .navigation(context)
        } else {
            LogUtils.w(logTag5, "onOldVipBtnJump: vip click url is empty")

            // The caller's incomeSrc is preferred; an empty one is replaced by the value from
            // PingBackCollectionFieldUtils.
            val incomeSrc = if (TextUtils.isEmpty(pingbackParams.incomeSrc)) PingBackCollectionFieldUtils.getIncomeSrc() else pingbackParams.incomeSrc

            val postcard = ARouter.getInstance()
                    .build("/web/common")
                    .withInt("currentPageType", 1)
                    .withLong("enter_timestamp", System.currentTimeMillis())
                    .withString("incomeSrc", incomeSrc)
                    .withString("from", pingbackParams.from)
                    .withInt("pageType", 2)
                    .withInt("enterType", pingbackParams.entertype)
                    .withString("buyFrom", pingbackParams.buy_from)
                    .withString("fc", "80bdcfc935d0bd66")

            // buySource is attached only when it is non-empty.
            if (!TextUtils.isEmpty(pingbackParams.buySource)) {
                postcard.withString("buySource", pingbackParams.buySource)
            }
            postcard.navigation(context)
        }
    }

    /**
     * This code and the two below are reported only under market support. Otherwise, or when the
     * stored code is null, an empty string is returned.
     */
    override fun getInterPosiCode(): String =
        if (isSupportMarket)
            ActionBarVipTipPingbackUtils.interfaceCode ?: ""
        else ""

    override fun getStrategyCode(): String =
        if (isSupportMarket)
            ActionBarVipTipPingbackUtils.strategyCode ?: ""
        else ""
    override fun getCoverCode(): String =
        if (isSupportMarket)
            ActionBarVipTipPingbackUtils.sCoverCode ?: ""
        else ""

    override fun isShowCountdown2(context: Context, bar: ITopBar2?): Boolean {
        // Delegates to VipCountdownShowPolicy with the item's end time, which is -1 when no item
        // is bound.
        val showCountdown2 = VipCountdownShowPolicy.shouldShowCountdown(context,countdownTime2,bar)
        return showCountdown2
    }


    private val countdownTime2: Long
        get() {
            val countdownTime = itemData?.endTime?:-1L
            return countdownTime
        }

    override fun isCountdownAvailable(context: Context, bar: ITopBar2?): Boolean {
        val endTime = countdownTime2
        // The countdown is available only when the policy supports it for this end time and the
        // end time also falls inside the countdown window.
        if (!VipCountdownShowPolicy.isSupportCountdown(context,endTime, bar)) {
            return false
        }
        return VipCountdownShowPolicy.isWithinCountdownWindow(endTime)
    }

    /**
     * Activity items (isAct) use the new style; with no bound data the old style is used.
     */
    override val isNewStyle: Boolean
        get() = itemData?.isAct ?: false
    override fun isShowVipGuide(context: Context?): Boolean {
        if (context == null) {
            LogUtils.w(logTag5, "isShowVipGuide: context=null")
            return false
        }
        // The vip guide is never shown for new-style items; for old-style items VipGuideShowPolicy
        // decides.
        return !this.isNewStyle && VipGuideShowPolicy.isShowTopBarVipGuide(context)
    }

    /**
     * This provider never reports a sport vip.
     */
    override fun isSportVip(): Boolean =
        false

    override val defaultIconRes: Int
            get() =R.drawable.top_bar2_vip_icon_default

    override val focusIconRes: Int
        get() = R.drawable.top_bar2_vip_icon_focused

    companion object
}
