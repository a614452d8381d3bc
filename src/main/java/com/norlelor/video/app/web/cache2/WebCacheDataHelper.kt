/*
 * Builds cache bundles for two web pages taken from the current VIP tip: its page url and its
 * cashier url. Each builder adds fv and fc query parameters to the tip's url. It then puts that
 * url and fixed entry values into an Intent and turns the Intent into a WebInfo with parseWebInfo.
 * getCommonUrl2 picks and rewrites the final url from build flags, and generateHtmlCacheData pairs
 * it with common web data. The resulting url, cookie and uniqueParams go into a Bundle; nothing is
 * kept between calls.
 */
package com.norlelor.video.app.web.cache2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.api.EpgInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.HtmlCacheData
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.QRPushData
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.utils.WebDataUtils

import java.util.HashMap

object WebCacheDataHelper {

    /**
     * Always returns two bundles in a fixed order, page url first and cashier second; either one
     * can be an empty Bundle, so a reader must handle a Bundle with no "url" key.
     */
    @JvmStatic
    fun getCacheBundles(): List<Bundle> {
        // Every method here wraps its body in AppMethodBeat.i and AppMethodBeat.o with the same
        // number, closing before the return.
        AppMethodBeat.i(23948)
        val cacheBundles = listOf(
            createUrlBundle(),
            createCashierBundle()
        )
        AppMethodBeat.o(23948)
        return cacheBundles
    }

    @JvmStatic
    fun createUrlBundle(): Bundle {
        AppMethodBeat.i(23959)
        val bundle = Bundle()

        // Each builder reads the tip on its own instead of sharing one read with the other
        // builder.
        val tipInfo = EpgInterfaceProvider.getMarketLayerTipLoopManager().getVipTip()

        // With no tip, or a tip whose url is null or empty, nothing is put and the empty Bundle is
        // returned.
        if (tipInfo != null && !TextUtils.isEmpty(tipInfo.url)) {
            var params = HashMap<String, String>()
            // fv is always put, as an empty string when the tip has none.
            params["fv"] = tipInfo.fv ?: ""

            // FC: only added when the url carries none
            val fc = tipInfo.url.let { Uri.parse(it).getQueryParameter("fc") }
            // Example: a url ending in "?fc=abc" parses to "abc", so params gets no fc and the url
            // keeps its own value. A url without fc and a tip with no fc gets the fixed default,
            // and a tip with an fc gets the tip's value.
            if (fc.isNullOrEmpty()) {
                if (tipInfo.fc.isNullOrEmpty()) {
                    params["fc"] = "80bdcfc935d0bd66"
                } else {
                    params["fc"] = tipInfo.fc
                }
            }

            val generatedUrl = WebUtils.generatePageUrl(tipInfo.url, params)

            // The Intent is never started; it only carries extras for parseWebInfo. No
            // currentPageType is put, so parseWebInfo leaves it at -1.
            val intent = Intent()
                .putExtra("pageUrl", generatedUrl)
                .putExtra("from", "top_tab")
                .putExtra("buyFrom", "top")
                .putExtra("enterType", 7)

            val info = parseWebInfo(intent)
            // Because currentPageType is -1 here, getCommonUrl2 skips its Opr purchase branch and
            // uses the generated pageUrl unless that is empty.
            val commonUrl = getCommonUrl2(info)

            val data = generateHtmlCacheData(commonUrl, info)
            LogUtils.d("Web/Cache/WebCacheDataHelper", "generate url=${data.url}")

            // The two builders write the same three keys, so a reader can treat both bundles
            // alike.
            bundle.putString("url", data.url)
            bundle.putString("cookie", data.cookie)
            bundle.putString("uniqueParams", data.uniqueParams)
        }
        AppMethodBeat.o(23959)
        return bundle
    }

