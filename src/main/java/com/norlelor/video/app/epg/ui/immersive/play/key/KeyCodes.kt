package com.norlelor.video.app.epg.ui.immersive.play.key

import android.view.KeyEvent

/**
 * The remote keys the immersive player acts on while its tab is shown: OK to go full screen,
 * up/down to switch video, back to leave full screen.
 */
object KeyCodes {
    @JvmStatic
    fun isImmersiveRelevantKey(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_BACK -> true
        else -> false
    }
}
