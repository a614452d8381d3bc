/*
 * Collects performance values for a web page into one map and posts them as a single pingback. The
 * values come from native timestamps and from entries the page reports. putParam keeps the first
 * non-empty value for each key. collectParams accepts only a fixed set of keys and sends as soon
 * as diy_interact_tm arrives. hasInteractTime tells callers whether that key already holds a
 * value.
 */
package com.norlelor.video.lib.share.web.performance

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.web.data.H5PingBackParam
import com.norlelor.video.webview.cache.CacheType
import com.norlelor.video.webview.cache.WebCache

class WebPerformancePingBack {
    /**
     * Every method shares this map and it is never cleared here, so each later sendPingBack posts
     * all values gathered so far.
     */
    private val params: HashMap<String, String> = HashMap()

    fun putParam(key: String, value: String) {
        AppMethodBeat.i(45226)
        val oldValue = params[key]
        // An empty stored value counts as unset and gets replaced; with "5" stored, putting "7"
        // leaves "5".
        if (oldValue.isNullOrEmpty()) {
            params[key] = value
        }
        AppMethodBeat.o(45226)
    }

    fun collectParams(param: H5PingBackParam) {
        AppMethodBeat.i(45241)
        for ((key, value) in param.paramMap) {
            when (key) {
                "diy_html_hit", "diy_css_hit", "diy_h5_start", "diy_look_tm", "diy_css_valid" -> putParam(key, value)
                "diy_interact_tm" -> {
                    putParam(key, value)
                    // Sends as soon as this key is stored; entries the loop reaches afterwards are
                    // stored but not sent in this pingback.
                    sendPingBack()
                }
                else -> LogUtils.w(TAG, "undefine h5 performance key=$key")
            }
        }
        AppMethodBeat.o(45241)
    }

    fun putTimestamp(key: String) {
        AppMethodBeat.i(45260)
        // Uses server time in milliseconds; like any putParam, the first call for a key wins.
        putParam(key, DeviceUtils.getServerTimeMillis().toString())
        AppMethodBeat.o(45260)
    }

    fun hasInteractTime(): Boolean {
        AppMethodBeat.i(45278)
        var hasInteractTime = false
        if (params.containsKey("diy_interact_tm")) {
            hasInteractTime = params["diy_interact_tm"].isNullOrEmpty().not()
        }
        AppMethodBeat.o(45278)
        return hasInteractTime
    }

    fun sendPingBack() {
        AppMethodBeat.i(45293)
        // Nothing is posted when no value has been collected.
        if (ListUtils.isEmpty(params)) {
            LogUtils.e(TAG, "send WebPerformancePingBack failed, paramsMap is empty")
            AppMethodBeat.o(45293)
            return
        }
        // The two cache flags are read at send time as "1" or "0".
        val pingBackParams = PingBackParams()
            .add("t", "9")
            .add("p1", "3_31_312")
            .add("ct", "tm_tv_to_h5")
            .add("diy_html_open", toFlag(WebCache.getsInstance().isWebCacheEnabled(CacheType.HTML)))
            .add("diy_css_open", toFlag(WebCache.getsInstance().isWebCacheEnabled(CacheType.COMMON)))
            .add(params).build()
        LogUtils.d(TAG, "send WebPerformancePingBack pingBackParams=$pingBackParams")
        // Logs diy_loadover_tm minus diy_basiccreate, so 1500 and 1000 log 500; if either key is
        // missing or empty, it logs 0.
        LogUtils.d(TAG, "create->over time=" + timeDiff(pingBackParams, "diy_loadover_tm", "diy_basiccreate"))
        PingBack.getInstance().postQYPingbackToMirror(pingBackParams)
        AppMethodBeat.o(45293)
    }

    private fun timeDiff(map: Map<String, String>, start: String, end: String): Long {
        AppMethodBeat.i(45313)
        var time = 0L
        val s = map[start]
        val e = map[end]
        if (!s.isNullOrEmpty() && !e.isNullOrEmpty()) {
            time = s.toLong() - e.toLong()
        }
        AppMethodBeat.o(45313)
        return time
    }

    private fun toFlag(value: Boolean): String {
        return if (value) "1" else "0"
    }

    companion object {
        private const val TAG = "Web/WebPerformancePingBack"
    }
}
