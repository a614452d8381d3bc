package com.norlelor.video.app.epg.ui.immersive.play.common.callback

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleListener

/**
 * Hands the home activity's lifecycle events and activity results (as the activity dispatches
 * them through ActivityLifeCycleDispatcher) to the added callbacks, between start() and
 * release().
 */
class CallbackRegistry {
    private val lifecycleCallbacks = mutableListOf<(Lifecycle.Event) -> Unit>()

    private val activityResultCallbacks = mutableListOf<(Int, Int, Intent?) -> Unit>()

    private val activityListener = object : ActivityLifeCycleListener {
        override fun onActivityStart() = dispatch(Lifecycle.Event.ON_START)

        override fun onActivityResume() = dispatch(Lifecycle.Event.ON_RESUME)

        override fun onActivityPause() = dispatch(Lifecycle.Event.ON_PAUSE)

        override fun onActivityStop() = dispatch(Lifecycle.Event.ON_STOP)

        override fun onActivityDestroy() = dispatch(Lifecycle.Event.ON_DESTROY)

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            activityResultCallbacks.forEach { it(requestCode, resultCode, data) }
        }

        override fun onNewIntent(intent: Intent?) {
        }
    }

    fun addLifecycleCallback(callback: (Lifecycle.Event) -> Unit) {
        lifecycleCallbacks.add(callback)
    }

    fun addActivityResultCallback(callback: (Int, Int, Intent?) -> Unit) {
        activityResultCallbacks.add(callback)
    }

    fun start() {
        ActivityLifeCycleDispatcher.get().register(activityListener)
    }

    fun release() {
        ActivityLifeCycleDispatcher.get().unregister(activityListener)
    }

    private fun dispatch(event: Lifecycle.Event) {
        lifecycleCallbacks.forEach { it(event) }
    }
}
