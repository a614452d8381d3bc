/*
 * Queries the reward-point state for one album episode and redeems points, publishing each outcome
 * through two LiveData streams. Callers set inputParams before any request; every request reads it
 * and stops with only a log line when it is null or a needed id is empty. A query runs through the
 * data source, is tagged with how it was triggered, is filled in from inputParams and is posted,
 * and a failed query posts a placeholder marked as failed. Redeeming takes two steps: the redeem
 * call and then a confirm request, and only the confirm outcome posts a success result.
 */
package com.norlelor.video.app.rewardpoint.model

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlelor.video.app.rewardpoint.source.RewardPointDataSource
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.response.PointAdvanceStructureResBean

/**
 * 激励点卡兑会员ViewModel
 */
class RewardPointViewModel : ViewModel() {
    private val logTag = "RewardPointViewModel"

    // 输入参数
    var inputParams: RedeemInputParams? = null

    // 数据源
    private val dataSource = RewardPointDataSource()

    // 激励点查询UI数据
    private val mutableQueryResultLiveData = MutableLiveData<RedeemPointUIData>()
    val queryResultLiveData: LiveData<RedeemPointUIData>
        get() = mutableQueryResultLiveData

    // 激励点兑换结果
    private val mutableRedeemResultLiveData = MutableLiveData<RedeemResult>()
    val redeemLiveData: LiveData<RedeemResult>
        get() = mutableRedeemResultLiveData

    /**
     * 查询激励点信息
     */
    fun queryRewardPoint() {
        doQueryPoint()
    }

    /**
     * 确认时查询激励点信息
     */
    fun confirmRewardPoint(target: RequestPointsTarget) {
        // Same query as queryRewardPoint, but the result carries isNotCheckTvPage true and the
        // caller's target instead of the defaults false and TYPE_QUERY.
        doQueryPoint(true, target)
    }

    /**
     * 查询激励点信息
     */
    private fun doQueryPoint(isNotCheckTvPage: Boolean = false,
                             target: RequestPointsTarget = RequestPointsTarget.TYPE_QUERY) {
        LogUtils.i(logTag, "doQueryPoint: isNotCheckTvPage=", isNotCheckTvPage,
            ", RequestPointsTarget=", target)

        // Copied to a local so the null check smart-casts and the whole request uses one snapshot
        // of the mutable property.
        val params = inputParams
        if (params == null) {
            LogUtils.e(logTag, "doQueryPoint: inputParams is null")
            return
        }

        // Both ids are required, and an early return posts nothing, so observers see no update at
        // all.
        if (params.getAlbumId().isEmpty()) {
            LogUtils.e(logTag, "doQueryPoint: albumId is empty")
            return
        }

        if (params.getVideoId().isEmpty()) {
            LogUtils.e(logTag, "doQueryPoint: videoId is empty")
            return
        }

        // The success callback stamps the trigger flags onto the result so observers can tell a
        // plain query from a confirm-time one.
        dataSource.queryRedeemPoint(params.getAlbumId(), params.getVideoId(), { result ->
            result.isNotCheckTvPage = isNotCheckTvPage
            result.requestPointsTarget = target
            onQueryPointSuccess(result)
        }, {
            onQueryPointFailed()
        })
    }

    /**
     * 查询激励点请求成功
     */
    private fun onQueryPointSuccess(result: RedeemPointUIData) {
        LogUtils.d(logTag, "onQueryPointSuccess: result=", result)
        // Read again because inputParams may have been replaced or cleared while the request was
        // in flight.
        val params = inputParams
        if (params == null) {
            LogUtils.e(logTag, "onQueryPointSuccess: inputParams is error")
            return
        }
        // The first argument is true when the input already lists redeemed items.
        result.parseQueryResult(params.getRedeemedList().isNotEmpty(), getAlbumName(),
            getOrderStr(), getPosterUrl())
        // postValue may be called from any thread; several posts made before the main thread runs
        // can collapse into the latest one.
        mutableQueryResultLiveData.postValue(result)
    }

    /**
     * 查询激励点请求失败
     */
    private fun onQueryPointFailed() {
        LogUtils.e(logTag, "onQueryPointFailed")
        // An empty response bean lets failure travel on the same LiveData type as a success.
        val uiData = RedeemPointUIData(PointAdvanceStructureResBean())
        uiData.initRequestFailed()
        mutableQueryResultLiveData.postValue(uiData)
    }

    /**
     * 获取video_order的字符串
     *
     * @return order数值的字符串
     */
    private fun getOrderStr(): String {
        val params = inputParams
        if (params != null) {
            val order = params.getOrder()
            // An order of zero or less gives an empty string; an order of 3 gives "3".
            if (order <= 0) {
                LogUtils.e(logTag, "getOrderStr: invalid data, order=", order)
                return ""
            }
            return order.toString()
        }
        LogUtils.e(logTag, "getOrderStr: inputParams is null")
        return ""
    }

