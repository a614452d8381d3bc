/*
 * Supplies the sports VIP entry in the top bar: fixed 36-unit icon sizes, color and drawable
 * resources, a label chosen from login and sports VIP state, and a click action. The label getter
 * and the click handler each query the account manager on every call, so they always reflect the
 * current login state. The three code getters read the item data held by the base class.
 * Countdowns are turned off here.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.app.epg.api.topbar2.vip.VipItemType
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

class SportVipItemResProvider : BaseVipItemResProvider() {
    private val tag = "SportVipItemResProvider"

    /**
     * Only TYPE_SPORT is accepted, and VipResourceHandler binds data to this provider only when
     * this returns true.
     */
    override fun isSupportedType(vipItemType: VipItemType): Boolean {
        return VipItemType.TYPE_SPORT == vipItemType
    }

    /**
     * Both the focused and default icon sizes are 36 converted with ResourceUtil.getPx, so they do
     * not differ.
     */
    override val iconSize: Int
        get() = ResourceUtil.getPx(36)
    override val defaultIconSize: Int
        get() = ResourceUtil.getPx(36)
    override val normalTextColor: Int
        get() = R.color.action_bar_text_normal_new
    override val focusTextColor: Int
        get() = R.color.action_bar_text_focus
    override val defaultIconRes: Int
        get() = R.drawable.top_bar2_sport_vip_icon_default
    override val focusIconRes: Int
        get() = R.drawable.top_bar2_sport_vip_icon_focused
    override val focusBgStartColor: Int
        get() = R.color.common_tab_local_focus_bg_start_color
    override val focusBgEndColor: Int
        get() = R.color.common_tab_local_focus_bg_end_color
    override val cardBgUrl: String
        get() = ""
    override val defaultBgRes: Int
        get() = R.drawable.top_bar_sport_vip_item_card_default_bg

    override val defaultText: CharSequence
        get() {
            val accountManager = GetInterfaceTools.getIGalaAccountManager()
            val tvUserType = accountManager.tvUserType
            // A null tvUserType counts as not expired for both the TV and the ad sports flags.
            val isTvSportExpire: Boolean = tvUserType?.isTvSportOverdue ?: false
            val isAdTvSportExpire: Boolean = tvUserType?.isTvAdSportOverdue ?: false
            LogUtils.i(
                tag,
                "getDefaultText isLogin ",
                accountManager.isLogin(AppRuntimeEnv.get().applicationContext),
                " isSportVip ",
                accountManager.isSportVip,
                " isAdSportVip ",
                accountManager.isAdSportVip,
                " tvUserType ",
                tvUserType,
                " isTvSportExpire ",
                isTvSportExpire,
                " isAdTvSportExpire ",
                isAdTvSportExpire
            )

            // Not logged in, or no sports VIP that is active or expired: "open"; otherwise: "renew"
            val result: String = if (accountManager.isLogin(AppRuntimeEnv.get().applicationContext)) {
                // This branch is reached only when logged in with neither the sports nor the ad
                // sports VIP active. The expiry flags then decide: for example, if isTvSportExpire
                // is true and isAdTvSportExpire is false, the label is the renew text; if both are
                // false, it is the open text.
                if (!accountManager.isSportVip && !accountManager.isAdSportVip) {
                    if (!isTvSportExpire && !isAdTvSportExpire) {
                        ResourceUtil.getStr(R.string.open_sport_vip_text)
                    } else {
                        ResourceUtil.getStr(R.string.xufei_sport_vip_text)
                    }
                } else {
                    // An active sports or ad sports VIP always shows the renew text.
                    ResourceUtil.getStr(R.string.xufei_sport_vip_text)
                }
            } else {
                // Logged-out users get the open text whatever their VIP flags say.
                ResourceUtil.getStr(R.string.open_sport_vip_text)
            }
            LogUtils.d(tag, "getDefaultText: text=", result)
            return result
        }

    override fun onItemClick(pingBackParams: IBaseTopBarControl.PingbackParams, context: Context) {
        LogUtils.d(tag, "onClick")
        if (GetInterfaceTools.getIGalaAccountManager()
                .isLogin(AppRuntimeEnv.get().applicationContext)
        ) {
            // Logged-in users go to the "/xassports/shop" route through ARouter, using the
            // caller's context.
            val router = ARouter.getInstance().build("/xassports/shop")
            router.navigation(context)
        } else {
            // Logged-out users are sent to login with source "sports_top", and the login gift data
            // is read from the dynamic config model at click time.
            val loginGiftTop = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.loginGiftTop
            GetInterfaceTools.getLoginProvider().startLoginActivity(
                context,
                "sports_top",
                "",
                "",
                "",
                10,
                loginGiftTop
            )
        }
    }

    /**
     * Each code getter returns an empty string when no item data has been bound.
     */
    override fun getInterPosiCode(): String =
        itemData?.interfaceCode ?: ""
    override fun getStrategyCode(): String =
        itemData?.strategyCode ?: ""
    override fun getCoverCode(): String =
        itemData?.coverCode ?: ""
    /**
     * Sports VIP shows no countdown, so this check and isCountdownAvailable both return false, and
     * isSportVip returns true.
     */
    override fun isShowCountdown2(context: Context, bar: ITopBar2?): Boolean {
        return false
    }

    override fun isSportVip(): Boolean =
        true

    override fun isCountdownAvailable(context: Context, bar: ITopBar2?): Boolean {
        return false //体育VIP无倒计时
    }
}
