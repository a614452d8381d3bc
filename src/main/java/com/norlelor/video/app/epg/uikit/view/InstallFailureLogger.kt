/*
 * A stateless Runnable passed to startInstallApk by the update tile's click handler; running it
 * only logs an error.
 */
package com.norlelor.video.app.epg.uikit.view

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils

internal object InstallFailureLogger : Runnable {
    override fun run() {
        AppMethodBeat.i(5992)
        LogUtils.e("UpdateItemView", "call install failed!")
        AppMethodBeat.o(5992)
    }
}
