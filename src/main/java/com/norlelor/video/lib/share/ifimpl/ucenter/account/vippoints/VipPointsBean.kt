package com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints

/**
 * The VIP points answer: code "A00000" on success, data.formatPoints the points as shown.
 */
class VipPointsBean {
    var code: String? = null
    var msg: String? = null
    var data: Data? = null

    class Data {
        var points: Long = 0
        var formatPoints: String? = null
    }
}