    @JvmStatic
    fun createCashierBundle(): Bundle {
        AppMethodBeat.i(23971)
        val bundle = Bundle()

        val tipInfo = EpgInterfaceProvider.getMarketLayerTipLoopManager().getVipTip()

        // Same flow as createUrlBundle, but it is keyed on cashierUrl, adds incomeSrc and pageType
        // 2, and leaves out buyFrom.
        if (tipInfo != null && !TextUtils.isEmpty(tipInfo.cashierUrl)) {
            // incomeSrc is read at build time, so the bundle holds the value current at this call.
            val incomeSrc = PingBackCollectionFieldUtils.getIncomeSrc()

            var params = HashMap<String, String>()
            params["fv"] = tipInfo.fv ?: ""
            // FC: only added when the url carries none
            val fc = tipInfo.cashierUrl.let { Uri.parse(it).getQueryParameter("fc") }
            if (fc.isNullOrEmpty()) {
                if (tipInfo.fc.isNullOrEmpty()) {
                    params["fc"] = "80bdcfc935d0bd66"
                } else {
                    params["fc"] = tipInfo.fc
                }
            }
            val generatedUrl = WebUtils.generatePageUrl(tipInfo.cashierUrl, params)

            val intent = Intent()
                .putExtra("pageUrl", generatedUrl)
                .putExtra("incomeSrc", incomeSrc)
                .putExtra("from", "top_tab")
                .putExtra("pageType", 2)
                .putExtra("enterType", 7)

            val info = parseWebInfo(intent)
            val commonUrl = getCommonUrl2(info)

            val data = generateHtmlCacheData(commonUrl, info)
            LogUtils.d("Web/Cache/WebCacheDataHelper", "generate url=${data.url}")

            bundle.putString("url", data.url)
            bundle.putString("cookie", data.cookie)
            bundle.putString("uniqueParams", data.uniqueParams)
        }
        AppMethodBeat.o(23971)
        return bundle
    }


    /**
     * 获取完整的url，处理了Opr的情况
     */
    private fun getCommonUrl2(info: WebInfo): String {
        AppMethodBeat.i(23978)
        // The Opr purchase url is used only for Opr builds whose page type is 1 or 17, and it is
        // built from the VIP, single-pay and coupon flags. Otherwise the given pageUrl is used, or
        // the common url for the page type when pageUrl is empty.
        var pageUrl: String = if (Project.getInstance().build.isOprProject && (info.currentPageType == 1 || info.currentPageType == 17)) {
            WebDataUtils.getOprPurchaseWebUrl(info.isVipAuthorized, info.isAlbumSinglePay, info.isCoupon, info.currentPageType)
        } else {
            if (StringUtils.isEmpty(info.pageUrl)) {
                WebDataUtils.getCommonWebUrl(info.currentPageType)
            } else {
                info.pageUrl
            }
        }

        // The two rewrites run in this order. If both flags are set, the partner rewrite's output
        // is the input to the open-apk rewrite.
        if (Project.getInstance().build.isOprProject) {
            pageUrl = WebDataUtils.changeOprUrlPartner(pageUrl)
        }

        if (Project.getInstance().build.isOperatorVersion) {
            pageUrl = WebDataUtils.getOpenApkOprUrl(pageUrl)
        }

        LogUtils.i("Web/Cache/WebCacheDataHelper", "getCommonUrl() pageUrl = ", pageUrl)
        AppMethodBeat.o(23978)
        return pageUrl
    }


