package com.norlelor.video.pugc.sns

import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.tv3.ApiResult
import com.norlelor.video.app.pugc.api.PugcFollowApi2
import com.norlelor.video.app.pugc.api.data.FollowingListResult
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.pugc.util.PugcLog

/**
 * The follow requests of the PUGC pages to the SNS service: follow or unfollow an uploader, ask
 * which uploaders the signed-in user follows, and page through the followed uploaders. Every
 * request carries the common parameters (auth cookie, agent, device) of SnsVideoHelper.
 */
object SnsRequestClient {
    private val TAG = PugcLog.tagWithHash("SnsRequestClient", this)

    /** Answer of the follow and unfollow calls. */
    class FollowResult : ApiResult() {
        @JvmField
        var data: Boolean = false
    }

    /** Answer of the follow-state query: uid to whether the user follows that uploader. */
    class FollowInfoResult : ApiResult() {
        @JvmField
        var data: JSONObject? = null
    }

    /** onSuccess(true) when the server made the change, onSuccess(false) when it refused. */
    fun setFollowed(uid: String, follow: Boolean, callback: PugcFollowApi2.DataCallback<Boolean>, s3: String, ee: String) {
        val request = HttpFactory.post(BaseUrlHelper.baseUrl() + if (follow) "api/sns/follow" else "api/sns/unfollow")
            .requestName(if (follow) "snsFollow" else "snsUnfollow")
            .param("followUid", uid)
            .param("s3", s3)
            .param("ee", ee)
            .async(true)
        commonParams().forEach { (key, value) -> request.param(key, value) }
        request.execute(object : HttpCallBack<FollowResult>() {
            override fun onResponse(result: FollowResult?) {
                PugcLog.info(TAG, "setFollowed", uid, follow, "code", result?.code)
                callback.onSuccess(result != null && result.isSuccess && result.data)
            }

            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                PugcLog.warn(TAG, "setFollowed error", "$apiException")
                callback.onFail()
            }
        })
    }

    /** The uids among uids that the user follows; async false answers on the calling thread. */
    fun getFollowInfo(uids: Array<String>, callback: PugcFollowApi2.DataCallback<Set<String>>, async: Boolean) {
        val request = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/sns/followInfo")
            .requestName("snsFollowInfo")
            .param("uids", SnsVideoHelper.joinArray(uids))
            .async(async)
        commonParams().forEach { (key, value) -> request.param(key, value) }
        request.execute(object : HttpCallBack<FollowInfoResult>() {
            override fun onResponse(result: FollowInfoResult?) {
                if (result == null || !result.isSuccess) {
                    PugcLog.warn(TAG, "getFollowInfo failed, code", result?.code)
                    callback.onFail()
                    return
                }
                val followed = mutableSetOf<String>()
                result.data?.forEach { (uid, value) ->
                    if (value == true || "1" == value?.toString() || "true" == value?.toString()) {
                        followed.add(uid)
                    }
                }
                callback.onSuccess(followed)
            }

            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                PugcLog.warn(TAG, "getFollowInfo error", "$apiException")
                callback.onFail()
            }
        })
    }

    /** One page of the uploaders uid follows (uid 0: the signed-in user). */
    fun getFollowingList(uid: Long, page: Int, callback: HttpCallBack<FollowingListResult>) {
        val request = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/sns/followingList")
            .requestName("snsFollowingList")
            .param("uid", uid.toString())
            .param("pageSize", page.toString())
            .async(true)
        commonParams().forEach { (key, value) -> request.param(key, value) }
        request.execute(callback)
    }

    private fun commonParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        SnsVideoHelper.addCommonParams(params)
        return params
    }
}
