/*
 * Provides the PugcDataApi entry points as a singleton. It stores page ids from a config JSON into
 * PageIdHolder and reads rec data from a page's first PUGC video card. It also builds the JSON
 * parameter string for ad requests and supplies two RxJava functions for the page-loading stream.
 * FetchedDataTransformer applies tab rules when it receives a [JobSetting, Int] pair.
 * FollowStateTransformer first has PugcCardHelper parse the PUGC cards and collect up-user ids. It
 * then either records those ids as having an unknown follow state or queries follow info, and in
 * every branch it emits the same page instance.
 */
package com.norlelor.video.pugc.data

import android.os.Build
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.model.PageInfoModel
import com.norlelor.video.app.pugc.api.PugcDataApi
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.MD5Util
import com.norlelor.video.lib.share.cloudconfig.CloudConfig
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting
import com.norlelor.video.lib.share.pugc.card.findFirstPugcVideoCard
import com.norlelor.video.lib.share.pugc.card.getRecDataV2
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.util.PageIdHolder
import com.norlelor.video.pugc.sns.SnsDataRepository
import com.norlelor.video.pugc.sns.UpFollowManager
import com.norvabex.ads.AdsClient
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.Locale
import java.util.UUID

object PugcDataUtil : PugcDataApi {

    override fun getSourceId(): String {
        return "1030"
    }

    override fun applyDetailConfig(
            model: PageInfoModel?,
            jsonObject: Any?,
            cardId: String?,
            isEpisodeDesc: Boolean,
            isSmall: Boolean,
            isTVOD: Boolean
    ) {
        AppMethodBeat.i(22837)
        // This is pure delegation: PugcDataHelper applies the detail configuration to the given
        // page.
        PugcDataHelper.applyDetailConfig(model, jsonObject, cardId, isEpisodeDesc, isSmall, isTVOD)
        AppMethodBeat.o(22837)
    }

    override fun initPageIds(jsonString: String) {
        AppMethodBeat.i(22845)
        // Any parse failure is logged, and the page ids are left as they were.
        try {
            val jsonObject = JSON.parseObject(jsonString)
            // A null parse result returns early and leaves the stored page ids unchanged.
            if (jsonObject == null) {
                AppMethodBeat.o(22845)
                return
            }

            // Parse authorPageId
            val defaultAuthorPageId = jsonObject.getString("authorPageId")
            // Both the top-level value and the personalConf value are passed to PageIdHolder. If
            // personalConf is absent, the second value is null.
            val zyAuthorPageId = jsonObject.getJSONObject("personalConf")
                ?.getString("authorPageId")

            PageIdHolder.initAuthorPageId(defaultAuthorPageId, zyAuthorPageId)

            // Parse recommendPageId
            val defaultRecommendPageId = jsonObject.getString("recommendPageId")
            val zyRecommendPageId = jsonObject.getJSONObject("personalConf")
                ?.getString("recommendPageId")

            PageIdHolder.initRecommendPageId(defaultRecommendPageId, zyRecommendPageId)
        } catch (e: Exception) {
            PugcLog.info("PugcDataUtil", "initPageIds failed", e)
        }
        AppMethodBeat.o(22845)
    }

    override fun getResourceGroupId(): String {
        AppMethodBeat.i(22851)
        val recommendPageId = PageIdHolder.getRecommendPageId()
        // When no recommend page id has been stored, an empty string is returned instead of null.
        val result = recommendPageId ?: ""
        AppMethodBeat.o(22851)
        return result
    }

    override fun getFirstPugcVideoCard(pageInfoModel: PageInfoModel?): CardInfoModel? {
        AppMethodBeat.i(22863)
        val card = findFirstPugcVideoCard(pageInfoModel)
        AppMethodBeat.o(22863)
        return card
    }

    override fun getPingbackValue(cardModel: CardInfoModel): String {
        AppMethodBeat.i(22870)
        val recData = getRecDataV2(cardModel)
        // Missing rec data, a missing pingback or a missing e value all produce an empty string.
        val result = recData?.pingback?.e ?: ""
        AppMethodBeat.o(22870)
        return result
    }

    override fun getRhVersion(pageInfoModel: PageInfoModel?): Long {
        AppMethodBeat.i(22879)
        // There are two null fallbacks. A null page gives 0L, and so do a page with no PUGC video
        // card or a card whose rec data or rh_version is absent.
        val rhVersion = pageInfoModel?.let { model ->
            findFirstPugcVideoCard(model)?.let { card ->
                getRecDataV2(card)?.rh_version
            } ?: 0L
        } ?: 0L
        AppMethodBeat.o(22879)
        return rhVersion
    }

    override fun buildRequestParams(adKey: String?, azt: String?): String {
        AppMethodBeat.i(22888)
        val jsonObject = JSONObject()

        // A dash-free random UUID is joined with the milliseconds since boot, then MD5-hashed and
        // lowercased to form rid. The bare UUID is sent separately as "o".
        val uuid = UUID.randomUUID().toString().replace("-", "")
        val deviceUuid = uuid + SystemClock.elapsedRealtime()
        val rid = MD5Util.MD5(deviceUuid)?.lowercase(Locale.ENGLISH) ?: ""

        jsonObject["n"] = DeviceUtils.getMd5FormatMacAddr()
        jsonObject["r"] = "3.44.005"
        jsonObject["o"] = uuid
        jsonObject["rid"] = rid
        // A null azt is replaced by the fixed default.
        jsonObject["azt"] = azt ?: "673"
        jsonObject["nw"] = CreateInterfaceTools.createBannerAdProvider().getAdNetworkInfo()
        // When adKey is null, the "k" key is omitted entirely rather than sent as null.
        adKey?.let { jsonObject["k"] = it }
        jsonObject["m"] = Build.MODEL
        jsonObject["os"] = Build.VERSION.SDK_INT.toString()
        jsonObject["ai"] = "1"
        jsonObject["ptid"] = Project.getInstance().build.getPlatformCode()
        // This field depends on the cloud flag read by isWebviewOverlaySupported.
        jsonObject["tvdi"] = if (isWebviewOverlaySupported()) "swo:1" else ""
        jsonObject["dvi"] = AdsClient.getRequestAppendString()

        val result = jsonObject.toJSONString()
        AppMethodBeat.o(22888)
        return result
    }

