/*
 * Builds and sends three GET requests under BaseUrlHelper.baseUrl(), each with the Authorization
 * header from ITVApiDataProvider: creator detail, creator recommendations and the AI watch feed.
 * Results go to a PugcFollowApi2.DataCallback. The detail response goes to SnsDetailCallback
 * unchanged, while the recommend callback passes on only a model that has data and the expected
 * biCode. The AI watch request keeps state on the instance: a session id made on the first page,
 * plus rhVersion and eventId taken from each response and sent with the next request, so calls on
 * one instance form a paging sequence. Each watch response is turned into PUGCModel items with
 * SnsVideoHelper.
 */
package com.norlelor.video.pugc.sns

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.utils.ITVApiDataProvider
import com.norlelor.video.app.pugc.api.PugcFollowApi2
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.startup.StartupEventHolder
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pingback.PingbackUtils
import com.norlelor.video.lib.share.pugc.model.PUGCModel
import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel
import com.norlelor.video.lib.share.pugc.model.SnsRecommInfoModel
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.pugc.model.AIWatchData

/**
 * Reuse one instance across pages of the AI watch feed, because sessionId, rhVersion and eventId
 * live on the instance and a new instance starts with all three empty.
 */
class SnsDataRequest {

    companion object {
        @JvmStatic
        fun getTag() = TAG
        /**
         * These static setters take the target instance as an argument, which lets the anonymous
         * watch callback write this instance's private state after each successful response.
         */
        @JvmStatic
        fun setRhVersion(request: SnsDataRequest, rhVersion: String) {
            request.rhVersion = rhVersion
        }
        @JvmStatic
        fun setEventId(request: SnsDataRequest, eventId: String) {
            request.eventId = eventId
        }
        /**
         * Also used by SnsDetailCallback through getTag(), so both log under the same tag.
         */
        private val TAG = PugcLog.tagWithHash("SnsDataRequest", SnsDataRequest::class.java)
    }

    /**
     * Stays empty until the first AI watch response sets it, and is then sent as rhVersion with
     * every later watch request.
     */
    private var rhVersion = ""
    /**
     * Set from the "e" field of the card pingback in a watch response, and becomes empty when that
     * field is missing. It is sent with the next watch request.
     */
    private var eventId = ""
    /**
     * Replaced only when requestAIWatchData runs with isFirst true. Until then it is sent empty.
     */
    private var sessionId = ""

    /**
     * 请求浩看Detail页数据
     *
     * @param uid                浩看博主用户id
     * @param snsRequestListener 完成回调
     */
    fun requestDetail(uid: String?, snsRequestListener: PugcFollowApi2.DataCallback<SnsDetailInfoModel?>) {
        // No filtering happens here: SnsDetailCallback reports success with whatever model the
        // response yields, including null.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/hao/detail")
            .header("Authorization", ITVApiDataProvider.getInstance().getAuthorization())
            .param("uid", uid)
            .requestName("haoDetail")
            .async(true)
            .execute(SnsDetailCallback(snsRequestListener))
    }

