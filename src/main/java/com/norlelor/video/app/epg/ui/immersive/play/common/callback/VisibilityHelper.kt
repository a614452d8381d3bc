package com.norlelor.video.app.epg.ui.immersive.play.common.callback

/**
 * Tracks a page's appear/disappear calls and runs the reappear action when the page appears
 * again after having disappeared.
 */
class VisibilityHelper {
    private var disappeared = false

    private var reappearAction: (() -> Unit)? = null

    fun onReappear(action: () -> Unit) {
        reappearAction = action
    }

    fun onAppear() {
        if (disappeared) {
            disappeared = false
            reappearAction?.invoke()
        }
    }

    fun onDisappear() {
        disappeared = true
    }
}
