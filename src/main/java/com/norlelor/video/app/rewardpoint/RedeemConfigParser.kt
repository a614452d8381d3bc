/*
 * Builds the texts for the reward-point redeem screen from a JSON template. The template is the
 * dynamic data provider's redeemText, or the built-in defaultCfgJson when that is missing.
 * initConfig substitutes the caller's regex-to-text map into the template, with each value
 * JSON-escaped, and substitutes the same map unescaped into a set of fallback strings. It then
 * parses the template with fastjson and copies each key into the single RedeemConfig instance.
 * getRedeemConfig returns that same instance, so its fields hold substituted text only after
 * initConfig has succeeded.
 */
package com.norlelor.video.app.rewardpoint

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlelor.video.app.rewardpoint.model.RedeemConfig
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.utils.JsonValueUtils

/**
 * 权益兑换配置解析类
 */
class RedeemConfigParser {
    private val TAG = "RedeemConfigParser"
    /**
     * One mutable instance for the parser's lifetime; each successful initConfig overwrites its
     * fields in place, so a caller that already holds it from getRedeemConfig sees the change.
     */
    private val redeemConfig = RedeemConfig()
    /**
     * These fallbacks stay empty until replaceDefaultText runs inside initConfig, and are read
     * only when a button or confirm key is absent from the parsed JSON.
     */
    private var defaultRedeemAllText = ""
    private var defaultRedeemLeftText = ""
    private var defaultRedeemOneText = ""
    private var defaultGetMoreText = ""
    private var defaultSingleText = ""
    private var defaultMarkText = ""
    private var defaultConfirmAllText = ""
    private var defaultConfirmLeftText = ""
    private var defaultConfirmSingleText = ""

    /**
     * Template used whenever the provider has no redeem text; its holder_ tokens are left for the
     * caller's map to replace.
     */
    private val defaultCfgJson =
        "{\n" +
            "\t\"main_title\": \"《holder_1》会员加更礼\",\n" +
            "\t\"sub_title\": \"请使用会员积分兑换\",\n" +
            "\t\"my_point\": \"当前可用：holder_2会员积分\",\n" +
            "\t\"all_1\": \"兑换全部(holder_4积分)\",\n" +
            "\t\"all_2\": \"兑换剩余holder_6集(holder_4积分)\",\n" +
            "\t\"all_3\": \"兑换第holder_5集(holder_3积分)\",\n" +
            "\t\"get_more\": \"按OK键获取更多积分\",\n" +
            "\t\"single_1\": \"兑换第holder_5集(holder_3积分)\",\n" +
            "\t\"mark\": \"可直通大结局\",\n" +
            "\t\"see_more\": \"积分中心\",\n" +
            "\t\"more_url\": \"http://cms.example/common/tv/vvip/agreement-diamond.html?rmsId=166961026241421\",\n" +
            "\t\"sub_title_2\": \"成为会员后可使用积分兑换\",\n" +
            "\t\"sub_title_3\": \"会员积分剩余：holder_2\",\n" +
            "\t\"sub_title_4\": \"您已兑换本集，成为星河会员后可观看。\",\n" +
            "\t\"cnfrm_all\": \"确认兑换全部(holder_4积分)\",\n" +
            "\t\"cnfrm_left\": \"确认兑换剩余holder_6集(holder_4积分)\",\n" +
            "\t\"cnfrm_one\": \"确认兑换第holder_5集(holder_3积分)\"\n" +
            "}"

    fun getRedeemConfig(): RedeemConfig {
        return redeemConfig
    }

    fun initConfig(replaceTextMap: Map<String, String>) {
        // A null redeemText from the provider is treated the same as an empty one, so both select
        // the built-in template.
        val dynamicCfgJson = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.redeemText ?: ""
        val redeemJson =
            if (dynamicCfgJson.isEmpty()) {
                LogUtils.i(TAG, "initConfig: dynamicCfgJson is empty")
                defaultCfgJson
            } else {
                dynamicCfgJson
            }

        if (redeemJson.isEmpty()) {
            LogUtils.e(TAG, "initConfig: config json is empty, defaultCfgJson=", defaultCfgJson)
            return
        }

        // Values are escaped before they go into the JSON text so that a quote or backslash cannot
        // end a string early; a value of 5"x becomes 5\"x and parses back to 5"x.
        val jsonStr = redeemJson.replaceText(replaceTextMap.mapValues { jsonEscape(it.value) })
        // Must run before initRedeemText, which reads these fallbacks; they are plain text rather
        // than JSON, so they get the raw, unescaped values.
        replaceDefaultText(replaceTextMap)
        try {
            val configJsonObject = JSON.parseObject(jsonStr)
            // A null result or a thrown parse error returns without touching redeemConfig, which
            // keeps whatever values it held before.
            if (configJsonObject == null) {
                LogUtils.e(TAG, "initConfig: configJsonObject is null")
                return
            }

            initRedeemText(configJsonObject)
        } catch (e: Exception) {
            LogUtils.e(TAG, "initConfig: parseObject failed", e)
            return
        }
    }

