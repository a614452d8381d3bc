/*
 * Holds the text shown on the redeem page: titles, subtitles, button labels, confirmation prompts
 * and a see-more link, all starting empty and filled in by callers. The only value it works out
 * itself is the buy-VIP button label, which is fixed once during construction from the current
 * account state. A later login or VIP change therefore does not update an existing instance. That
 * label is the renewal string for a logged-in member, whether current or lapsed, and the join
 * string otherwise.
 */
package com.norlelor.video.app.rewardpoint.model

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.UserUtil
import com.gitvvideo.letv.R

/**
 * @Description : 对接兑换页接口
 */
class RedeemConfig {
    private val logTag = "RedeemConfig"

    /**
     * These text fields are nullable even though they start empty, so readers should expect null
     * once a caller assigns one.
     */
    var mainTitle: String? = "" // 观影券 太难抢？点击这里自己动手，丰衣足食

    var subTitleUsePoint: String? = "" // 兑换成功后，你的观影券将在
    var myPoint: String? = "" // 我的观影券
    var allBtnRedeemAll: String? = "" //一键兑换观影券
    var allBtnRedeemRemaining: String? = "" // 点此领取4部
    var allBtnRedeemSingle: String? = "" //点此领取1部
    var allBtnBuyVip: String = ""
        set(value) {
            AppMethodBeat.i(57158)
            field = value
            AppMethodBeat.o(57158)
        }

    var getMore: String? = "" //，也可点此领取
    var singleBtn: String? = "" //点击领取
    var mark: String? = "" // 兑换
    var seeMore: String? = "" // 更多兑换
    var seeMoreUrl: String? = "" // 更多兑换地址

    var subTitleToBeVipUsePoint: String? = "" // 兑换成功后，到期时你将多了
    var subtitle3: String? = "" // ，观影券可全部兑换4部，
    var subTitleToBeVipWatch: String? = "" // 到VIP专区任意选

    var confirmAll: String? = ""// 你确定要兑换4部VIP电影吗？
    var confirmRemaining: String? = "" // 你的观影券只能兑换3部，确定要兑换吗？
    var confirmSingle: String? = "" // 是否使用1部观影券兑换

    init {
        AppMethodBeat.i(57276)
        allBtnBuyVip = getBuyVipText()
        AppMethodBeat.o(57276)
    }


    /**
     * 购买vip的文案
     */
    private fun getBuyVipText(): String {
        AppMethodBeat.i(57263)
        // Fetched once up front because only the logged-in branch tests its overdue flag. It may
        // be null, which counts as not overdue.
        val tvUserType = GetInterfaceTools.getIGalaAccountManager().tvUserType

        // A non-empty auth cookie is taken as logged in. Without one the user always gets the join
        // label, whatever the VIP flags say.
        val vipText: String = if (!StringUtils.isEmpty(GetInterfaceTools.getIGalaAccountManager().authCookie)) {
            LogUtils.d(logTag, "getBuyVipText cookie != null")
            // Any one of three signals picks the renewal label: an OTT VIP, an account VIP, or a
            // TV user type marked overdue. Example: logged in, neither VIP flag set and
            // tvUserType.isTvOverdue true gives the renewal string.
            if (UserUtil.isOTTVip()
                || (GetInterfaceTools.getIGalaAccountManager().isVip)
                || (tvUserType != null && tvUserType.isTvOverdue)
            ) {
                // 是Vip或者过期vip，续费
                ResourceUtil.getStr(R.string.share_detail_btn_renewal_vip)
            } else {
                // 不是Vip，开通
                ResourceUtil.getStr(R.string.share_detail_btn_join_vip)
            }
        } else {
            LogUtils.d(logTag, "getBuyVipText cookie == null")
            // 还未登录，开通
            ResourceUtil.getStr(R.string.share_detail_btn_join_vip)
        }

        AppMethodBeat.o(57263)
        return vipText
    }

    /**
     * Builds a debug string from every text field in declaration order. Null fields print as the
     * word null.
     */
    override fun toString(): String {
        AppMethodBeat.i(57270)
        val sb = StringBuilder().apply {
            append("{")
            append("\"mainTitle\":").append(mainTitle)
            append("\"subTitleUsePoint\":").append(subTitleUsePoint)
            append("\"myPoint\":").append(myPoint)
            append("\"allBtnRedeemAll\":").append(allBtnRedeemAll)
            append(",\"allBtnRedeemRemaining\":").append(allBtnRedeemRemaining)
            append(",\"allBtnRedeemSingle\":").append(allBtnRedeemSingle)
            append(",\"allBtnBuyVip\":").append(allBtnBuyVip)
            append(",\"getMore\":").append(getMore)
            append(",\"singleBtn\":").append(singleBtn)
            append(",\"mark\":").append(mark)
            append(",\"seeMore\":").append(seeMore)
            append(",\"seeMoreUrl\":").append(seeMoreUrl)
            append(",\"subTitleToBeVipUsePoint\":").append(subTitleToBeVipUsePoint)
            append(",\"subtitle3\":").append(subtitle3)
            append(",\"subTitleToBeVipWatch\":").append(subTitleToBeVipWatch)
            append(",\"confirmAll\":").append(confirmAll)
            append(",\"confirmRemaining\":").append(confirmRemaining)
            append(",\"confirmSingle\":").append(confirmSingle)
            append("}")
        }
        AppMethodBeat.o(57270)
        return sb.toString()
    }
}
