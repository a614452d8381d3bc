package com.norlelor.video.app.rewardpoint.model

/**
 * @Description : 兑换结果
 */
data class RedeemResult(
    // 是否是兑换全部
    val isRedeemAll: Boolean,

    // 结果类型
    val type: Int,

    // 最新观影券
    val userPoints: String) {

    /**
     * 兑换是否成功
     */
    fun isSuccess(): Boolean {
        // Only type 1 is success; every other value means failure.
        return 1 == type
    }
}