    /**
     * 请求浩看推荐列表数据
     *
     * @param start              开始位置，小于0时不传
     * @param snsRequestListener 完成回调
     */
    fun requestRecommend(
        reqType: Int,
        catId: String?,
        feedUp: String?,
        retNum: Int,
        start: Int,
        session: String?,
        vipType: Int,
        snsRequestListener: PugcFollowApi2.DataCallback<SnsRecommInfoModel>
    ) {
        // These params go on every call. The optional ones below are added only when they have a
        // value.
        val request = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/hao/recommend")
            .header("Authorization", ITVApiDataProvider.getInstance().getAuthorization())
            .param("ridBizArea", "r232/baseline_tv/tv_rec_uploader")
            .param("deviceId", DeviceUtils.getDeviceId())
            .param("purchaseType", "$vipType")
            .param("req_type", "$reqType")
            .param("osv", DeviceUtils.getOsVer().toString())
            .param("gps", "")
            .param("network", DeviceUtils.getRequestNetworkParam())
            .param("devUa", DeviceUtils.getPlatModel())
            .param("firstBootTs", DeviceUtils.getLifeStartTime().toString())
            .param("wifiMac", DeviceUtils.getMacAddr())
            .param("retNum", "$retNum")
            .param("purchaseType", vipType.toString())
            .param("drmEnabled", StartupEventHolder.getInstance().drmEnabled.toString())
            .requestName("shortVideoRecommend")
            .async(true)
        // feed_up, cat_id and session are left out entirely, rather than sent empty, when the
        // value is null or empty according to StringUtils.isEmpty.
        if (!StringUtils.isEmpty(feedUp)) {
            request.param("feed_up", feedUp)
        }
        if (!StringUtils.isEmpty(catId)) {
            request.param("cat_id", catId)
        }
        if (!StringUtils.isEmpty(session)) {
            request.param("session", session)
        }
        // Zero counts as a real position and is sent. Only a negative value leaves it out: start =
        // 20 sends start=20, while start = -1 sends no start.
        if (start >= 0) {
            request.param("start", "$start")
        }
        // A guest sends no account params. A logged-in user adds passportId, and adds vipType only
        // when that user is also VIP.
        val manager = GetInterfaceTools.getIGalaAccountManager()
        if (manager.isLogin(AppRuntimeEnv.get().applicationContext)) {
            request.param("passportId", manager.uid)
            if (manager.isVip()) {
                request.param("vipType", manager.requestUserType)
            }
        }
        request.execute(object : HttpCallBack<SnsRecommInfoModel>() {
            override fun onResponse(model: SnsRecommInfoModel?) {
                // Success needs a non-empty data list and biCode "A00000". A non-empty list with
                // another code reports failure. A null model or an empty list also reports
                // failure.
                if (model != null && !ListUtils.isEmpty(model.data)) {
                    if ("A00000" == model.biCode) {
                        snsRequestListener.onSuccess(model)
                    } else {
                        snsRequestListener.onFail()
                    }
                } else {
                    snsRequestListener.onFail()
                }
            }

            // The base failure handling runs first. After that the error is logged and the
            // listener gets onFail, the same signal a rejected response gives.
            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                PugcLog.warn(TAG, "getHaoRecommendData error", "$apiException")
                snsRequestListener.onFail()
            }
        })
    }

    /**
     * 请求AI追剧数据
     *
     * @param isFirst                    是否是第一次加载
     * @param requestListener            请求完成回调
     * @param linkDataParamMap           附加请求参数
     */
    fun requestAIWatchData(
        isFirst: Boolean,
        requestListener: PugcFollowApi2.DataCallback<List<PUGCModel>>,
        linkDataParamMap: Map<String, String?>
    ) {
        // Only the first load starts a new session. Later pages send the id stored on the
        // instance.
        if (isFirst) {
            sessionId = ITVApiDataProvider.getInstance().createSessionId()
        }
        PugcLog.debug(TAG, "requestAIWatchData isFirst", isFirst, ", mSessionId", sessionId)
        // Most linked values come through getParamOrDefault, which swaps null or empty entries for
        // the default shown. rhVersion and eventId carry over from the previous response, and
        // retNum is fixed at 10.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/watchAsYouLikeV2")
            .header("Authorization", ITVApiDataProvider.getInstance().getAuthorization())
            .param("deviceId", DeviceUtils.getDeviceId())
            .param("passportId", GetInterfaceTools.getIGalaAccountManager().uid)
            .param("lastRefreshTime", "0")
            .param("isVip", if (GetInterfaceTools.getIGalaAccountManager().isVip()) "1" else "0")
            .param("purchaseType", "0")
            .param("drmEnabled", StartupEventHolder.getInstance().drmEnabled.toString())
            .param("requestType", "1")
            .param("sessionId", sessionId)
            .param("userActions", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "userActions", ""))
            .param("mainStationId", "999")
            .param("subStationId", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "sub_station_id", "999"))
            .param("subStationKvPairs", "")
            .param("action_seq", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "action_seq", ""))
            .param("req_timing", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "req_timing", ""))
            .param("iqid", PingbackUtils.getIqid())
            .param("osv", DeviceUtils.getOsVer().toString())
            .param("network", DeviceUtils.getRequestNetworkParam())
            .param("devUa", DeviceUtils.getPlatModel())
            .param("firstBootTs", DeviceUtils.getLifeStartTime().toString())
            .param("retNum", "10")
            .param("firstScreen", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "firstScreen", ""))
            .param("rhVersion", rhVersion)
            .param("chnId", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "chnId", ""))
            .param("eventId", eventId)
            .param("recId", SnsVideoHelper.getParamOrDefault(linkDataParamMap, "recId", ""))
            .param("fee", "1")
            .requestName("watchAsYouLikeV2")
            .async(true)
            .execute(object : HttpCallBack<AIWatchData>() {
                override fun onResponse(data: AIWatchData?) {
                    handleWatchData(data)
                }

                override fun onFailure(apiException: ApiException) {
                    super.onFailure(apiException)
                    PugcLog.error(TAG, apiException.toString())
                    requestListener.onFail()
                }

                // A null body or a null epg list is a failure. An empty epg list still succeeds,
                // with an empty list unless video_epg_data adds one model.
                private fun handleWatchData(data: AIWatchData?) {
                    if (data == null || data.epg == null) {
                        requestListener.onFail()
                        return
                    }
                    // A string template is used here, so a null rhVersion is stored as the text
                    // "null" and sent with the next request.
                    setRhVersion(this@SnsDataRequest, "${data.rhVersion}")
                    var videoEpgData: String? = ""
                    var cardPingback: JSONObject? = null
                    // The card pingback is read from recDataV2. Its "e" value becomes eventId for
                    // the next request, and an empty string is used when "e" is missing.
                    if (data.recDataV2 != null && data.recDataV2.getJSONObject("pingback") != null) {
                        cardPingback = data.recDataV2.getJSONObject("pingback")
                        val eventId = cardPingback.getString("e") ?: ""
                        setEventId(this@SnsDataRequest, eventId)
                    }
                    val pugcModels = mutableListOf<PUGCModel>()
                    // Every video built for this response uses this source type, including one
                    // inserted from video_epg_data.
                    val source = SourceType.SHORT_MIX
                    // Each epg entry becomes one PUGCModel, kept in response order.
                    data.epg.forEach { epgData ->
                        val video =
                            SnsVideoHelper.buildVideo(epgData, epgData.video, epgData.album, data.attrs, source)
                        // Without an upUser the model gets UpUserModel.empty(), and no pingback
                        // fields are set on it.
                        var upUser: UpUserModel? = UpUserModel.empty()
                        if (epgData.upUser != null) {
                            upUser = UpUserModel()
                            upUser.uid = epgData.upUser.uid
                            upUser.authMark = epgData.upUser.authMark
                            upUser.nickName = epgData.upUser.nickName
                            upUser.picUrl = epgData.upUser.picUrl
                            // If reading either pingback throws, both are reset to empty
                            // JSONObjects, so the user model is never left with only one of them
                            // set.
                            try {
                                // add pingback data
                                upUser.pingback = if (epgData.recItemV2 != null)
                                    epgData.recItemV2.getJSONObject("pingback") else JSONObject()
                                upUser.cardPingback = if (data.recDataV2 != null)
                                    data.recDataV2.getJSONObject("pingback") else JSONObject()
                            } catch (e: Exception) {
                                PugcLog.warn(TAG, "requestAIWatchData get pingback data error", "$e")
                                upUser.pingback = JSONObject()
                                upUser.cardPingback = JSONObject()
                            }
                        }
                        val pugcModel = PUGCModel(video, upUser)
                        // Every model from this response is given the same cardPingback object,
                        // which stays null when recDataV2 has no pingback.
                        pugcModel.cardPingback = cardPingback
                        pugcModels.add(pugcModel)
                        // The item pingback is changed in place only when both a card pingback and
                        // an item pingback exist. Example: card {e:x, bkt:b} with item {ext1:q}
                        // turns the item into {r_eventid:x, r_bkt:b, r_ext:q}.
                        if (cardPingback != null && epgData.recItemV2 != null
                            && epgData.recItemV2.getJSONObject("pingback") != null) {
                            val pingback =
                                epgData.recItemV2.getJSONObject("pingback")
                            if (cardPingback.containsKey("e")) {
                                pingback["r_eventid"] = cardPingback.getString("e")
                            }
                            if (cardPingback.containsKey("r_area")) {
                                pingback["r_area"] = cardPingback.getString("r_area")
                            }
                            if (cardPingback.containsKey("bkt")) {
                                pingback["r_bkt"] = cardPingback.getString("bkt")
                            }
                            if (pingback.containsKey("ext1")) {
                                pingback["r_ext"] = pingback.getString("ext1")
                            }
                            // ext1 is removed whether or not it was present, so only the r_ext
                            // copy remains.
                            pingback.remove("ext1")
                        }
                    }
                    // video_epg_data is read only on the first page, so later pages never insert
                    // it.
                    if (isFirst) {
                        videoEpgData = SnsVideoHelper.getParamOrDefault(linkDataParamMap, "video_epg_data", "")
                    }
                    // If this video's tvQid is already in the list, it is moved to the end.
                    // Otherwise it is put at the front.
                    if (!TextUtils.isEmpty(videoEpgData)) {
                        SnsVideoHelper.insertOrMoveModel(videoEpgData, pugcModels, source)
                    }
                    PugcLog.info(TAG, "requestAIWatchData success")
                    requestListener.onSuccess(pugcModels)
                }
            })
    }
}
