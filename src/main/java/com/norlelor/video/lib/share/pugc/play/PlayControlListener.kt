/*
 * Declares the callbacks a play-control client must handle for video prepare, start, end and
 * switch, index and screen-mode changes, and resume and stop, plus lifecycle hooks that do nothing
 * by default.
 */
package com.norlelor.video.lib.share.pugc.play

import com.norlelor.sdk.player.ScreenMode
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError
import com.norlelor.video.lib.share.sdk.player.data.IVideo

abstract class PlayControlListener {
    abstract fun onVideoPrepared(video: IVideo)

    abstract fun onVideoStarted(video: IVideo)

    abstract fun onVideoEnded(video: IVideo)

    abstract fun onResume()

    abstract fun onStop()

    abstract fun onScreenModeChanged(mode: ScreenMode)

    abstract fun onVideoIndexChanged(index: Int)

    abstract fun onVideoSwitched(video: IVideo, success: Boolean, oldVS: VideoSource, newVS: VideoSource)

    /**
     * By default the error is only logged and false is returned, and overrides give their own
     * result.
     */
    open fun onError(video: IVideo?, error: IPlayerError): Boolean {
        LogUtils.i(TAG, "onError")
        return false
    }

    open fun onStart() {}

    open fun onPause() {}

    open fun onDestroy() {}

    companion object {
        private const val TAG = "PugcPlayControlListener"
    }
}
