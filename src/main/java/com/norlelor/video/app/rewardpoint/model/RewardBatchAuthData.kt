package com.norlelor.video.app.rewardpoint.model

/**
 * Answer of the batch auth request (services/batchAuth.action): for each asked video id whether
 * the user may now play it.
 */
class RewardBatchAuthData {
    var code: String? = null
    var msg: String? = null
    var data: List<AuthItem>? = null

    class AuthItem {
        var aid: String? = null
        var subscribe: Boolean = false
        override fun toString(): String = "AuthItem(aid=$aid, subscribe=$subscribe)"
    }

    /**
     * True when the request succeeded and the entry of videoId says the video is bought.
     */
    fun isSubscribeSuccess(videoId: String): Boolean {
        if (CODE_SUCCESS != code) {
            return false
        }
        return data?.any { it.aid == videoId && it.subscribe } == true
    }

    override fun toString(): String = "RewardBatchAuthData(code=$code, msg=$msg, data=$data)"

    companion object {
        const val CODE_SUCCESS = "A00000"
    }
}
