/*
 * Runs the reward-point redemption flow in three steps. It reads redemption info from the
 * content-buy query, spends points through a RewardRepository, then confirms the purchase with a
 * batch authorization check. A failed confirmation is retried through a handler on the main
 * looper. Redemption results become integer error codes, and confirmation results become calls to
 * the listeners held in the request object. retryCount and the handler are shared by every
 * confirmation, so confirms running at the same time share one retry budget and at most one queued
 * retry message.
 */
package com.norlelor.video.app.rewardpoint.source

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.http.callback.HttpCallBack
import com.norlelor.tvapi.rxjava2.CallbackThread
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.app.rewardpoint.model.ConfirmRedeemRequestRequest
import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData
import com.norlelor.video.app.rewardpoint.model.RewardAdvanceData
import com.norlelor.video.app.rewardpoint.model.RewardBatchAuthData
import com.norlelor.video.job.JM
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.detail.data.response.ContentbuyInfo
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2
import com.norlelor.video.lib.share.utils.WeakHandler

/**
 * Implements Handler.Callback so that delayed retry messages posted to its own handler come back
 * to handleMessage on the main looper.
 */
class RewardPointDataSource : Handler.Callback {

    private val repository: RewardRepository = RewardPointHttpRepository()
    /**
     * Counts confirm retries. It starts at 1, returns to 0 after a success or after giving up, and
     * is checked against RETRY_CONFIRM_REDEEM_CODE_MAX in both retryConfirmRedeem and
     * onRetryConfirmRedeem.
     */
    private var retryCount = 1
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    /**
     * 查询积分兑换信息
     */
    fun queryRedeemPoint(
        albumId: String,
        videoId: String,
        onSuccess: (RedeemPointUIData) -> Unit,
        onFailed: () -> Unit
    ) {
        // Keeps the content-buy query off the UI thread: from the UI thread it is posted to JM's
        // async runner, otherwise it runs on the caller's thread.
        if (RunUtil.isUiThread()) {
            JM.postAsync(object : Runnable {
                override fun run() {
                    doQuery(albumId, videoId, onSuccess, onFailed)
                }
            })
        } else {
            doQuery(albumId, videoId, onSuccess, onFailed)
        }
    }

    private fun doQuery(
        albumId: String,
        videoId: String,
        onSuccess: (RedeemPointUIData) -> Unit,
        onFailed: () -> Unit
    ) {
        val userId = AccountInterfaceProvider.getAccountApiManager().getUserId()
        AlbumUtils2.queryContentBuy(
            userId,
            albumId,
            videoId,
            object : HttpCallBack<ContentbuyInfo?>() {
                override fun onResponse(contentBuyInfo: ContentbuyInfo?) {
                    val dataBean = contentBuyInfo?.data
                    // A null response and a null data body both end in onFailed, so onSuccess only
                    // ever receives a built RedeemPointUIData.
                    if (contentBuyInfo == null || dataBean == null) {
                        LogUtils.e(TAG, "doQuery: onResponse, contentBuyInfo.data is null")
                        onFailed.invoke()
                        return
                    }
                    val pointAdvanceStructureRes = dataBean.pointAdvanceStructureRes
                    // Without the point-advance structure there is nothing to build the UI data
                    // from, so this also counts as a failure.
                    if (pointAdvanceStructureRes == null) {
                        LogUtils.e(
                            TAG,
                            "doQuery: onResponse, dataBean.pointAdvanceStructureRes is null"
                        )
                        onFailed.invoke()
                        return
                    }
                    LogUtils.d(
                        TAG,
                        "doQuery: onResponse, pointAdvanceStructureRes=", pointAdvanceStructureRes
                    )
                    onSuccess.invoke(RedeemPointUIData(pointAdvanceStructureRes))
                }

                override fun onFailure(apiException: ApiException?) {
                    super.onFailure(apiException)
                    LogUtils.e(TAG, "doQuery: onFailure ", apiException)
                    onFailed.invoke()

                }
            }
        )
    }

