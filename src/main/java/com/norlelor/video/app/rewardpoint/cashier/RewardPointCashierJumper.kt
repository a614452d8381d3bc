/*
 * Builds a web cashier page address from a base URL plus query parameters and opens it through the
 * ARouter "/web/common" route, passing requestCode so the result returns to the caller. Both
 * public jump methods first read the account's isOld flag; legacy accounts go to
 * jumpToOldRewardPointCashier, which uses fixed legacy pages. Other accounts get a base URL from
 * dynamic configuration or from a VIP tip model, with fc and fv attached by WebUtils. The
 * remaining functions are pure lookups that map cashier origins to fixed code strings, integer
 * types and the legacy advanced type check.
 */
package com.norlelor.video.app.rewardpoint.cashier

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.account.api.AccountManager
import com.norlelor.video.app.albumdetail.program.model.getAlbumName
import com.norlelor.video.app.albumdetail.utils.AlbumImageUtils
import com.norlelor.video.app.albumdetail.utils.DetailJumpUtils
import com.norlelor.video.app.rewardpoint.model.OpenCommonCashierFrom
import com.norlelor.video.app.rewardpoint.model.OpenRedeemCashierFrom
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel
import com.norlelor.video.lib.share.detail.utils.JsonMapUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

object RewardPointCashierJumper {
    private const val TAG = "RewardPointWebUtils"
    private const val deftAdvanceCashierUrl = "http://pages.example/common/tv/vip/advancedCashier.html"
    private const val oldCashierUrl = "http://pages.example/common/tv/vip/oldCashier.html"
    private const val oldAdvanceCashierUrl = "http://pages.example/common/tv/vip/oldAdvancedCashier.html"
    /**
     * Type selectors for jumpToOldRewardPointCashier; TYPE_OLD_ADVANCE is also the only value
     * isAdvancedType accepts.
     */
    private const val TYPE_OLD_COMMON = 2
    private const val TYPE_OLD_ADVANCE = 1


    /**
     * 跳转新旧高级收银台
     */
    @JvmStatic
    fun jumpToRewardPointCashier(
        context: Context,
        from: String,
        fc: String,
        fv: String,
        enterType: Int,
        album: Album,
        requestCode: Int
    ) {
        val isOldUser = AccountManager.getAccountApiManager().isOld
        LogUtils.i(TAG, "jumpToRewardPointCashier: from=", from, ", fc=", fc, ", fv=", fv, ", enterType=", enterType,
                " isOld ", isOldUser, " requestCode ", requestCode, ", albumName=", album.getAlbumName())
        // Legacy accounts never consult the dynamic configuration and never receive fv; the legacy
        // advanced page gets only fc and from.
        if(isOldUser){
            jumpToOldRewardPointCashier(context, requestCode, TYPE_OLD_ADVANCE, fc, enterType, from ,album)
            return
        }
        val paramsMap = HashMap<String, String>()
        paramsMap["fv"] = fv
        paramsMap["fc"] = fc
        paramsMap["from"] = from

        // Kept when the config value is empty, when the map has no usable key for this from, or
        // when the chosen entry is empty.
        var rewardPointCashierBaseUrl = deftAdvanceCashierUrl

        //根据版本配置设置请求链接
        val dynamicQDataModel = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel
        val detailAdvancePoint = dynamicQDataModel.detailAdvancePoint
        // The config value may be a JSON object keyed by cashier kind or a plain URL string.
        if (detailAdvancePoint.isNullOrEmpty()) {
            LogUtils.i(TAG, "jumpToRewardPointH5 url use deft ")

        } else {
            LogUtils.i(TAG, "jumpToRewardPointH5 url use detailAdvancePoint from ", from, " advancePointUrl ",
                    detailAdvancePoint, ", album=", album)

            //解析配置detailAdvancePoint
            val map = JsonMapUtils.parseMap(detailAdvancePoint, String::class.java)
            // If the value parses as a map, from "single" reads adv_sngl and "package" reads
            // adv_all, while any other from yields "" and so the default URL. For example, from =
            // "package" with {"adv_all": U} selects U. If parsing returns null, the whole string
            // is used as the URL.
            val tempUrl = if (map != null) {
                when (from) {
                    "single" -> {
                        map["adv_sngl"] as String?
                    }

                    "package" -> {
                        map["adv_all"] as String?
                    }

                    else -> {
                        ""
                    }
                }
            } else {
                detailAdvancePoint
            }
            if ((tempUrl).isNullOrEmpty()) {
                LogUtils.i(TAG, "jumpToRewardPointH5 use detailAdvancePoint error so use local ")

            } else {
                rewardPointCashierBaseUrl = tempUrl
            }
        }

        val generateUrl = WebUtils.generatePageUrl(rewardPointCashierBaseUrl, paramsMap)
        LogUtils.i(TAG, "jumpToRewardPointH5 url ", generateUrl)

        // pageType 3 is what all three jump paths send to the web route.
        ARouter.getInstance().build("/web/common")
            .withInt("pageType", 3)
            .withInt("enterType", enterType)
            .withSerializable("album", album)
            .withString("pageUrl", generateUrl)
            .navigation(context, requestCode)
    }

