/*
 * Turns a cloud film's price and deadline data into the subtitle text and style constant shown on
 * the buy button. Prices arrive as integers scaled by 100 and pass through priceInt2Str, and
 * on-sale subtitles also get a ¥ prefix from getPrice. The on-sale subtitle text and its style are
 * chosen by the same vipPrice < costPrice test and the same isVipUser lookup, so both must change
 * together.
 */
package com.norlelor.video.app.detail.model.moviecloud

import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.detail.view.widget.DetailCloudCtrlBtnBuy
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import java.math.BigDecimal

private const val TAG = "CloudFilmUtils"
fun getPreSalePrice(cloudFilm: IDetailCloudFilm): String {
    AppMethodBeat.i(54288)
    val str = priceInt2Str(cloudFilm.preSalePrice)
    AppMethodBeat.o(54288)
    return str
}

fun getOnSalePrice(cloudFilm: IDetailCloudFilm): String {
    AppMethodBeat.i(54295)
    val str = priceInt2Str(cloudFilm.onSalePrice)
    AppMethodBeat.o(54295)
    return str
}

fun priceInt2Str(price: Int): String {
    AppMethodBeat.i(54302)
    // Zero or negative prices give an empty string rather than "0".
    if (price <= 0) {
        AppMethodBeat.o(54302)
        return ""
    }
    //需要添加小数点，接口传进来是放大100倍的
    var str = ""
    // Converts from the scaled integer: 3990 becomes 39.9 and prints "39.9", while 4000 becomes
    // 40.0, whose trailing .0 is stripped to "40".
    val priceValue = price / 100.0
    try {
        // Rounds half up to two decimals and converts back to a double, so trailing zeros are
        // dropped: 3950 prints "39.5", not "39.50".
        str = BigDecimal(priceValue)
            .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toString()
        if (str.endsWith(".0")) {
            str = str.replace(".0", "")
        }
    } catch (ignored: Exception) {
        ThrowableExtension.printStackTrace(ignored)
    }
    AppMethodBeat.o(54302)
    return str
}

fun getBuyBtnPreSaleSubTitle(cloudFilm: DetailCloudFilm): String {
    //预售状态的副标题：有折扣截止时间且非会员价低于原价时展示折扣截止时间
    AppMethodBeat.i(54309)
    // The discount deadline shows only when one exists and the non-VIP presell price is below the
    // original price, such as 2990 against 3990. Otherwise the subtitle is empty.
    val hasDiscountDeadline = cloudFilm.hasDiscountDeadline()
    val notVipPrice = cloudFilm.preSaleCostPrice
    val originPrice = cloudFilm.preSaleOriginPrice
    LogUtils.d(
        TAG,
        "getBuyBtnPreSaleNoTicketNoRightsSubTitle: notVipPrice=",
        notVipPrice,
        ", originPrice=",
        originPrice
    )
    val subTitle: String = if (hasDiscountDeadline && notVipPrice < originPrice) {
        cloudFilm.discountDeadLineText
    } else {
        ""
    }
    AppMethodBeat.o(54309)
    return subTitle
}

fun getBuyBtnOnSaleSubTitle(cloudFilm: DetailCloudFilm): String {
    //正式售卖状态的副标题（非会员展示vip价 会员展示非会员价）
    AppMethodBeat.i(54317)
    val vipPrice = cloudFilm.onSaleVipPrice
    val costPrice = cloudFilm.onSaleCostPrice
    LogUtils.d(TAG, "updateOnSaleNotBuyVip: vipPrice=", vipPrice, ", costPrice=", costPrice)
    // VIP users see the higher non-VIP price and other users see the VIP price. With no VIP
    // discount the subtitle is empty.
    val subTitle = if (vipPrice < costPrice) {
        if (isVipUser) {
            ResourceUtil.getStr(
                R.string.detail_cloud_movie_not_vip_price,
                getPrice(priceInt2Str(costPrice))
            )
        } else {
            ResourceUtil.getStr(
                R.string.detail_cloud_movie_vip_price,
                getPrice(priceInt2Str(vipPrice))
            )
        }
    } else ""
    AppMethodBeat.o(54317)
    return subTitle
}

/**
 * 根据传入的价格，拼接上¥符号
 */
private fun getPrice(price: String?): String {
    AppMethodBeat.i(54324)
    // An empty price, such as priceInt2Str returns for 0, yields an empty string rather than a
    // bare symbol.
    if (TextUtils.isEmpty(price)) {
        LogUtils.e(TAG, "getPrice: price is empty")
        AppMethodBeat.o(54324)
        return ""
    }
    val priceValue: String = "\u00a5$price"
    AppMethodBeat.o(54324)
    return priceValue
}

fun getBuyBtnOnSaleSubtitleStyle(cloudFilm: DetailCloudFilm): Int {
    AppMethodBeat.i(54330)
    val vipPrice = cloudFilm.onSaleVipPrice
    val costPrice = cloudFilm.onSaleCostPrice
    LogUtils.d(TAG, "updateOnSaleNotBuyVip: vipPrice=", vipPrice, ", costPrice=", costPrice)
    // Mirrors getBuyBtnOnSaleSubTitle: strike-through for VIPs, a rounded rectangle for other
    // users, and normal when there is no VIP discount.
    val subtitleStyle = if (vipPrice < costPrice) {
        if (isVipUser) {
            DetailCloudCtrlBtnBuy.SUBTITLE_STYLE_STRIKE_THROUGH
        } else {
            DetailCloudCtrlBtnBuy.SUBTITLE_STYLE_ROUNDED_RECTANGLE
        }
    } else {
        DetailCloudCtrlBtnBuy.SUBTITLE_STYLE_NORMAL
    }
    AppMethodBeat.o(54330)
    return subtitleStyle
}

/**
 * 当前用户是否为会员
 */
val isVipUser: Boolean
    get() {
        AppMethodBeat.i(54337)
        // Queried from the account manager on every access rather than cached.
        val mGalaAccountManagerProxy = GetInterfaceTools.getIGalaAccountManager()
        val isVip = mGalaAccountManagerProxy.isVip
        AppMethodBeat.o(54337)
        return isVip
    }
