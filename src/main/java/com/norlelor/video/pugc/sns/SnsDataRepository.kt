/*
 * Fetches PUGC social data (creator detail, recommendations, follow state, AI-watch lists and
 * following lists) and keeps the shared followCache in step with each answer. The callback methods
 * hand each request to SnsDataRequest or SnsRequestClient and wrap the caller's callback, so
 * follow results reach followCache before the caller hears back. The Rx methods wrap those
 * callback methods in Single.create and turn onFail into an error. The detail and AI-watch paths
 * check login first and, when logged in, ask SnsRequestClient which uids are followed and set the
 * models' follow flags. Following-list replies pass through two nested HttpCallBack wrappers that
 * sort success, null and error results into the IApiCallback.
 */
package com.norlelor.video.pugc.sns

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.video.api.ApiException
import com.norlelor.video.api.IApiCallback
import com.norlelor.video.app.pugc.api.PugcFollowApi2
import com.norlelor.video.app.pugc.api.data.FollowingListResult
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pugc.model.PUGCModel
import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel
import com.norlelor.video.lib.share.pugc.model.SnsRecommInfoModel
import com.norlelor.video.lib.share.pugc.play.PugcEpgKindResolver
import com.norlelor.video.lib.share.pugc.util.PugcLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function

class SnsDataRepository : PugcFollowApi2 {
    private val tag = PugcLog.tagWithHash("SnsDataRepository", this)
    /**
     * Each repository builds its own request object, and create() and getInstance() both return a
     * new repository, so no SnsDataRequest is shared between callers.
     */
    private val dataSource: SnsDataRequest = SnsDataRequest()
    /**
     * UpFollowManager is a single object, so the ids every repository adds or removes here land in
     * the same cache.
     */
    private val followCache: UpFollowManager = UpFollowManager

    /**
     * The answer passes through DetailFollowCallback, which may set the follow flag on the model
     * before snsRequestListener gets it. A failed detail request goes straight to onFail.
     */
    fun requestSnsDetail(uid: String, snsRequestListener: PugcFollowApi2.DataCallback<SnsDetailInfoModel?>) {
        AppMethodBeat.i(36632)
        dataSource.requestDetail(uid, DetailFollowCallback(snsRequestListener, uid))
        AppMethodBeat.o(36632)
    }

    fun requestRecommendInfo(page: Int, pageSize: Int, snsRequestListener: PugcFollowApi2.DataCallback<SnsRecommInfoModel>) {
        AppMethodBeat.i(36639)
        dataSource.requestRecommend(1, "", "", page, -1, "", pageSize, snsRequestListener)
        AppMethodBeat.o(36639)
    }

    /**
     * Single.create is lazy: nothing is sent until subscription, and each new subscription sends a
     * fresh request. A failure reaches subscribers as an Error with a fixed message and no cause,
     * so the reason for the failure is not passed on.
     */
    fun getCatRecommendedInfoRx(catId: String, page: Int, pageSize: Int, session: String, count: Int): Single<SnsRecommInfoModel> {
        AppMethodBeat.i(36647)
        val single = Single.create(SingleOnSubscribe<SnsRecommInfoModel> { singleEmitter ->
            dataSource.requestRecommend(2, catId, "", page, pageSize, session, count,
                object : PugcFollowApi2.DataCallback<SnsRecommInfoModel> {
                    override fun onSuccess(model: SnsRecommInfoModel) {
                        AppMethodBeat.i(36379)
                        singleEmitter.onSuccess(model)
                        AppMethodBeat.o(36379)
                    }

                    override fun onFail() {
                        AppMethodBeat.i(36402)
                        singleEmitter.onError(Error("getCatRecommendedInfoRx: onFail"))
                        AppMethodBeat.o(36402)
                    }
                })
        })
        AppMethodBeat.o(36647)
        return single
    }

    fun requestFeedUpRecommend(feedUp: String, page: Int, session: String, pageSize: Int, snsRequestListener: PugcFollowApi2.DataCallback<SnsRecommInfoModel>) {
        AppMethodBeat.i(36651)
        dataSource.requestRecommend(3, "", feedUp, page, -1, session, pageSize, snsRequestListener)
        AppMethodBeat.o(36651)
    }