    /**
     * 兑换积分
     */
    fun redeemPoint(
        videoId: String, isFlag: Boolean,
        outerOnSuccessListener: (String?) -> Unit,
        outerOnFailureListener: (errorCode: Int) -> Unit
    ) {
        // Drops any queued message with what 100, the same what used for a scheduled
        // confirm-redeem retry, so starting a redemption cancels an outstanding retry.
        if (handler.hasMessages(100)) {
            handler.removeMessages(100)
        }

        // The boolean picks one of two fixed flag/type pairs. The repository's parameter order is
        // (tvid, type, fc), so flag is sent as the type query parameter and the second string as
        // fc.
        val flag: String
        val type: String
        if (isFlag) {
            flag = "1"
            type = "bdc23d505d088b49"
        } else {
            flag = "0"
            type = "9a9cb9834f2bff38"
        }
        repository.requestRewardAdvance(
            videoId,
            flag,
            type,
            CallbackThread.DEFAULT,
            onResponse = {  data ->
                onRedeemPointResponse(data, outerOnSuccessListener,outerOnFailureListener)
            },
            onFailure = { exception ->
                onRedeemPointFailure(exception, outerOnFailureListener)
            }
        )
    }

    /**
     * Success passes the user's point string on. Otherwise the code starts as REDEEM_ERROR (11),
     * becomes 12 for the not-need-VIP or not-enough-points cases, or 13 for a repeat redemption,
     * and stays 11 for any other reply.
     */
    private fun onRedeemPointResponse(
        data: RewardAdvanceData?,
        onSuccess: (String?) -> Unit,
        onFailure: (errorCode: Int) -> Unit) {
        var errorCode = REDEEM_ERROR
        LogUtils.i(TAG, "onRedeemPointResponse: data=", data)
        if (data == null) {
            LogUtils.e(TAG, "onRedeemPointResponse: data is null")
            onFailure(errorCode)
            return
        }
        if (data.isRequestSuccess()) {
            onSuccess(data.getUserPoint())
            return
        } else if (data.isErrorNotNeedVip() || data.isErrorNoEnoughPoint()) {
            errorCode = NO_ENOUGH_POINT_ERROR
        } else if (data.isErrorRedeemRepeat()) {
            errorCode = DUPLICATE_PURCHASE_ERROR
        }
        onFailure(errorCode)
    }

    private fun onRedeemPointFailure(
        e: ApiException?,
        onFailure: (errorCode: Int) -> Unit
    ) {
        LogUtils.e(TAG, "onRedeemPointFailure: ", e)
        onFailure(REDEEM_ERROR)
    }

    /**
     * The request runs asynchronously when called on the UI thread and is passed async=false when
     * called off it. Retries re-enter here from handleMessage.
     */
    fun confirmRedeem(confirmRequest: ConfirmRedeemRequestRequest) {
        LogUtils.i(
            TAG,
            "confirmRedeemResult: isUiThread=", RunUtil.isUiThread()
        )
        repository.requestBatchAuth(
            confirmRequest.videoId,
            RunUtil.isUiThread(),
            CallbackThread.DEFAULT,
            onResponse = { data ->
                onConfirmRedeemPointResponse(data, confirmRequest)
            },
            onFailure = { e ->
                onConfirmRedeemPointFailure(e, confirmRequest)
            }
        )
    }

    private fun onConfirmRedeemPointResponse(
        data: RewardBatchAuthData?,
        request: ConfirmRedeemRequestRequest
    ) {
        LogUtils.i(
            TAG,
            "onConfirmRedeemPointResponse: data=", data
        )
        if (data == null) {
            LogUtils.i(
                TAG,
                "onConfirmRedeemPointResponse: data  is null"
            )
            retryConfirmRedeem(request)
        } else {
            // Only a reply that reports this video as subscribed counts as success, and success
            // resets retryCount to 0 before notifying.
            if (data.isSubscribeSuccess(request.videoId)) {
                retryCount = 0
                request.successListener.invoke()
            } else {
                retryConfirmRedeem(request)
            }
        }
    }

