/*
 * Fetches the member-center card's promotion slot through InteractApi and turns the JSON reply
 * into a MemberCardPromotionData. requestPromotionData hands the whole job to JM.postAsync. There
 * it checks market support, builds the request parameters and sends the request. It then walks the
 * reply down data, interfaceData/respData, covers, detail and linkType, filling the model through
 * the private helpers. Each outcome goes through notifySuccess or notifyFailed, which post the
 * callback through RunUtil.runOnUiThread and drop it if cleared is set by then. parseLinkType must
 * run before parseJumpUrl, because the URL choice depends on the jump type it stores.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.utils.ITVApiDataProvider
import com.norlelor.video.app.epg.ui.membercenter.card.promotion.WebJumpType
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.tvapi.InteractApi
import com.norlelor.video.lib.share.project.Project

class PromotionDataSource {
    companion object {
        /**
         * The interface code is both sent and used to pick the reply entry, the cover code picks
         * the cover, and the platform code is only sent.
         */
        private const val PROMOTION_INTERFACE_CODE = "8a30da87c981fd85"
        private const val PROMOTION_OFFICIAL_DATA_COVER_CODE_VALUE = "9331854320ea33c0"
        private const val PLATFORM_CODE = "8126425670975517"
    }

    private val tag = "MemberCenterCardDataSource"
    /**
     * Read only inside the posted UI blocks, so setting it after a request has started still stops
     * that request's result from reaching the callbacks.
     */
    var cleared = false

    /**
     * The callbacks are never run directly; each outcome is posted through notifySuccess or
     * notifyFailed.
     */
    fun requestPromotionData(
        onSuccess: (MemberCardPromotionData) -> Unit,
        onFailed: (String) -> Unit
    ) {
        JM.postAsync {
            // Without market support no request is sent, and onFailed gets "isSupportMarket =
            // false".
            if (!com.norlelor.video.app.epg.ui.membercenter.card.promotion.isSupportMarket()) {
                LogUtils.e(tag, "getPromotionData: isSupportMarket = false")
                notifyFailed("isSupportMarket = false", onFailed)
                return@postAsync
            }

            val param = HashMap<String, String>(5)
            val authKey = GetInterfaceTools.getIGalaAccountManager().authCookie
            param["P00001"] = authKey
            param["interfaceCode"] = PROMOTION_INTERFACE_CODE
            param["platform"] = PLATFORM_CODE
            param["deviceID"] = DeviceUtils.getDeviceId()
            val version = Project.getInstance().build.showVersion
            param["version"] = version
            param["lang"] = "zh_cn"
            param["app_lm"] = "cn"
            val vrsUUID = Project.getInstance().build.vrsUUID
            param["uuid"] = vrsUUID
            param["manId"] = ITVApiDataProvider.getInstance().manId.toString()

            val interactResponse = InteractApi().request(param)

            // Built with the fixed interface code, so its equals and hashCode are the same for
            // every result this source produces.
            val promotionData = MemberCardPromotionData(PROMOTION_INTERFACE_CODE)

            // A null or empty reply ends as "data error", as does every later structural gap; only
            // exceptions report their own message.
            if (interactResponse.isNullOrEmpty()) {
                LogUtils.e(tag, "getPromotionData: interactResponse is empty")
                notifyDataError(interactResponse ?: "", onFailed)
                return@postAsync
            }

            try {
                val responseObject = JSON.parseObject(interactResponse) ?: run {
                    LogUtils.e(tag, "getPromotionData: responseObject is null")
                    notifyDataError(interactResponse, onFailed)
                    return@postAsync
                }

                // A missing or empty data array is handled the same way as an empty reply.
                val dataArray = responseObject.getJSONArray("data")
                if (dataArray.isNullOrEmpty()) {
                    LogUtils.e(tag, "getPromotionData: dataArray is empty")
                    notifyDataError(interactResponse, onFailed)
                    return@postAsync
                }

                var lastInterfaceCode: String

                // Entries that are not objects, or that carry another interfaceCode, are skipped.
                // The first matching entry decides the result, because every path below returns,
                // so later entries are not read.
                for (jsonObj in dataArray) {
                    if (jsonObj !is JSONObject) {
                        LogUtils.e(tag, "getPromotionData: invalid data, jsonObject=", jsonObj)
                        continue
                    }

                    lastInterfaceCode = jsonObj.getString("interfaceCode")
                    if (PROMOTION_INTERFACE_CODE != lastInterfaceCode) {
                        LogUtils.e(
                            tag,
                            "getPromotionData: invalid data, interfaceCode=",
                            lastInterfaceCode
                        )
                        continue
                    }

                    // If interfaceData or respData is missing, the ?. chain passes null to
                    // findCoverJsonObject, which then leads to data error; strategyCode stays
                    // empty in that case.
                    val interfaceData = jsonObj.getJSONObject("interfaceData")
                    val respData = interfaceData?.getJSONObject("respData")
                    val coverJsonArray = respData?.getJSONArray("covers")

                    if (respData != null) {
                        promotionData.strategyCode = getStringField(respData, "strategyCode")
                    }

                    // If a matching entry lacks the expected cover, the request ends as data
                    // error; later entries are not tried.
                    val coverJsonObject = findCoverJsonObject(coverJsonArray) ?: run {
                        notifyDataError(interactResponse, onFailed)
                        return@postAsync
                    }

                    promotionData.coverCode = getStringField(coverJsonObject, "code")

                    val webData = promotionData.webData
                    webData.fc = getStringField(coverJsonObject, "fc")
                    webData.fv = getStringField(coverJsonObject, "fv")

                    //detail
                    val detailJsonObj = coverJsonObject.getJSONObject("detail")
                    // A missing or empty detail fails the request even though coverCode, fc and fv
                    // were already written; the partly filled model is discarded.
                    if (detailJsonObj.isNullOrEmpty()) {
                        LogUtils.e(tag, "getPromotionData: invalid, detailJSONObj =", detailJsonObj)
                        notifyDataError(interactResponse, onFailed)
                        return@postAsync
                    }

                    promotionData.text1 = getStringField(detailJsonObj, "text1")

                    // For example, " Join now " is stored as "Join now".
                    if (promotionData.text1.isNotEmpty()) {
                        promotionData.text1 = promotionData.text1.trim()
                    }

                    promotionData.bgImage = getStringField(detailJsonObj, "bgImage")

                    // linkType may be null; both parsers accept null, which leaves jumpType null
                    // and the url empty.
                    val linkTypeJsonObject = detailJsonObj.getJSONObject("linkType")

                    parseLinkType(linkTypeJsonObject, promotionData)

                    parseJumpUrl(linkTypeJsonObject, promotionData)

                    notifySuccess(promotionData, onSuccess)
                    return@postAsync
                }
            } catch (e: Exception) {
                // Any exception, including fastjson failing on malformed text, reports its own
                // message (or an empty string) instead of "data error".
                LogUtils.e(tag, "getPromotionData: e", e)
                notifyFailed(e.message ?: "", onFailed)
                return@postAsync
            }
            // Reached only when no entry in data carries the promotion interface code.
            notifyDataError(interactResponse, onFailed)
        }
    }

    /**
     * Returns the first object in covers whose "code" equals the promotion cover code. It returns
     * null when the array is null, empty or has no match, and it logs and skips items that are not
     * objects. Example: for covers ["x", {code: other}, {code: match}] it returns the third item.
     */
    private fun findCoverJsonObject(coverJsonArray: JSONArray?): JSONObject? {
        if (coverJsonArray.isNullOrEmpty()) {
            LogUtils.e(tag, "getPromotionData: coverJsonArray is nullOrEmpty")
            return null
        }

        for (coverJsonObject in coverJsonArray) {
            if (coverJsonObject !is JSONObject) {
                LogUtils.e(tag, "getCoverJSONObject: invalid, coverJsonObject =", coverJsonObject)
                continue
            }

            val coverCode = coverJsonObject.getString("code")
            if (PROMOTION_OFFICIAL_DATA_COVER_CODE_VALUE == coverCode) {
                return coverJsonObject
            }
        }

        return null
    }

    /**
     * Sets jumpType to null when linkType is null or has no keys. Otherwise it stores whatever
     * WebJumpTypeParser.parse returns for the "type" string.
     */
    private fun parseLinkType(
        linkTypeJsonObject: JSONObject?,
        promotionData: MemberCardPromotionData
    ) {
        val webData = promotionData.webData
        webData.jumpType = when {
            linkTypeJsonObject.isNullOrEmpty() -> {
                LogUtils.e(
                    tag,
                    "getPromotionData: invalid linkTypeJsonObject, linkTypeJsonObject =",
                    linkTypeJsonObject
                )
                null
            }
            else -> {
                val jumpTypeStr = linkTypeJsonObject.getString("type")
                WebJumpTypeParser.parse(jumpTypeStr)
            }
        }
    }

    /**
     * Chooses the URL field from the stored jumpType: COMMON reads "url" and CASHIER reads
     * "cashierUrl". A null linkType, a null jumpType or any other type gives an empty string, and
     * the result always overwrites webData.url. Example: with jumpType CASHIER and cashierUrl "u",
     * the stored url is "u".
     */
    private fun parseJumpUrl(
        linkTypeJsonObject: JSONObject?,
        promotionData: MemberCardPromotionData
    ) {
        val jumpUrl = when {
            linkTypeJsonObject != null -> {
                when (promotionData.webData.jumpType) {
                    null -> {
                        LogUtils.e(tag, "getPromotionData: jumpType=null")
                        ""
                    }
                    WebJumpType.COMMON -> {
                        getStringField(linkTypeJsonObject, "url")
                    }
                    WebJumpType.CASHIER -> {
                        getStringField(linkTypeJsonObject, "cashierUrl")
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> ""
        }

        promotionData.webData.url = jumpUrl
    }

    /**
     * Logs the model and then posts onSuccess. The cleared check runs when the posted block
     * executes, not at the time of posting.
     */
    private fun notifySuccess(
        promotionData: MemberCardPromotionData,
        onSuccess: (MemberCardPromotionData) -> Unit
    ) {
        LogUtils.d(tag, "onSuccess: promotionData=", promotionData)
        RunUtil.runOnUiThread {
            if (cleared) {
                LogUtils.i(tag, "onSuccess: isCleared=true")
                return@runOnUiThread
            }
            onSuccess.invoke(promotionData)
        }
    }

    /**
     * Logs the raw reply but gives the caller only the fixed text "data error", so callers cannot
     * tell which check failed.
     */
    private fun notifyDataError(response: String, onFailed: (String) -> Unit) {
        LogUtils.e(tag, "onDataError: response=", response)
        notifyFailed("data error", onFailed)
    }

    /**
     * Posts onFailed with the same cleared check as notifySuccess.
     */
    private fun notifyFailed(errorMsg: String, onFailed: (String) -> Unit) {
        LogUtils.d(tag, "onFailed: errorMsg=", errorMsg)
        RunUtil.runOnUiThread {
            if (cleared) {
                LogUtils.i(tag, "onFailed: isCleared=true")
                return@runOnUiThread
            }
            onFailed.invoke(errorMsg)
        }
    }

    /**
     * fastjson's getString returns null for a missing or null field; both become "", so the model
     * fields end up empty rather than null.
     */
    private fun getStringField(jsonObject: JSONObject, fieldName: String): String {
        return jsonObject.getString(fieldName) ?: ""
    }
}