    /**
     * The request itself is made by SnsRequestClient.setFollowed, with s3 and ee passed through
     * unchanged. This method only adds the cache update and forwards the result.
     */
    override fun setFollowState(followUid: String, follow: Boolean, snsRequestListener: PugcFollowApi2.DataCallback<Boolean>, s3: String, ee: String) {
        AppMethodBeat.i(36657)
        SnsRequestClient.setFollowed(followUid, follow, object : PugcFollowApi2.DataCallback<Boolean> {
            override fun onSuccess(success: Boolean) {
                AppMethodBeat.i(33753)
                // Only a true result touches the cache. A false result still goes to the listener
                // through onSuccess, not onFail, so followRx emits false rather than an error in
                // that case.
                if (success) {
                    followCache.addOrRemoveUpFollowedId(followUid, follow)
                }
                snsRequestListener.onSuccess(success)
                AppMethodBeat.o(33753)
            }

            override fun onFail() {
                AppMethodBeat.i(33778)
                snsRequestListener.onFail()
                AppMethodBeat.o(33778)
            }
        }, s3, ee)
        AppMethodBeat.o(36657)
    }

    /**
     * This calls setFollowState, so a subscription also updates followCache on success. Only
     * onFail becomes an error, and a false result is emitted as a normal value.
     */
    fun followRx(followUid: String, follow: Boolean, s3: String, ee: String): Single<Boolean> {
        AppMethodBeat.i(36662)
        val single = Single.create(SingleOnSubscribe<Boolean> { singleEmitter ->
            setFollowState(followUid, follow, object : PugcFollowApi2.DataCallback<Boolean> {
                override fun onSuccess(success: Boolean) {
                    AppMethodBeat.i(22788)
                    singleEmitter.onSuccess(success)
                    AppMethodBeat.o(22788)
                }

                override fun onFail() {
                    AppMethodBeat.i(22807)
                    singleEmitter.onError(Error("followChannelRx: onFail"))
                    AppMethodBeat.o(22807)
                }
            }, s3, ee)
        })
        AppMethodBeat.o(36662)
        return single
    }

    /**
     * Every uid the server reports as followed is added to followCache before the listener sees
     * the same set. Uids missing from the set are not removed from the cache.
     */
    fun getFollowInfo(followUid: Array<String>, snsRequestListener: PugcFollowApi2.DataCallback<Set<String>>, async: Boolean) {
        AppMethodBeat.i(36669)
        SnsRequestClient.getFollowInfo(followUid, object : PugcFollowApi2.DataCallback<Set<String>> {
            override fun onSuccess(strings: Set<String>) {
                AppMethodBeat.i(11325)
                followCache.addUpFollowedIds(strings)
                snsRequestListener.onSuccess(strings)
                AppMethodBeat.o(11325)
            }

            override fun onFail() {
                AppMethodBeat.i(11342)
                snsRequestListener.onFail()
                AppMethodBeat.o(11342)
            }
        }, async)
        AppMethodBeat.o(36669)
    }

    /**
     * For example, 250 uids form buffers of 100, 100 and 50, which become three getFollowInfoRx
     * calls with async true whose sets are merged into one. An empty array emits an empty set
     * without any request, and if any batch fails, the whole Single fails.
     */
    fun getFollowInfoBatchRx(followUid: Array<String>): Single<MutableSet<String>> {
        AppMethodBeat.i(36676)
        val single = Observable.fromArray(*followUid)
            // query the follow state in batches of 100 uids
            .buffer(100)
            .flatMap(object : Function<List<String>, ObservableSource<out Set<String>>> {
                override fun apply(idList: List<String>): ObservableSource<out Set<String>> {
                    AppMethodBeat.i(14576)
                    val source = batchFollowInfo(idList)
                    AppMethodBeat.o(14576)
                    return source
                }

            }).collectInto<MutableSet<String>>(HashSet<String>(), SetMerger)
        AppMethodBeat.o(36676)
        return single
    }

    private fun batchFollowInfo(list: List<String>): ObservableSource<out Set<String>> {
        AppMethodBeat.i(14584)
        val ids = list.toTypedArray()
        val source = getFollowInfoRx(ids, true).toObservable()
        AppMethodBeat.o(14584)
        return source
    }

