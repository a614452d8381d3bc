/*
 * Passes the tag and arguments to LogUtils.d only while the private enabled flag, which starts as
 * true, is set.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.log

import com.norlelor.video.lib.framework.core.utils.LogUtils

object DebugLog {
    private var enabled = true
    fun log(tag: String, vararg args: Any?) {
        if (enabled) {
            LogUtils.d(tag, *args)
        }
    }
}