    /**
     * 获取专辑名
     */
    private fun getAlbumName(): String {
        val params = inputParams
        if (params != null) {
            return params.getAlbumName()
        }
        LogUtils.e(logTag, "getAlbumName: inputParams is null")
        return ""
    }

    /**
     * 获取专辑海报URL
     */
    private fun getPosterUrl(): String {
        val params = inputParams
        if (params != null) {
            return params.getPosterUrl()
        }
        LogUtils.e(logTag, "getPosterUrl: inputParams is null")
        return ""
    }

    /**
     * 兑换激励点
     */
    fun doRedeem(isRedeemAll: Boolean) {
        val videoId = inputParams?.getVideoId()
        // isNullOrEmpty covers both a missing inputParams and an empty video id.
        if (videoId.isNullOrEmpty()) {
            LogUtils.e(logTag, "doRedeem: videoId is empty")
            return
        }
        LogUtils.i(logTag, "doRedeem: videoId=", videoId, ", isRedeemAll=", isRedeemAll)
        // A null point string from the data source becomes an empty string.
        dataSource.redeemPoint(videoId, isRedeemAll, { userPoint: String? ->
            onRedeemRewardPointResponse(videoId, isRedeemAll, userPoint ?: "")
        }, { errorType ->
            onRedeemRewardPointFailure(isRedeemAll, errorType)
        })
    }

    /**
     * 兑换激励点成功
     *
     * @param videoId    videoId
     * @param isRedeemAll 是否全部兑换
     * @param userPoint   用户当前的激励点
     */
    private fun onRedeemRewardPointResponse(videoId: String, isRedeemAll: Boolean, userPoint: String) {
        LogUtils.i(logTag, "onRedeemRewardPointResponse: isRedeemAll=", isRedeemAll)
        // A redeem success is not posted yet; the user sees success only after the confirm step
        // succeeds.
        confirmRedeemResult(videoId, isRedeemAll, userPoint)
    }

    /**
     * 兑换激励点失败
     */
    private fun onRedeemRewardPointFailure(isRedeemAll: Boolean, errorType: Int) {
        LogUtils.e(logTag, "onRedeemRewardPointFailure: errorType=", errorType)
        // Posts the data source's errorType as the second value, with no point string.
        val result = RedeemResult(isRedeemAll, errorType, "")
        mutableRedeemResultLiveData.postValue(result)
    }

    /**
     * 兑换结果二次确认
     *
     * @param videoId    videoId
     * @param isRedeemAll 是否全部兑换
     * @param userPoint   用户当前的激励点
     */
    private fun confirmRedeemResult(videoId: String, isRedeemAll: Boolean, userPoint: String) {
        LogUtils.i(logTag, "confirmRedeemResult")
        // Recorded just before sending so the logged time covers the confirm round trip.
        setConfirmRedeemResultStartTime()
        val request = ConfirmRedeemRequestRequest(videoId, {
            onConfirmRedeemResultSuccess(isRedeemAll, userPoint)
        }, { errorType ->
            onConfirmRedeemResultFailure(isRedeemAll, errorType)
        })
        dataSource.confirmRedeem(request)
    }

    /**
     * 二次确认成功
     *
     * @param isRedeemAll 是否全部兑换
     * @param userPoint   用户当前的激励点
     */
    private fun onConfirmRedeemResultSuccess(isRedeemAll: Boolean, userPoint: String) {
        LogUtils.i(logTag, "onConfirmRedeemResultSuccess:  use time =", getConfirmRedeemResultUseTime())
        // Posts 1 as the second value, together with the point string from the redeem step.
        val result = RedeemResult(isRedeemAll, 1, userPoint)
        mutableRedeemResultLiveData.postValue(result)
    }

    /**
     * 二次确认失败
     */
    private fun onConfirmRedeemResultFailure(isRedeemAll: Boolean, errorType: Int) {
        LogUtils.e(logTag, "onConfirmRedeemResultFailure: errorType=", errorType,
            ", use time =", getConfirmRedeemResultUseTime(), "ms")
        // Posts 0 as the second value; the confirm errorType is only logged.
        val result = RedeemResult(isRedeemAll, 0, "")
        mutableRedeemResultLiveData.postValue(result)
    }

    /**
     * A single shared field, so a second confirm started before the first answers would overwrite
     * the start time.
     */
    private var confirmRedeemResultStartTime: Long = 0

    /**
     * 获取二次确认耗时（ms）
     *
     * @return 二次确认耗时，单位ms
     */
    private fun getConfirmRedeemResultUseTime(): Long {
        // elapsedRealtime is monotonic and unaffected by wall-clock changes; with a start of 10000
        // and a current value of 10350, this returns 350 ms.
        return SystemClock.elapsedRealtime() - confirmRedeemResultStartTime
    }

    /**
     * 设置发起二次确认的初始时间
     */
    private fun setConfirmRedeemResultStartTime() {
        confirmRedeemResultStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * 销毁时通知数据源
     */
    fun onDestroy() {
        // onCleared is not overridden here, so pending data-source work is cancelled only when the
        // owner calls this.
        dataSource.cancelPendingMessages()
    }
}