    /**
     * 检测 TV 是否支持 Webview overlay（云配置）
     */
    private fun isWebviewOverlaySupported(): Boolean {
        AppMethodBeat.i(22896)
        // The flag reads as false when the cloud config does not define it.
        val result = CloudConfig.get().getBooleanConfig("support_webview_overlay", false)
        AppMethodBeat.o(22896)
        return result
    }

    override fun createFollowStateTransformer(enabled: Boolean): Function<PageInfoModel, ObservableSource<PageInfoModel>> {
        AppMethodBeat.i(22903)
        // A new transformer is created on each call and keeps the enabled flag for its lifetime.
        val transformer = FollowStateTransformer(enabled)
        AppMethodBeat.o(22903)
        return transformer
    }

    override fun getFetchedDataTransformer(): BiFunction<PageInfoModel, Array<Any>, PageInfoModel> {
        AppMethodBeat.i(22910)
        PugcLog.info("PugcDataUtil", "getRxTransformerOnFetched")
        val transformer = FetchedDataTransformer()
        AppMethodBeat.o(22910)
        return transformer
    }

    private class FetchedDataTransformer : BiFunction<PageInfoModel, Array<Any>, PageInfoModel> {
        override fun apply(model: PageInfoModel, data: Array<Any>): PageInfoModel {
            AppMethodBeat.i(13586)
            PugcLog.info("PugcDataUtil", "RxTransformerParseData.apply")
            // The data array must hold exactly a JobSetting followed by an Int. Any other size or
            // type returns the model untouched, without applying rules.
            if (data.size != 2) {
                AppMethodBeat.o(13586)
                return model
            }

            val rule = data[0] as? JobSetting ?: run {
                AppMethodBeat.o(13586)
                return model
            }
            val tabIndex = data[1] as? Int ?: run {
                AppMethodBeat.o(13586)
                return model
            }

            // The rules are applied to the model in place, and the same instance is returned.
            PugcDataHelper.applyPugcTabRules(model, rule, tabIndex)

            PugcLog.info("PugcDataUtil", "RxTransformerParseData.apply succeeded")

            AppMethodBeat.o(13586)
            return model
        }
    }

    private class FollowStateTransformer(
            private val followStateEnabled: Boolean
    ) : Function<PageInfoModel, ObservableSource<PageInfoModel>> {
        /**
         * The repository instance is fetched once, when the transformer is constructed.
         */
        private val snsRepository = SnsDataRepository.getInstance()

        override fun apply(pageInfoModel: PageInfoModel): ObservableSource<PageInfoModel> {
            AppMethodBeat.i(27279)
            // This call also parses the PUGC cards and appends their items. It must come before
            // collectUpUserIds, which reads the ids from those appended items.
            val hasPugcCard = PugcCardHelper.hasPugcCards(pageInfoModel)
            PugcLog.info(
                    "PugcDataUtil",
                    "RxTransformerQueryFollowState.apply, hasPugcCard",
                    hasPugcCard, "followStateQueryEnabled", followStateEnabled
            )
            if (!hasPugcCard) {
                val noPugcResult = Observable.just(pageInfoModel)
                AppMethodBeat.o(27279)
                return noPugcResult
            }

            val upUserIds = PugcCardHelper.collectUpUserIds(pageInfoModel)
            val galaAccountManager = GetInterfaceTools.getIGalaAccountManager()
            val runtimeEnv = AppRuntimeEnv.get()
            val isLogin = galaAccountManager.isLogin(runtimeEnv.applicationContext)

            PugcLog.info("PugcDataUtil", "RxTransformerFollow.apply, isLogin", isLogin)
            // If the query is disabled or the user is logged out, the ids are recorded as having
            // an unknown follow state and the page is emitted right away.
            if (!followStateEnabled || !isLogin) {
                UpFollowManager.addUnknownUpFollowedIds(upUserIds)
                val fallbackResult = Observable.just(pageInfoModel)
                AppMethodBeat.o(27279)
                return fallbackResult
            }

            val uidStrings = toUidStrings(upUserIds)
            val followInfo = snsRepository.getFollowInfoRx(uidStrings, false)
            val followedUps = followInfo.toObservable()
            // An error from the follow query is replaced by the page itself, so the stream still
            // emits the page instead of failing.
            val qyRequest =
                    followedUps.map(FollowStateMapper(pageInfoModel)).onErrorReturnItem(pageInfoModel)
            AppMethodBeat.o(27279)
            return qyRequest
        }

        private fun toUidStrings(upUserIds: List<Long>): Array<String> {
            AppMethodBeat.i(27308)
            // The order of the ids is kept, so uid strings line up with the list from
            // collectUpUserIds.
            val uidStrings = upUserIds.indices.map { upUserIds[it].toString() }
                .toTypedArray()
            AppMethodBeat.o(27308)
            return uidStrings
        }

        private class FollowStateMapper(
                private val pageInfoModel: PageInfoModel
        ) : Function<Set<String>, PageInfoModel> {
            override fun apply(followedUps: Set<String>): PageInfoModel {
                AppMethodBeat.i(26550)
                val result = pageInfoModel
                AppMethodBeat.o(26550)
                return result
            }
        }
    }
}