    private fun replaceDefaultText(replaceTextMap: Map<String, String>) {
        defaultRedeemAllText = ("兑换全部(holder_4积分)").replaceText(replaceTextMap)
        defaultRedeemLeftText = ("兑换剩余holder_6集(holder_4积分)").replaceText(replaceTextMap)
        defaultRedeemOneText = ("兑换第holder_5集(holder_3积分)").replaceText(replaceTextMap)
        defaultGetMoreText = ("按OK键获取更多积分").replaceText(replaceTextMap)
        defaultSingleText = ("兑换第holder_5集(holder_3积分)").replaceText(replaceTextMap)
        defaultMarkText = ("可直通大结局").replaceText(replaceTextMap)
        defaultConfirmAllText = ("确认兑换全部(holder_4积分)").replaceText(replaceTextMap)
        defaultConfirmLeftText = ("确认兑换剩余holder_6集(holder_4积分)").replaceText(replaceTextMap)
        defaultConfirmSingleText = ("确认兑换第holder_5集(holder_3积分)").replaceText(replaceTextMap)

        LogUtils.d(
            TAG,
            "replaceDefaultText: defaultAll1=",
            defaultRedeemAllText,
            ", defaultAll2=",
            defaultRedeemLeftText,
            ", defaultAll3=",
            defaultRedeemOneText,
            ", defaultGetMore=",
            defaultGetMoreText,
            ", defaultSingle1=",
            defaultSingleText,
            ", defaultMark=",
            defaultMarkText,
            ", defaultConfirmAll=",
            defaultConfirmAllText,
            ", defaultConfirmLeft=",
            defaultConfirmLeftText,
            ", defaultConfirmRight=",
            defaultConfirmSingleText
        )
    }

    /**
     * Button and confirm texts fall back to the already substituted defaults, while titles, point
     * text, see_more and more_url fall back to an empty string.
     */
    private fun initRedeemText(jsonObject: JSONObject) {
        //main title
        redeemConfig.mainTitle = readJsonString(jsonObject, "main_title", "")
        //sub title
        redeemConfig.subTitleUsePoint = readJsonString(jsonObject, "sub_title", "")
        //my point
        redeemConfig.myPoint = readJsonString(jsonObject, "my_point", "")
        //all btn redeem
        redeemConfig.allBtnRedeemAll = readJsonString(jsonObject, "all_1", defaultRedeemAllText)
        //all btn redeem remaining
        redeemConfig.allBtnRedeemRemaining = readJsonString(jsonObject, "all_2", defaultRedeemLeftText)
        //all btn redeem single
        redeemConfig.allBtnRedeemSingle = readJsonString(jsonObject, "all_3", defaultRedeemOneText)
        //get more
        redeemConfig.getMore = readJsonString(jsonObject, "get_more", defaultGetMoreText)
        //single btn
        redeemConfig.singleBtn = readJsonString(jsonObject, "single_1", defaultSingleText)
        //mark
        redeemConfig.mark = readJsonString(jsonObject, "mark", defaultMarkText)
        //see more
        redeemConfig.seeMore = readJsonString(jsonObject, "see_more", "")
        //more url
        redeemConfig.seeMoreUrl = readJsonString(jsonObject, "more_url", "")
        //sub title 2
        redeemConfig.subTitleToBeVipUsePoint = readJsonString(jsonObject, "sub_title_2", "")
        //sub title3
        redeemConfig.subtitle3 = readJsonString(jsonObject, "sub_title_3", "")
        //sub title4
        redeemConfig.subTitleToBeVipWatch = readJsonString(jsonObject, "sub_title_4", "")
        //确认兑换 -> 全部
        redeemConfig.confirmAll = readJsonString(jsonObject, "cnfrm_all", defaultConfirmAllText)
        //确认兑换 -> 剩余
        redeemConfig.confirmRemaining =
            readJsonString(jsonObject, "cnfrm_left", defaultConfirmLeftText)
        //确认兑换 -> 单集
        redeemConfig.confirmSingle =
            readJsonString(jsonObject, "cnfrm_one", defaultConfirmSingleText)

        LogUtils.i(
            TAG,
            "initRedeemText: config=",
            redeemConfig,
            ", jsonObject=",
            jsonObject
        )
    }

    /**
     * Leaves the missing-key fallback to JsonValueUtils.getString and turns a null result into an
     * empty string, so each RedeemConfig field set here receives a non-null String.
     */
    private fun readJsonString(
        jsonObject: JSONObject,
        key: String,
        defaultValue: String
    ): String {
        val value = JsonValueUtils.getString(jsonObject, key, defaultValue) ?: ""
        return value
    }

    /**
     * fastjson writes a String as a quoted JSON literal, and cutting the first and last character
     * leaves only the escaped body: a"b gives "a\"b", then a\"b.
     */
    private fun jsonEscape(value: String): String {
        val quoted = JSON.toJSONString(value)
        return quoted.substring(1, quoted.length - 1)
    }

    // Each map key is a regex; every match is replaced by the key's value, one entry after another.
    private fun String.replaceText(replaceTextMap: Map<String, String>): String {
        // An empty text or an empty map returns the receiver unchanged, so with an empty map every
        // template keeps its holder_ tokens.
        if (this.isEmpty()) {
            LogUtils.e(TAG, "replaceText: rawText is empty")
            return this
        }
        if (replaceTextMap.isEmpty()) {
            LogUtils.e(TAG, "replaceText: replaceTextMap is empty")
            return this
        }
        var result = this
        // Entries run in map iteration order, and later patterns also see text produced by earlier
        // ones; with holder_4 mapped to 30, 兑换全部(holder_4积分) becomes 兑换全部(30积分). escapeReplacement
        // keeps $ and backslash in values literal instead of treating them as group references.
        replaceTextMap.forEach { (key, value) ->
            result = Regex(key).replace(result, Regex.escapeReplacement(value))
        }
        LogUtils.d(TAG, "replaceText: before replace, rawText = ", this, ", result=", result)

        return result
    }
}
