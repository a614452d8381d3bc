/*
 * Holds four discount captions for the super movie sell card, filled once when an instance is
 * built. The constructor reads a JSON string from the dynamic data provider and copies four of its
 * keys. It then replaces any caption that is still null or empty with a bundled string resource.
 * Callers only read the results through the getters, and nothing changes them after construction.
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.discount

import com.alibaba.fastjson.JSONObject
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 *@Description 折扣文案
 */
class SuperMovieDiscountConfig {

    private val logTag = "SuperMovieDiscountConfig"
    private var preSaleDiscountText: String? = ""
    private var vipDiscountText: String? = ""
    private var becomeVipDiscountText: String? = ""
    private var otherDiscountText: String? = ""

    /**
     * Parsing must run before the defaults. In the other order, a key missing from the config
     * would overwrite a default with null.
     */
    init {
        parseDiscountText()
        applyDefaultTexts()
        LogUtils.i(logTag, "preSaleDiscountText=", preSaleDiscountText,
                ", vipDiscountText=", vipDiscountText,
                ", becomeVipDiscountText=", becomeVipDiscountText,
                ", otherDiscountText=", otherDiscountText)
    }

    fun getPreSaleDiscountText() = preSaleDiscountText

    fun getVipDiscountText() = vipDiscountText

    fun getBecomeVipDiscountText() = becomeVipDiscountText

    fun getOtherDiscountText() = otherDiscountText

    /**
     * 解析动态配置的折扣文案
     */
    private fun parseDiscountText() {
        val configJson = GetInterfaceTools.getIDynamicQDataProvider()
            .dynamicQDataModel.superMovieDiscountText
        LogUtils.i(logTag, "parseDiscountText: configJson=", configJson)
        // With null or empty config, all four fields keep their initial empty string, and the
        // fallback step replaces each of them.
        if (configJson.isNullOrEmpty()) {
            return
        }
        var json: JSONObject? = null
        try {
            json = JSONObject.parseObject(configJson)
        } catch (e: Exception) {
            LogUtils.e(logTag, "parseDiscountText: ", e)
        }
        // A parse failure is only logged and then handled the same way as missing config.
        if (json == null) {
            return
        }
        // A key absent from the object yields null here. For example, {"presale":"x"} sets only
        // preSaleDiscountText and leaves the other three null until applyDefaultTexts fills them.
        preSaleDiscountText = json.getString("presale")
        vipDiscountText = json.getString("VIPsale")
        becomeVipDiscountText = json.getString("tobeVIP")
        otherDiscountText = json.getString("othersale")
    }

    /**
     * 使用默认的字符串用于文案兜底
     */
    private fun applyDefaultTexts() {
        if (preSaleDiscountText.isNullOrEmpty()) {
            preSaleDiscountText = ResourceUtil.getStr(R.string.epg_super_movie_preview_sale_discount)
        }
        if (vipDiscountText.isNullOrEmpty()) {
            vipDiscountText = ResourceUtil.getStr(R.string.epg_super_movie_vip_sale_discount)
        }
        if (becomeVipDiscountText.isNullOrEmpty()) {
            becomeVipDiscountText = ResourceUtil.getStr(R.string.epg_super_movie_become_vip_discount)
        }
        if (otherDiscountText.isNullOrEmpty()) {
            otherDiscountText = ResourceUtil.getStr(R.string.epg_super_movie_other_discount)
        }
    }
}
