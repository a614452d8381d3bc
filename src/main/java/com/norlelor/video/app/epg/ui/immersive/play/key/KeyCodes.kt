package com.norlelor.video.app.epg.ui.immersive.play.key

import android.view.KeyEvent
import com.norlelor.sdk.player.ScreenMode
import com.norlelor.video.app.epg.ui.immersive.play.common.player.GalaPlayerWrapper
import com.norlelor.video.app.epg.ui.immersive.play.common.player.sendTabClick
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEventType
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventBus
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventSubscriber
import java.util.Observable

/**
 * The remote keys the immersive player acts on while its tab is shown: OK to go full screen,
 * up/down to switch video, back to leave full screen. An instance handles them for one player
 * wrapper: OK in the window sends the tab click and goes full screen; other keys go to the player.
 */
class KeyCodes(private val playerWrapper: GalaPlayerWrapper) : EventSubscriber<ImmersiveEventType> {

    private var eventBus: EventBus<ImmersiveEventType>? = null

    private var fullScreen = false

    fun attach(eventBus: EventBus<ImmersiveEventType>) {
        this.eventBus = eventBus
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val isOk = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER
        if (isOk && !fullScreen) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                eventBus?.sendTabClick(event.keyCode)
                playerWrapper.changeScreenMode(ScreenMode.FULLSCREEN, "KeyCodes")
            }
            return true
        }
        return playerWrapper.player?.handleKeyEvent(event) ?: false
    }

    override fun getEventTypes(): List<ImmersiveEventType> = listOf(ImmersiveEventType.ON_SCREEN_MODE_CHANGED)

    override fun update(o: Observable?, arg: Any?) {
        val event = arg as? com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.BaseEvent<*> ?: return
        fullScreen = event.getBoolean("isFullScreen", false)
    }

    companion object {
        @JvmStatic
        fun isImmersiveRelevantKey(keyCode: Int): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_BACK -> true
            else -> false
        }
    }
}