    /**
     * Copies each known extra into a new WebInfo by key. Missing extras take defaults: null
     * strings and objects, false booleans and 0 for most ints. The exceptions are currentPageType
     * and enter_timestamp at -1 and entry at 1.
     */
    private fun parseWebInfo(intent: Intent): WebInfo {
        AppMethodBeat.i(23991)
        val info = WebInfo()

        val id = intent.getStringExtra("id")
        val name = intent.getStringExtra("name")
        val from = intent.getStringExtra("from")
        val buySource = intent.getStringExtra("buySource")
        val eventId = intent.getStringExtra("eventId")
        val state = intent.getStringExtra("state")
        val pageUrl = intent.getStringExtra("pageUrl")
        val buyFrom = intent.getStringExtra("buyFrom")
        val resGroupId = intent.getStringExtra("resGroupId")
        var vipKind = intent.getStringExtra("vipKind")
        // A null or empty vipKind becomes "0", so WebInfo never gets an empty vipKind from here.
        if (StringUtils.isEmpty(vipKind)) vipKind = "0"
        val incomeSrc = intent.getStringExtra("incomeSrc")
        val tabSrc = intent.getStringExtra("tabSrc")
        val couponActivityCode = intent.getStringExtra("couponActivityCode")
        val couponSignKey = intent.getStringExtra("couponSignKey")
        val extendPageParams = intent.getStringExtra("extendPageParams")
        val ipRecommendInfo = intent.getStringExtra("ipRecommendInfo")

        val isTopic = intent.getStringExtra("is_topic")
        val topicName = intent.getStringExtra("topic_name")
        val businessParams = intent.getStringExtra("businessParams")
        val albumJson = intent.getStringExtra("albumJson")
        val albumListJson = intent.getStringExtra("albumListJson")
        val flowerListJson = intent.getStringExtra("flowerListJson")
        val scnDataJson = intent.getStringExtra("scnDataJson")
        val dvbChnName = intent.getStringExtra("dvbChnName")
        val playPosition = intent.getStringExtra("playPosition")
        val pageType = intent.getIntExtra("pageType", 0)
        val enterType = intent.getIntExtra("enterType", 0)
        val buyVip = intent.getIntExtra("buyVip", 0)
        val resultCode = intent.getIntExtra("resultCode", 0)

        // -1 means no page type was given; getCommonUrl2 compares this value with 1 and 17.
        var currentPageType = intent.getIntExtra("currentPageType", -1)
        // The "play_type" extra is stored in WebInfo.type, not in a field named after the key.
        val type = intent.getIntExtra("play_type", 0)
        val enterTimeStamp = intent.getLongExtra("enter_timestamp", -1L)
        val isVipAuthorized = intent.getBooleanExtra("isVipAuthorized", false)
        val isAlbumSinglePay = intent.getBooleanExtra("isAlbumSinglePay", false)

        val isCoupon = intent.getBooleanExtra("isCoupon", false)
        val entryType = intent.getIntExtra("entry", 1)
        val zoneCode = intent.getIntExtra("zoneCode", 0)
        val playPage = intent.getBooleanExtra("needPlayFunc", false)
        val fromOutside = intent.getBooleanExtra("isFromOutside", false)
        val fromOpenApk = intent.getBooleanExtra("isFromOpenApk", false)
        val disableExitAnim = intent.getBooleanExtra("disableExitAnim", false)

        // The casts are to nullable types, so an absent extra gives null instead of a cast
        // failure.
        val album = intent.getSerializableExtra("album") as Album?
        val flowerList = intent.getSerializableExtra("flowerList") as java.util.ArrayList<Album.Flower>?
        val qRPushData = intent.getSerializableExtra("qrPushData") as QRPushData?
        val relatshortvd = intent.getStringExtra("relatshortvd")

        info.id = id
        info.name = name
        info.from = from
        info.buySource = buySource
        info.eventId = eventId
        info.state = state
        info.pageUrl = pageUrl
        info.buyFrom = buyFrom
        info.resGroupId = resGroupId
        info.vipKind = vipKind
        info.incomeSrc = incomeSrc
        info.tabSrc = tabSrc
        info.couponActivityCode = couponActivityCode
        info.couponSignKey = couponSignKey
        info.extendPageParams = extendPageParams
        info.ipRecommendInfo = ipRecommendInfo
        info.`is_topic` = isTopic
        info.topic_name = topicName
        info.type = type
        info.businessParams = businessParams
        info.albumJson = albumJson
        info.albumListJson = albumListJson
        info.flowerListJson = flowerListJson
        info.playPosition = playPosition
        info.pageType = pageType
        info.enterType = enterType
        info.buyVip = buyVip
        info.isVipAuthorized = isVipAuthorized
        info.isAlbumSinglePay = isAlbumSinglePay
        info.isCoupon = isCoupon
        info.resultCode = resultCode
        info.currentPageType = currentPageType
        // These fields are set through setter methods, unlike the property assignments around
        // them.
        info.setEnterTimeStamp(enterTimeStamp)
        info.setPlayPage(playPage)
        info.setFromOutside(fromOutside)
        info.setFromOpenApk(fromOpenApk)
        info.album = album
        info.flowerList = flowerList
        info.setqRPushData(qRPushData)
        info.entryType = entryType
        info.scnDataJson = scnDataJson
        info.zoneCode = zoneCode
        info.dvbChnName = dvbChnName
        info.relatshortvd = relatshortvd
        info.setDisableExitAnim(disableExitAnim)
        AppMethodBeat.o(23991)
        return info
    }

    /**
     * Starts from the default data object of the web JSON parameter provider and lets
     * generateCommonWebData fill it from info.
     */
    private fun createWebViewData(info: WebInfo): WebViewDataImpl {
        AppMethodBeat.i(24000)
        val webJsonParmsProvider = GetInterfaceTools.getWebJsonParmsProvider()
        val dataObj = WebDataUtils.generateCommonWebData(webJsonParmsProvider.defaultDataImpl, info)
        AppMethodBeat.o(24000)
        return dataObj
    }

    // 生成data
    private fun generateHtmlCacheData(url: String, info: WebInfo): HtmlCacheData {
        AppMethodBeat.i(24011)
        val data = WebDataUtils.generateSsrHtmlData(createWebViewData(info), url)
        AppMethodBeat.o(24011)
        return data
    }
}