    /**
     * 跳转common收银台
     */
    @JvmStatic
    fun jumpToCommonCashier(
        activity: Activity,
        fc: String,
        fv: String,
        enterType: Int,
        album: Album,
        vipTipModel: ActionBarVipTipModel?,
        requestCode: Int
    ) {

        val isOldUser = AccountManager.getAccountApiManager().isOld
        LogUtils.i(TAG, "jumpToCommonCashier:  fc=", fc, ", fv=", fv, ", isOld=", isOldUser,
                ", requestCode=", requestCode, ", albumName=", album.getAlbumName(), ", album=", album)
        // A non-null vipTipModel keeps even a legacy account on the new path; the legacy common
        // page is sent an empty from.
        if(vipTipModel==null && isOldUser){
            jumpToOldRewardPointCashier(activity, requestCode, TYPE_OLD_COMMON, fc, enterType,"" ,album)
            return
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["fv"] = fv
        paramsMap["fc"] = fc
        val pageUrl = getCommonCashierUrl(vipTipModel, paramsMap)
        val albumState = DetailJumpUtils.getAlbumState(activity, album)
        // Becomes "1" for a VIP album and "0" otherwise, and is passed as a string extra.
        var vipKind = 0
        if (AlbumImageUtils.isVipAlbum(album)) {
            vipKind = 1;
        }
        // Also stamps userClickTm with the server time in milliseconds, taken at the moment this
        // postcard is built.
        val postcard: Postcard = ARouter.getInstance().build("/web/common")
            .withInt("pageType", 3)
            .withInt("enterType", enterType)
            .withString("from", "")
            .withString("buySource", "")
            .withSerializable("album", album)
            .withString("eventId", "")
            .withInt("buyVip", -1)
            .withString("state", albumState)
            .withString("incomeSrc", "")
            .withInt("enterType", enterType)
            .withString("vipKind", vipKind.toString())
            .withInt("currentPageType", 1)
            .withString("pageUrl", pageUrl)
            .withString("buyFrom", "")
            .withString("userClickTm", DeviceUtils.getServerTimeMillis().toString())

        LogUtils.d(TAG, "jumpToCommonCashier: pageUrl=", pageUrl, ", fc=", fc, ",fv=", fv)
        postcard.navigation(activity, requestCode)
    }

    private fun getCommonCashierUrl(
        vipTipModel: ActionBarVipTipModel?,
        paramsMap: HashMap<String, String>
    ): String {
        // Computed first so it can be returned unchanged whenever the tip model supplies no URL.
        var pageUrl = WebUtils.generateCommonPageUrl(1, paramsMap)

        if (vipTipModel == null) {
            LogUtils.i(TAG, "getCommonCashierUrl: vipTipModel is null")
            return pageUrl
        }

        var marketUrl: String? = ""
        // Type "4" reads url and "5" reads cashierUrl; any other type leaves marketUrl empty,
        // which falls back to the common page.
        when(vipTipModel.type){
            "4"->{
                marketUrl = vipTipModel.url
            }
            "5"->{
                marketUrl = vipTipModel.cashierUrl
            }
        }
        LogUtils.i(TAG, "getCommonCashierUrl: type=", vipTipModel.type, ", marketUrl=", marketUrl)

        if (marketUrl.isNullOrEmpty()) {
            return pageUrl
        }

        // The same fv and fc parameters are attached to the marketing URL.
        pageUrl = WebUtils.generatePageUrl(marketUrl, paramsMap)

        return pageUrl
    }

    private fun jumpToOldRewardPointCashier(
        activity: Context,
        requestCode: Int,
        type: Int,
        fc: String,
        enterType: Int,
        from: String,
        album: Album
    ) {
        // rid and channelId are only logged; they are not added to the page address.
        val rid = album.qpId
        val channelId = album.chnId.toString()
        LogUtils.i(TAG, "jumpToOldRewardPointCashier: fc=", fc, ", type=", type, ", r=", rid, ", c1=", channelId,
                ", albumName=", album.getAlbumName())

        val rewardPointCashierBaseUrl:String
        // Type 1 maps to the legacy advanced page and type 2 to the legacy common page.
        rewardPointCashierBaseUrl = if(type==TYPE_OLD_ADVANCE){
            oldAdvanceCashierUrl
        }else if(type==TYPE_OLD_COMMON){
            oldCashierUrl
        }else{
            ""
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["fc"] = fc
        // Only the advanced legacy page takes from; the common one receives fc alone.
        if(type == TYPE_OLD_ADVANCE){
            paramsMap["from"] = from
        }

        val generateUrl = WebUtils.generatePageUrl(rewardPointCashierBaseUrl, paramsMap)

        ARouter.getInstance().build("/web/common")
            .withString("pageUrl", generateUrl)
            .withInt("enterType", enterType)
            .withInt("pageType", 3)
            .withSerializable("album", album)
            .navigation(activity, requestCode)

        LogUtils.i(TAG, "jumpToOldRewardPointCashier url ", generateUrl)
    }

    /**
     * 积分兑换的高级收银台
     */
    @JvmStatic
    fun getRedeemCashierCode(from: OpenRedeemCashierFrom): String{
        // Each redeem origin maps to its own fixed code string, paired with the value from
        // getRedeemCashierType. The when has no else branch, so a new OpenRedeemCashierFrom
        // constant will not compile until it is mapped here.
        return when(from){
            OpenRedeemCashierFrom.AUTO_JUMP -> "882f09e33cc43c8e"
            OpenRedeemCashierFrom.REDEEM_SINGLE -> "9a9cb9834f2bff38"
            OpenRedeemCashierFrom.REDEEM_ALL -> "bdc23d505d088b49"
        }
    }

    /**
     * 积分兑换的高级收银台 type
     */
    @JvmStatic
    fun getRedeemCashierType(from: OpenRedeemCashierFrom): Int{
        // Returns the integer type paired with getRedeemCashierCode for the same origin; the when
        // covers every constant with no else branch, so new constants must be added here too.
        return when(from){
            OpenRedeemCashierFrom.AUTO_JUMP -> 87
            OpenRedeemCashierFrom.REDEEM_SINGLE -> 89
            OpenRedeemCashierFrom.REDEEM_ALL -> 88
        }
    }

    /**
     * 普通收银台
     */
    @JvmStatic
    fun getCommonCashierCode(from: OpenCommonCashierFrom): String{
        // Common cashier code string per origin; no else branch, so new OpenCommonCashierFrom
        // constants must be mapped.
        return when(from){
            OpenCommonCashierFrom.NOT_VIP_CURRENT_SINGLE_REDEEMED -> "bcaf4378871752c0"
            OpenCommonCashierFrom.NOT_VIP_ENOUGH_ALL -> "bdf3637721e1cda7"
        }
    }

    /**
     * 普通收银台 type
     */
    @JvmStatic
    fun getCommonCashierType(from: OpenCommonCashierFrom): Int{
        // Integer type paired with getCommonCashierCode for the same origin.
        return when(from){
            OpenCommonCashierFrom.NOT_VIP_CURRENT_SINGLE_REDEEMED -> 90
            OpenCommonCashierFrom.NOT_VIP_ENOUGH_ALL -> 91
        }
    }

    /** 是否旧版高级收银台类型 */
    @JvmStatic
    fun isAdvancedType(type: Int): Boolean{
        // True only for 1; TYPE_OLD_COMMON and any other value return false.
        return type == TYPE_OLD_ADVANCE
    }
}
