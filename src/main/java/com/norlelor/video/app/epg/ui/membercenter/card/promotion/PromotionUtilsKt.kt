/*
 * Decides whether marketing info may be shown, and routes a member-center promotion click either
 * to a web page or to the default account action. With no web data, an unknown jump type or an
 * empty URL, it falls back to jumpToDefault. Otherwise the URL's fc query parameter is overwritten
 * or appended with the forced value, fv is added through WebUtils.generatePageUrl, and ARouter
 * opens "/web/common" with extras taken from the web data's source. Each function wraps its body
 * in AppMethodBeat.i/o with one shared number, so any early return must also call o.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.promotion

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.ui.membercenter.card.account.AccountActionData
import com.norlelor.video.app.epg.ui.membercenter.card.account.jumpToDefault
import com.norlelor.video.app.epg.ui.membercenter.card.model.WebData
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils
import com.norlelor.video.lib.share.project.Project

/**
 * 返回是否支持营销信息
 */
fun isSupportMarket(): Boolean {
    AppMethodBeat.i(72635)
    val showMarketInfo = isShowMarketInfo()
    val operatorVersion = Project.getInstance().build.isOperatorVersion
    LogUtils.i(
        "PromotionUtils",
        "isSupportMarket: showMarketInfo=", showMarketInfo,
        "， isOperatorVersion=", operatorVersion
    )
    // Marketing is supported only when dynamic config enables it and the build is not an operator
    // version; for example showMarketInfo=true on an operator build gives false.
    val b = showMarketInfo && !operatorVersion
    AppMethodBeat.o(72635)
    return b
}

/**
 * 返回是否展示营销信息
 */
fun isShowMarketInfo(): Boolean {
    AppMethodBeat.i(72637)
    // The flag is read from the dynamic data model on every call and is not cached here.
    val data = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel
    val showMarketInfo = data.showMarketInfo()
    AppMethodBeat.o(72637)
    return showMarketInfo
}

fun jumpToPromotionOrDefault(
    webData: WebData?,
    forceUseFc: String,
    defaultActionData: AccountActionData,
    context: Context
) {
    AppMethodBeat.i(72639)
    // Without web data there is nothing to open, so the default account action runs instead.
    if (webData == null) {
        jumpToDefault(defaultActionData, context)
    } else {
        jumpToPromotion(webData, forceUseFc, defaultActionData, context)
    }
    AppMethodBeat.o(72639)
}

fun jumpToPromotion(
    webData: WebData,
    forceUseFc: String,
    defaultActionData: AccountActionData,
    context: Context
) {
    AppMethodBeat.i(72640)
    // Only CASHIER and COMMON open a web page; any other jump type is logged and falls back to the
    // default action.
    when (webData.jumpType) {
        WebJumpType.CASHIER -> {
            jumpToCashier(webData, forceUseFc, defaultActionData, context)
        }

        WebJumpType.COMMON -> {
            jumpToCommonWebUrl(webData, forceUseFc, defaultActionData, context)
        }

        else -> {
            LogUtils.i("PromotionUtils", "jumpToPromotion: jumpType=", webData.jumpType)
            jumpToDefault(defaultActionData, context)
        }
    }
    AppMethodBeat.o(72640)
}

private fun jumpToCommonWebUrl(
    webData: WebData,
    fc: String,
    defaultActionData: AccountActionData,
    context: Context
) {
    AppMethodBeat.i(72642)
    LogUtils.d("PromotionUtils", "jumpToCommonWebUrl, webData = ", webData)
    val webUrl = webData.url
    // An empty URL falls back to the default action, and AppMethodBeat.o is called before
    // returning so that i/o stay paired.
    if (webUrl.isEmpty()) {
        jumpToDefault(defaultActionData, context)
        AppMethodBeat.o(72642)
        return
    }
    val params = HashMap<String, String>().apply {
        put("fv", webData.fv)
    }
    val originUri = Uri.parse(webUrl)
    // The passed fc replaces whatever fc the configured URL carried, before the page URL is
    // generated.
    val webUrlAfterUpdate = originUri.replaceFcParam(fc)
    val source = webData.source
    ARouter.getInstance().build("/web/common")
        .withString("pageUrl", WebUtils.generatePageUrl(webUrlAfterUpdate, params))
        .withLong("enter_timestamp", System.currentTimeMillis())
        .withString("from", source.from)
        .withString("buyFrom", source.buyFrom)
        .withInt("enterType", source.enterType)
        .navigation(context)
    AppMethodBeat.o(72642)
}

private fun jumpToCashier(
    webData: WebData,
    fc: String,
    defaultActionData: AccountActionData,
    context: Context
) {
    AppMethodBeat.i(72644)
    LogUtils.d("PromotionUtils", "jumpToCashier, webData = ", webData)
    val webUrl = webData.url
    if (webUrl.isEmpty()) {
        jumpToDefault(defaultActionData, context)
        AppMethodBeat.o(72644)
        return
    }
    // incomeSrc is read from the pingback fields at click time and passed on to the page.
    val incomeSrc = PingBackCollectionFieldUtils.getIncomeSrc()
    val source = webData.source
    val params = HashMap<String, String>().apply {
        put("fv", webData.fv)
    }
    val originUri = Uri.parse(webUrl)
    val webUrlAfterUpdate = originUri.replaceFcParam(fc)
    // Unlike the common jump, this adds incomeSrc and pageType 2 and passes no buyFrom.
    ARouter.getInstance().build("/web/common")
        .withString("pageUrl", WebUtils.generatePageUrl(webUrlAfterUpdate, params))
        .withLong("enter_timestamp", System.currentTimeMillis())
        .withString("incomeSrc", incomeSrc)
        .withString("from", source.from)
        .withInt("pageType", 2)
        .withInt("enterType", source.enterType)
        .navigation(context)
    AppMethodBeat.o(72644)
}

private fun Uri.replaceFcParam(fc: String): String {
    AppMethodBeat.i(72645)
    val queryName = "fc"
    // Delegates to replaceOrAppendQueryParam, so fc ends up in the URL exactly once whether or not
    // it was there before.
    val webUrlAfterUpdate = replaceOrAppendQueryParam(queryName, fc).toString()
    LogUtils.d("PromotionUtils", "jumpToCommonWebUrl,after update fc, webUrl = ", webUrlAfterUpdate, ", originUri=", this)
    AppMethodBeat.o(72645)
    return webUrlAfterUpdate
}

private fun Uri.replaceOrAppendQueryParam(key: String, value: String): Uri {
    AppMethodBeat.i(72647)
    val queryNameSet = this.queryParameterNames
    val builder = this.buildUpon()
    // When the key exists, the query is rebuilt: it is cleared, then every name is re-appended in
    // set order with only the key's value swapped, so "a=1&fc=old" with "new" gives "a=1&fc=new".
    // Names come from a set and getQueryParameter returns the first value, so "x=1&x=2" collapses
    // to "x=1".
    if (queryNameSet.contains(key)) {
        builder.clearQuery()
        for (queryName in queryNameSet) {
            // Parameters with an empty name, as in "=v", are dropped during the rebuild.
            if (!queryName.isNullOrEmpty()) {
                val newValue = if (queryName == key) value else this.getQueryParameter(queryName)
                builder.appendQueryParameter(queryName, newValue)
            }
        }
    } else {
        // If the key is absent it is added at the end, so "a=1" becomes "a=1&fc=new".
        builder.appendQueryParameter(key, value)
    }
    val uri = builder.build()
    AppMethodBeat.o(72647)
    return uri
}
