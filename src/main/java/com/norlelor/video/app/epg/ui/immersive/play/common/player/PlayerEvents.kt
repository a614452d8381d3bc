/*
 * Extension functions on an EventBus of ImmersiveEventType that each build an ImmersiveEvent of
 * one type, attach any payload under a fixed string key, and hand it to the private sendEvent,
 * which logs a tag and posts it on the same bus. Receivers must read payloads by the exact keys
 * used here: "isFullScreen", "album" or "keyCode". Only the plugin-loaded and first-frame events
 * raise their priority to PRIORITY_HIGH; the rest keep the event's default priority.
 */
package com.norlelor.video.app.epg.ui.immersive.play.common.player

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEvent
import com.norlelor.video.app.epg.ui.immersive.play.event.ImmersiveEventType
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.EventBus
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.EventPriority
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.BaseEvent

/**
 * 播放页事件发送工具
 *
 */
fun EventBus<ImmersiveEventType>.sendScreenModeChanged(isFullScreen: Boolean) {
    AppMethodBeat.i(65009)
    val event = ImmersiveEvent(ImmersiveEventType.ON_SCREEN_MODE_CHANGED)
    event.passParam("isFullScreen", isFullScreen)
    sendEvent(event,"onScreenModeChanged")
    AppMethodBeat.o(65009)
}

fun EventBus<ImmersiveEventType>.sendPluginLoaded() {
    AppMethodBeat.i(65012)
    val event = ImmersiveEvent(ImmersiveEventType.ON_PLUGIN_LOADED)
    // Priority is raised here and in sendReceiveFirstFrame only; how high-priority events are
    // ordered is up to EventBus.
    event.setPriority(EventPriority.PRIORITY_HIGH)
    sendEvent(event, "onPluginLoaded")
    AppMethodBeat.o(65012)
}

fun EventBus<ImmersiveEventType>.sendReceiveFirstFrame(album: Album?) {
    AppMethodBeat.i(65015)
    val event = ImmersiveEvent(ImmersiveEventType.ON_RECEIVE_FIRST_FRAME)
    event.setPriority(EventPriority.PRIORITY_HIGH)

    // A null album is still passed, so receivers must handle a null "album" value.
    event.passParam("album", album)
    sendEvent(event, "onReceiveFirstFrame")
    AppMethodBeat.o(65015)
}

private fun EventBus<ImmersiveEventType>.sendEvent(event: BaseEvent<ImmersiveEventType>, tag: String) {
    AppMethodBeat.i(65020)
    // The tag is used only for logging; the event itself is posted unchanged to this bus.
    ImmersiveLogger.info("GalaPlayerFactory", "sendEvent", tag)
    this.post(event)
    AppMethodBeat.o(65020)
}

/**
 * album defaults to null, so callers may report an error without a current video.
 */
fun EventBus<ImmersiveEventType>.sendPlayerError(album: Album? = null) {
    AppMethodBeat.i(65023)
    val event = ImmersiveEvent(ImmersiveEventType.ON_PLAYER_ERROR)
    event.passParam("album", album)
    sendEvent(event, "onPlayerError")
    AppMethodBeat.o(65023)
}

/**
 * 用于通知各组件操作了Tab的事件
 *
 * @param keyCode 按键码
 */
fun EventBus<ImmersiveEventType>.sendTabClick(keyCode: Int) {
    AppMethodBeat.i(65028)
    val event = ImmersiveEvent(ImmersiveEventType.ON_TAB_CLICKED)
    event.passParam("keyCode", keyCode)
    sendEvent(event, "onTabClick")
    AppMethodBeat.o(65028)
}

fun EventBus<ImmersiveEventType>.sendVideoSwitched(album: Album?) {
    AppMethodBeat.i(65031)
    val event = ImmersiveEvent(ImmersiveEventType.ON_VIDEO_SWITCHED)
    event.passParam("album", album)
    sendEvent(event, "onVideoSwitched")
    AppMethodBeat.o(65031)
}

/**
 * @param album 当前播放的视频
 */
fun EventBus<ImmersiveEventType>.sendVideoStarted(album: Album?) {
    AppMethodBeat.i(65034)
    val event = ImmersiveEvent(ImmersiveEventType.ON_VIDEO_STARTED)
    event.passParam("album", album)
    sendEvent(event, "onVideoStarted")
    AppMethodBeat.o(65034)
}