    private fun onConfirmRedeemPointFailure(
        e: ApiException?,
        request: ConfirmRedeemRequestRequest
    ) {
        LogUtils.e(TAG, "onConfirmRedeemPointFailure: ", e)
        retryConfirmRedeem(request)
    }

    /**
     * While retryCount is at most 5, schedules one retry 500 ms later and replaces any retry
     * already queued. Past that it resets the count and reports failure with code 0. From the
     * starting count of 1, retries run at counts 1 through 5, so the sixth failed call gives up;
     * after a reset to 0 the next confirm gets one extra retry.
     */
    private fun retryConfirmRedeem(obj: ConfirmRedeemRequestRequest) {
        LogUtils.e(
            TAG,
            "retryConfirmRedeemResult: retryCount=", retryCount
        )
        if (retryCount <= RETRY_CONFIRM_REDEEM_CODE_MAX) {
            handler.removeMessages(RETRY_CONFIRM_REDEEM_WHAT)
            val msg = Message.obtain()
            msg.what =RETRY_CONFIRM_REDEEM_WHAT
            msg.obj = obj
            handler.sendMessageDelayed(msg, RETRY_CONFIRM_REDEEM_DELAY)
        } else {
            this.retryCount = 0
            obj.failedListener.invoke(0)
        }
    }

    /**
     * Returns true only when a retry message carries a ConfirmRedeemRequestRequest; any other what
     * or payload is logged and left unhandled.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg == null) {
            return false
        }
        when(msg.what) {
            RETRY_CONFIRM_REDEEM_WHAT -> {
                val obj = msg.obj
                if (obj is ConfirmRedeemRequestRequest) {
                    onRetryConfirmRedeem(obj)
                    return true
                } else {
                    LogUtils.e(
                        TAG,
                        "handleMessage: invalid obj, obj=", msg.obj
                    )
                }
            }
            else -> {
                LogUtils.e(
                    TAG,
                    "handleMessage: invalid data, what=", msg.what
                )
            }
        }
        return false
    }

    /**
     * Checks the limit again when the delayed message fires, increments the count and reissues
     * confirmRedeem. The else branch gives up the same way retryConfirmRedeem does.
     */
    private fun onRetryConfirmRedeem(request: ConfirmRedeemRequestRequest) {
        LogUtils.i(
            TAG,
            "onReceiveRetryConfirmRedeemResult: confirmRedeemResultRetryCount=",
            retryCount
        )
        if (retryCount <= RETRY_CONFIRM_REDEEM_CODE_MAX) {
            retryCount++
            confirmRedeem(request)
        } else {
            this.retryCount = 0
            request.failedListener.invoke(0)
        }
    }

    /**
     * Clears every queued callback and message on the handler, so a pending confirm retry is
     * dropped and will not run; retryCount keeps its value.
     */
    fun cancelPendingMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object{
        private const val TAG = "RewardPointDataSource"
        /**
         * Codes 11 to 13 are passed to redeemPoint's failure listener, while confirm failures
         * report 0 instead.
         */
        private const val REDEEM_ERROR = 11 // 所有普遍错误
        private const val NO_ENOUGH_POINT_ERROR = 12 // 没有足够的积分
        private const val DUPLICATE_PURCHASE_ERROR = 13 // 重复购买
        /**
         * Retries go on while retryCount is at most this value.
         */
        private const val RETRY_CONFIRM_REDEEM_CODE_MAX = 5
        private const val RETRY_CONFIRM_REDEEM_WHAT = 100
        private const val RETRY_CONFIRM_REDEEM_DELAY = 500L
    }
}
