package com.norlelor.video.app.epg.ui.immersive.play.debug

import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * The immersive tab's log: every message goes to LogUtils under the "Immersive/" prefix, so the
 * whole immersive flow can be followed by one tag filter. The short and long names log alike.
 */
object ImmersiveLogger {
    private const val PREFIX = "Immersive/"

    @JvmStatic
    fun d(tag: String, vararg msg: Any?) = LogUtils.d(PREFIX + tag, *msg)

    @JvmStatic
    fun debug(tag: String, vararg msg: Any?) = LogUtils.d(PREFIX + tag, *msg)

    @JvmStatic
    fun i(tag: String, vararg msg: Any?) = LogUtils.i(PREFIX + tag, *msg)

    @JvmStatic
    fun info(tag: String, vararg msg: Any?) = LogUtils.i(PREFIX + tag, *msg)

    @JvmStatic
    fun log(tag: String, vararg msg: Any?) = LogUtils.i(PREFIX + tag, *msg)

    @JvmStatic
    fun w(tag: String, vararg msg: Any?) = LogUtils.w(PREFIX + tag, *msg)

    @JvmStatic
    fun warn(tag: String, vararg msg: Any?) = LogUtils.w(PREFIX + tag, *msg)

    @JvmStatic
    fun e(tag: String, vararg msg: Any?) = LogUtils.e(PREFIX + tag, *msg)

    @JvmStatic
    fun error(tag: String, vararg msg: Any?) = LogUtils.e(PREFIX + tag, *msg)

    @JvmStatic
    fun logDetail(tag: String, vararg msg: Any?) = LogUtils.d(PREFIX + tag, *msg)

    @JvmStatic
    fun logError(tag: String, vararg msg: Any?) = LogUtils.e(PREFIX + tag, *msg)

    @JvmStatic
    fun logException(tag: String, vararg msg: Any?) = LogUtils.e(PREFIX + tag, *msg)
}
