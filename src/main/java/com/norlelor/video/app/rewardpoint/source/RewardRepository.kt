package com.norlelor.video.app.rewardpoint.source

import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.rxjava2.CallbackThread
import com.norlelor.video.app.rewardpoint.model.RewardAdvanceData
import com.norlelor.video.app.rewardpoint.model.RewardBatchAuthData

/**
 * 积分兑换数据接口
 */
interface RewardRepository {

    /***
     * 请求积分兑换
     * 此方法依赖用户登录态
     */
    fun requestRewardAdvance(
        tvid: String,
        type: String,
        fc: String,
        callbackThread: CallbackThread,
        onResponse: (RewardAdvanceData?) -> Unit,
        onFailure: (ApiException?) -> Unit
    )

    /**
     * 请求批量鉴权
     * 此方法依赖用户的登录态
     */
    fun requestBatchAuth(
        aids: String,
        async: Boolean,
        callbackThread: CallbackThread,
        onResponse: (RewardBatchAuthData?) -> Unit,
        onFailure: (ApiException?) -> Unit
    )
}
