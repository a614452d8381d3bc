package com.norlelor.video.app.epg.ui.immersive.play.utils

import android.os.SystemClock
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger

/**
 * The steps from the immersive tab's data to its first played frame: record() starts a run, each
 * mark() logs the time since then; a final mark ends the run.
 */
object PlayStepTracker {
    private const val TAG = "PlayStepTracker"
    private var start = 0L

    @JvmStatic
    fun record(step: String) {
        start = SystemClock.elapsedRealtime()
        ImmersiveLogger.d(TAG, "record ", step)
    }

    @JvmStatic
    @JvmOverloads
    fun mark(step: String, last: Boolean = false) {
        val cost = if (start == 0L) -1L else SystemClock.elapsedRealtime() - start
        ImmersiveLogger.d(TAG, "mark ", step, " cost ", cost, " ms")
        if (last) {
            start = 0L
        }
    }
}
