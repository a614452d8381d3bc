package com.norlelor.video.app.rewardpoint.model

/**
 * Answer of the reward-point redeem request (point_advance/expend.action): a result code and,
 * on success, the user's points left after the redeem.
 */
class RewardAdvanceData {
    var code: String? = null
    var msg: String? = null
    var data: Data? = null

    class Data {
        var userPoint: String? = null
        override fun toString(): String = "Data(userPoint=$userPoint)"
    }

    fun isRequestSuccess(): Boolean = CODE_SUCCESS == code

    fun getUserPoint(): String? = data?.userPoint

    fun isErrorNotNeedVip(): Boolean = CODE_NOT_NEED_VIP == code

    fun isErrorNoEnoughPoint(): Boolean = CODE_NO_ENOUGH_POINT == code

    fun isErrorRedeemRepeat(): Boolean = CODE_REDEEM_REPEAT == code

    override fun toString(): String = "RewardAdvanceData(code=$code, msg=$msg, data=$data)"

    companion object {
        const val CODE_SUCCESS = "A00000"
        const val CODE_NOT_NEED_VIP = "Q00301"
        const val CODE_NO_ENOUGH_POINT = "Q00302"
        const val CODE_REDEEM_REPEAT = "Q00303"
    }
}
