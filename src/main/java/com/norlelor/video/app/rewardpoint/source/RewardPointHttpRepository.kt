/*
 * Implements RewardRepository with two HTTP GET calls: one spends points on a video and one checks
 * batch authorization for it. Both send the account's user id and a message id from AlbumUtils2,
 * using an empty string when either is null. After logging, they hand the parsed body or the
 * ApiException to the caller's lambdas. A null parsed body still goes to onResponse, so callers
 * must check for null data there.
 */
package com.norlelor.video.app.rewardpoint.source

import com.norlelor.tvapi.HttpFactory
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.rxjava2.CallbackThread
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.app.rewardpoint.model.RewardAdvanceData
import com.norlelor.video.app.rewardpoint.model.RewardBatchAuthData
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2
import com.norlelor.video.lib.share.helper.BaseUrlHelper
import com.norlelor.video.lib.share.project.Project

class RewardPointHttpRepository() : RewardRepository {

    private val TAG: String = "RewardPointRepository"

    /***
     * 请求积分兑换
     * 此方法依赖用户登录态
     */
    override fun requestRewardAdvance(
        tvid: String,
        type: String,
        fc: String,
        callbackThread: CallbackThread,
        onResponse: (RewardAdvanceData?) -> Unit,
        onFailure: (ApiException?) -> Unit
    ) {
        // The call is always made asynchronously. tvid, fc and type are sent exactly as the caller
        // gives them, and version is the project's build version string or empty.
        HttpFactory.get(BaseUrlHelper.getRewardAdvanceBaseUrl() + "point_advance/expend.action")
            .requestName("rewardPointAdvance")
            .param("source", "tv_android")
            .param("P00001", AccountInterfaceProvider.getAccountApiManager().userId ?: "")
            .param("messageId", AlbumUtils2.getMessageId() ?: "")
            .param("tvid", tvid)
            .param("platform", "YOUR_PLATFORM_ID")
            .param("fv", "")
            .param("fc", fc)
            .param("type", type)
            .param("version", Project.getInstance().build.versionString ?: "")
            .async(true)
            .callbackThread(callbackThread)
            .execute(object : HttpCallBack<RewardAdvanceData?>() {
                // Logs whether the body parsed and forwards it either way, leaving the null check
                // to the caller.
                override fun onResponse(advanceData: RewardAdvanceData?) {
                    if (advanceData == null) {
                        LogUtils.e(TAG, "getRewardPointAdvance: onResponse, advanceData is null")
                    } else {
                        LogUtils.i(
                            TAG,
                            "getRewardPointAdvance: onResponse, advanceData = ",
                            advanceData
                        )
                    }
                    onResponse.invoke(advanceData)
                }

                override fun onFailure(error: ApiException?) {
                    // The base callback's onFailure runs first, then the error, which may be null,
                    // goes to the caller unchanged.
                    super.onFailure(error)
                    LogUtils.e(TAG, "getRewardPointAdvance: onFailure, error = ", error)
                    onFailure.invoke(error)
                }
            })
    }

    /**
     * 请求批量鉴权
     * 此方法依赖用户的登录态
     */
    override fun requestBatchAuth(
        aids: String,
        async: Boolean,
        callbackThread: CallbackThread,
        onResponse: (RewardBatchAuthData?) -> Unit,
        onFailure: (ApiException?) -> Unit
    ) {
        // RewardPointDataSource passes a single video id as aids. Unlike requestRewardAdvance, the
        // async setting comes from the caller instead of being fixed.
        HttpFactory.get(BaseUrlHelper.getRewardAuthBaseUrl() + "services/batchAuth.action")
            .requestName("rewardBatchAuth")
            .param("appname", "YOUR_APP_NAME")
            .param("messageId", AlbumUtils2.getMessageId() ?: "")
            .param("aids", aids)
            .param("cid", "YOUR_CID")
            .param("platform", "YOUR_PLATFORM_ID")
            .param("P00001", AccountInterfaceProvider.getAccountApiManager().userId ?: "")
            .param("version", "11.0")
            .async(async)
            .callbackThread(callbackThread)
            .execute(object : HttpCallBack<RewardBatchAuthData?>() {
                override fun onResponse(videoAuthData: RewardBatchAuthData?) {
                    if (videoAuthData == null) {
                        LogUtils.e(
                            TAG,
                            "getRewardPointBatchAuth: onResponse, videoAuthData is null"
                        )
                    } else {
                        LogUtils.i(
                            TAG,
                            "getRewardPointBatchAuth: onResponse, videoAuthData = ",
                            videoAuthData
                        )
                    }
                    // Forwards the body even when it is null, so RewardPointDataSource treats null
                    // as a failed confirm and retries.
                    onResponse.invoke(videoAuthData)
                }

                override fun onFailure(error: ApiException?) {
                    super.onFailure(error)
                    LogUtils.e(TAG, "getRewardPointBatchAuth: onFailure, error = ", error)
                    onFailure.invoke(error)
                }
            })
    }

}
