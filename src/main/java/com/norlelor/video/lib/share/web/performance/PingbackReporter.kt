package com.norlelor.video.lib.share.web.performance

import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback.PingBackParams

/**
 * Reports how a web page's route went (the play-list page's route to Flutter or back to H5) as a
 * pingback: ct is the page and route kind, r the result.
 */
object PingbackReporter {
    private const val TAG = "Web/PingbackReporter"

    @JvmStatic
    fun report(ct: String, result: String) {
        val params = PingBackParams()
            .add("t", "11")
            .add("ct", ct)
            .add("r", result)
            .build()
        LogUtils.d(TAG, "report $params")
        PingBack.getInstance().postQYPingbackToMirror(params)
    }
}