    /**
     * Each subscription calls getFollowInfo, so followed uids are cached as a side effect.
     * batchFollowInfo reaches this with async true.
     */
    override fun getFollowInfoRx(followUid: Array<String>, async: Boolean): Single<Set<String>> {
        AppMethodBeat.i(36686)
        val single = Single.create(SingleOnSubscribe<Set<String>> { singleEmitter ->
            getFollowInfo(followUid, object : PugcFollowApi2.DataCallback<Set<String>> {
                override fun onSuccess(strings: Set<String>) {
                    AppMethodBeat.i(35225)
                    singleEmitter.onSuccess(strings)
                    AppMethodBeat.o(35225)
                }

                override fun onFail() {
                    AppMethodBeat.i(35238)
                    singleEmitter.onError(Error("getFollowInfo: onFail"))
                    AppMethodBeat.o(35238)
                }
            }, async)
        })
        AppMethodBeat.o(36686)
        return single
    }

    /**
     * The listener receives the same list objects that mergeFollowInfo changed in place. Because
     * mergeFollowInfo runs its Runnable on every path, onSuccess is called whenever AI-watch data
     * arrived, even if the follow lookup fails.
     */
    fun requestAiWatchData(isRefresh: Boolean, requestListener: PugcFollowApi2.DataCallback<List<PUGCModel>>, extraParamMap: Map<String, String?>) {
        AppMethodBeat.i(36692)
        dataSource.requestAIWatchData(isRefresh, object : PugcFollowApi2.DataCallback<List<PUGCModel>> {
            override fun onSuccess(list: List<PUGCModel>) {
                AppMethodBeat.i(32961)
                mergeFollowInfo(list, object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(15655)
                        requestListener.onSuccess(list)
                        LogUtils.i(tag, "requestAIWatchData success")
                        AppMethodBeat.o(15655)
                    }
                })
                AppMethodBeat.o(32961)
            }

            override fun onFail() {
                AppMethodBeat.i(32987)
                requestListener.onFail()
                AppMethodBeat.o(32987)
            }
        }, extraParamMap)
        AppMethodBeat.o(36692)
    }

    /**
     * This sets upUser.isFollowed on each model and then always runs listener exactly once: after
     * a local reset when logged out, or after the lookup answers or fails when logged in. Callers
     * must not assume the flags are final until listener runs.
     */
    fun mergeFollowInfo(pugcModels: List<PUGCModel>, listener: Runnable) {
        AppMethodBeat.i(36701)
        val iGalaAccountManager = GetInterfaceTools.getIGalaAccountManager()
        val env = AppRuntimeEnv.get()
        // When logged out, every model is marked not followed. The uids of non-empty up users are
        // handed to addUnknownUpFollowedIds as Long values, with no request sent.
        if (!iGalaAccountManager.isLogin(env.getApplicationContext())) {
            PugcLog.warn(tag, "mergeFollowInfo, haven't logan")
            val ids: MutableList<Long> = mutableListOf()
            pugcModels.forEach { model ->
                model.upUser.isFollowed = false
                if (model.upUser.isNotEmptyItem) {
                    ids.add(model.upUser.uid)
                }
            }
            followCache.addUnknownUpFollowedIds(ids)
            listener.run()
        } else {
            // The uid array comes from PugcEpgKindResolver.toUidArray, and the call is made with
            // async set to false.
            SnsRequestClient.getFollowInfo(PugcEpgKindResolver.toUidArray(pugcModels),
                object : PugcFollowApi2.DataCallback<Set<String>> {
                    override fun onSuccess(followInfo: Set<String>) {
                        AppMethodBeat.i(21533)
                        PugcLog.debug(tag, "requestFollowInfo success")
                        // An empty set returns early and leaves each model's isFollowed and the
                        // cache as they were.
                        if (followInfo.isEmpty()) {
                            PugcLog.debug(tag, "requestFollowInfo followInfoResult isEmpty")
                            listener.run()
                            AppMethodBeat.o(21533)
                            return
                        }
                        val inFollow: MutableSet<String> = HashSet()

                        // For example, with up-user uids 10, 20 and 30, where 30 is an empty item,
                        // and followInfo {"20"}: uid 10 becomes false, uid 20 becomes true and is
                        // cached, and uid 30 is skipped. uids are compared as strings.
                        for (model in pugcModels) {
                            if (model.upUser.isNotEmptyItem) {
                                val uid = model.upUser.uid.toString()
                                val isFollowed = followInfo.contains(uid)
                                model.upUser.isFollowed = isFollowed
                                if (isFollowed) {
                                    inFollow.add(uid)
                                }
                            }
                        }
                        // Only followed uids are added. Models set to false here are not removed
                        // from the cache.
                        followCache.addUpFollowedIds(inFollow)
                        listener.run()
                        AppMethodBeat.o(21533)
                    }

                    override fun onFail() {
                        AppMethodBeat.i(21570)
                        PugcLog.error(tag, "requestFollowInfo failed")
                        // A failed lookup is logged and ignored, so the caller continues with the
                        // flags the models already had.
                        listener.run()
                        AppMethodBeat.o(21570)
                    }
                }, false)
        }
        AppMethodBeat.o(36701)
    }

    /**
     * The reply flows SnsRequestClient → HttpCallbackAdapter → FollowingListCallback, which
     * decides success or failure, then into the anonymous IApiCallback, which caches uids, then
     * into callback. Every failure ends in callback.onException.
     */
    override fun requestFollowingList(uid: Long, page: Int, callback: IApiCallback<FollowingListResult?>) {
        AppMethodBeat.i(36707)
        val followingListCallback = FollowingListCallback(tag, "followingList", object : IApiCallback<FollowingListResult> {
            override fun onSuccess(result: FollowingListResult) {
                AppMethodBeat.i(33974)
                // Each user in a successful list is followed by uid, so the list's uids are added
                // to followCache as strings. A null or empty users list skips caching but still
                // reports success.
                if (result.data != null && !ListUtils.isEmpty(result.data.users)) {
                    val ids = hashSetOf<String>()
                    result.data.users.forEach {
                        ids.add(it.uid.toString())
                    }
                    followCache.addUpFollowedIds(ids)
                }
                callback.onSuccess(result)
                AppMethodBeat.o(33974)
            }

            override fun onException(e: ApiException) {
                AppMethodBeat.i(33992)
                callback.onException(e)
                AppMethodBeat.o(33992)
            }
        })
        SnsRequestClient.getFollowingList(uid, page, HttpCallbackAdapter(followingListCallback))
        AppMethodBeat.o(36707)
    }

    /**
     * This forwards both outcomes to the wrapped FollowingListCallback: responses go to
     * handleResult directly, and failures go to its onFailure, which runs its own super call
     * first.
     */
    private class HttpCallbackAdapter(private val callback: FollowingListCallback) : HttpCallBack<FollowingListResult>() {
        override fun onResponse(result: FollowingListResult) {
            AppMethodBeat.i(22061)
            handleFollowingList(result)
            AppMethodBeat.o(22061)
        }

        fun handleFollowingList(result: FollowingListResult) {
            AppMethodBeat.i(22047)
            callback.handleResult(result)
            AppMethodBeat.o(22047)
        }

        override fun onFailure(apiException: com.norlelor.tvapi.api.ApiException) {
            AppMethodBeat.i(22075)
            callback.onFailure(apiException)
            AppMethodBeat.o(22075)
        }
    }

    /**
     * This turns one HttpCallBack reply into exactly one IApiCallback call. A non-null result with
     * isSuccess goes to onSuccess. A null result, an unsuccessful result or a transport failure
     * each become onException, with a log line tagged with logTag and requestName.
     */
    private class FollowingListCallback(private val logTag: String, private val requestName: String, private val callback: IApiCallback<FollowingListResult>) : HttpCallBack<FollowingListResult>() {
        override fun onResponse(result: FollowingListResult?) {
            AppMethodBeat.i(19226)
            handleResult(result)
            AppMethodBeat.o(19226)
        }

        fun handleResult(result: FollowingListResult?) {
            AppMethodBeat.i(19210)
            // A non-null result with isSuccess false is treated as a failure, even though the HTTP
            // call itself succeeded.
            if (result != null && result.isSuccess) {
                callback.onSuccess(result)
            } else {
                handleFailure(result)
            }
            AppMethodBeat.o(19210)
        }

        override fun onFailure(apiException: com.norlelor.tvapi.api.ApiException) {
            AppMethodBeat.i(19243)
            // The base class handling runs before the failure is converted and passed to callback.
            super.onFailure(apiException)
            handleApiException(apiException)
            AppMethodBeat.o(19243)
        }

        private fun handleFailure(result: FollowingListResult?) {
            AppMethodBeat.i(19253)
            if (result == null) {
                logNullResult(logTag, requestName, callback)
            } else {
                reportResultError(logTag, requestName, result.code, result.msg, callback)
            }
            AppMethodBeat.o(19253)
        }

        private fun handleApiException(apiException: com.norlelor.tvapi.api.ApiException) {
            AppMethodBeat.i(19269)
            reportException(logTag, requestName, apiException, callback)
            AppMethodBeat.o(19269)
        }

        companion object {
            private fun reportResultError(tag: String, name: String, code: String?, msg: String?, callback: IApiCallback<*>?) {
                AppMethodBeat.i(36411)
                LogUtils.e(tag, "request $name success, result error, code: $code, msg: $msg")
                // A null msg or code becomes an empty string, so the video ApiException is always
                // built with non-null values.
                callback?.onException(ApiException(msg ?: "", code ?: ""))
                AppMethodBeat.o(36411)
            }

            private fun reportException(tag: String, name: String, apiException: com.norlelor.tvapi.api.ApiException, callback: IApiCallback<*>?) {
                AppMethodBeat.i(36418)
                LogUtils.e(tag, "request $name failure, $apiException", apiException.throwable)
                // The tvapi exception is rebuilt as the video ApiException: its error and url are
                // kept, its httpCode is turned into a string, and the message is replaced with the
                // request name.
                callback?.onException(ApiException(
                    "$name exception!", apiException.error, apiException.httpCode.toString(), apiException.url))
                AppMethodBeat.o(36418)
            }

            private fun logNullResult(tag: String, name: String, callback: IApiCallback<*>?) {
                AppMethodBeat.i(19282)
                LogUtils.e(tag, "request $name success, result is null")
                // A null result is reported with an empty message and the code "-1".
                callback?.onException(ApiException("", "-1"))
                AppMethodBeat.o(19282)
            }
        }
    }

    /**
     * This runs the follow check for the single uid before the detail model is delivered. The
     * wrapped callback gets onSuccess on every successful detail request, whether the check
     * succeeds, fails or is skipped.
     */
    private class DetailFollowCallback(private val callback: PugcFollowApi2.DataCallback<SnsDetailInfoModel?>, private val uid: String) : PugcFollowApi2.DataCallback<SnsDetailInfoModel?> {
        override fun onSuccess(model: SnsDetailInfoModel?) {
            AppMethodBeat.i(29253)
            applyFollowState(model)
            AppMethodBeat.o(29253)
        }

        private fun applyFollowState(model: SnsDetailInfoModel?) {
            AppMethodBeat.i(29242)
            val iGalaAccountManager = GetInterfaceTools.getIGalaAccountManager()
            val env = AppRuntimeEnv.get()
            if (iGalaAccountManager.isLogin(env.getApplicationContext())) {
                SnsRequestClient.getFollowInfo(arrayOf(uid), object : PugcFollowApi2.DataCallback<Set<String>> {
                    override fun onSuccess(set: Set<String>) {
                        AppMethodBeat.i(14887)
                        // The flag is only ever set to true here, so a model that arrives already
                        // marked followed stays that way when uid is missing from the set.
                        if (set.contains(uid)) {
                            if (model != null) {
                                model.data.isFollowed = true
                            }
                        }
                        callback.onSuccess(model)
                        AppMethodBeat.o(14887)
                    }

                    // A failed follow check still delivers the model, with its follow flag as the
                    // server sent it.
                    override fun onFail() {
                        AppMethodBeat.i(14904)
                        callback.onSuccess(model)
                        AppMethodBeat.o(14904)
                    }
                }, false)
            } else {
                // When logged out, no follow request is sent and a null model is passed through as
                // is.
                callback.onSuccess(model)
            }
            AppMethodBeat.o(29242)
        }

        override fun onFail() {
            AppMethodBeat.i(29267)
            callback.onFail()
            AppMethodBeat.o(29267)
        }
    }

    /**
     * Being an object, one stateless merger serves every batch call. It only ever adds to obj and
     * never removes from it.
     */
    private object SetMerger : BiConsumer<MutableSet<String>, Set<String>> {
        override fun accept(obj: MutableSet<String>, collection: Set<String>) {
            AppMethodBeat.i(24007)
            obj.addAll(collection)
            AppMethodBeat.o(24007)
        }

    }

    companion object {
        /**
         * Each call builds a fresh repository with its own SnsDataRequest, but every instance
         * writes to the same UpFollowManager.
         */
        fun create(): SnsDataRepository {
            AppMethodBeat.i(37437)
            val instance = SnsDataRepository()
            AppMethodBeat.o(37437)
            return instance
        }

        /** The name the pages ask for a repository by: a new one, like create(). */
        fun getInstance(): SnsDataRepository = create()
    }
}
