/*
 * Posts one full-screen event pingback (t=5, a=fullscr) tagged with the current rpage value.
 * JvmName lets Java callers reach it as a static method of FullScreenPingBack.
 */
@file:JvmName("FullScreenPingBack")

package com.norlelor.video.app.epg.ui.immersive.play

import com.norlelor.video.app.epg.ui.immersive.play.utils.ImmersivePingBackUtils
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.share.pingback.PingBackParams

/**
 * 发送全屏pingback
 */
fun sendFullScreenPingBack() {
    val newParams = PingBackParams()
        .add("t", "5")
        .add("a", "fullscr")
        .add("s1", ImmersivePingBackUtils.getRpageValue())
        .build()
    PingBack.getInstance().postPingBackToLongYuan(newParams)
}
