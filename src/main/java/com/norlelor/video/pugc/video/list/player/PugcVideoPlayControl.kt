/*
 * Connects a video list to the shared player by extending BasePlayControl, which receives the
 * context, list container, optional window and player params. The init block runs after the base
 * constructor and stores the same PlayerListener twice: in the base `listener` and in a private
 * field that the inner callback can reach. The base class gets its player callbacks from
 * createPlayerCallback; this callback passes special events on to the listener and, when a video
 * completes, tells the controller to move to the next video. getFocusedView gives the base class
 * the list view that holds focus.
 */
package com.norlelor.video.pugc.video.list.player

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.video.app.pugc.api.config.PlayerParams
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.pugc.play.BasePlayControl
import com.norlelor.video.lib.share.pugc.play.PlayerCallback
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaVideoPlayerGenerator
import com.norlelor.video.lib.share.sdk.player.data.IVideo

class PugcVideoPlayControl(
        context: Context,
        listContainer: ViewGroup,
        window: ViewGroup?,
        pugcVideoPlayControlListener: PlayerListener,
        playerParams: PlayerParams
) : BasePlayControl(context, listContainer, window, playerParams) {

    /**
     * Typed as PlayerListener so the inner callback can forward special events without casting the
     * base `listener`.
     */
    private val controlListener: PlayerListener
    private val logTag = PugcLog.tagWithHash("PUGCVideoPlayControl", this)

    init {
        // The controller already holds playerParams: BasePlayControl builds it with them.
        controlListener = pugcVideoPlayControlListener
        listener = pugcVideoPlayControlListener

    }

    /**
     * The inner class gets direct access to playerController and controlListener, which the
     * forwarding and completion logic need.
     */
    protected override fun createPlayerCallback(): PlayerCallback {
        return PlayControlCallback()
    }

    private inner class PlayControlCallback : BasePlayControl.PlayerCallbackAdapter() {

        override fun onPlayerConfigured(playerBuilder: IGalaVideoPlayerGenerator) {

        }

        override fun onExtraData(bundle: Bundle) {

        }

        override fun onSpecialEvent(type: SpecialEventConstants?, value: Any?) {
            // The base handling runs first, so the listener sees each event only after
            // BasePlayControl has processed it.
            super.onSpecialEvent(type, value)
            controlListener.onSpecialEvent(type, value)
        }

        override fun onVideoCompleted(video: IVideo) {
            // The next start's vvauto is set only outside fullscreen; continuePlayNextVideo runs
            // in every screen mode.
            if (playerController.getScreenMode() != ScreenMode.FULLSCREEN) {
                // This is set before continuePlayNextVideo, so the next start can pick it up.
                playerController.setVvautoForNextPlay("3")
            }
            playerController.continuePlayNextVideo(true, video)
        }

    }

    protected override fun getFocusedView(): View? {
            // Walk up from the focused view until the enclosing BlocksView is reached
            var focusedView = listContainer.findFocus()
            // The loop stops at the first BlocksView, or when the parent is not a View, such as
            // the view root. If nothing has focus it returns null. If no BlocksView is an
            // ancestor, it returns the highest View it reached. For example, focus on an item
            // inside a BlocksView returns that BlocksView.
            while (focusedView?.parent is View && focusedView !is BlocksView) {
                focusedView = focusedView.parent as View
            }
            return focusedView
        }
}
