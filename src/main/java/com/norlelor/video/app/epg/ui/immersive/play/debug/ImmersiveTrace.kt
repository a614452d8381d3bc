package com.norlelor.video.app.epg.ui.immersive.play.debug

import android.os.SystemClock

/**
 * Timing of the immersive tab's steps: a scene (page in, page out, data load) runs from its start
 * to its stop, and each mark inside it logs the time since the scene started.
 */
object ImmersiveTrace {
    private const val TAG = "ImmersiveTrace"
    private var sceneName: String? = null
    private var sceneStart = 0L
    private var loadStart = 0L

    private fun sinceScene(): Long = if (sceneStart == 0L) 0L else SystemClock.elapsedRealtime() - sceneStart

    @JvmStatic
    fun startScene(name: String) {
        sceneName = name
        sceneStart = SystemClock.elapsedRealtime()
        ImmersiveLogger.d(TAG, "scene start ", name)
    }

    @JvmStatic
    @JvmOverloads
    fun stopScene(name: String, end: Boolean = false) {
        ImmersiveLogger.d(TAG, "scene ", sceneName, " stop at ", name, " after ", sinceScene(), " ms")
        if (end) {
            sceneName = null
            sceneStart = 0L
        }
    }

    @JvmStatic
    fun startLoadData(tabTitle: String?) {
        loadStart = SystemClock.elapsedRealtime()
        ImmersiveLogger.d(TAG, "load data start, tab ", tabTitle)
    }

    @JvmStatic
    fun stopLoadData(step: String) {
        val cost = if (loadStart == 0L) 0L else SystemClock.elapsedRealtime() - loadStart
        ImmersiveLogger.d(TAG, "load data ", step, " after ", cost, " ms")
        loadStart = 0L
    }

    @JvmStatic
    fun onTabFocusChanged(hasFocus: Boolean, tabTitle: String?) {
        ImmersiveLogger.d(TAG, "tab ", tabTitle, " focus ", hasFocus)
    }

    @JvmStatic
    fun mark(step: String) = ImmersiveLogger.d(TAG, "mark ", step, " at ", sinceScene(), " ms")

    @JvmStatic
    fun trace(step: String) = ImmersiveLogger.d(TAG, "trace ", step, " at ", sinceScene(), " ms")

    @JvmStatic
    fun end(step: String) = ImmersiveLogger.d(TAG, "end ", step, " at ", sinceScene(), " ms")
}
