/*
 * Sends a player pingback to the LongYuan collector by copying its parameters, adding the event
 * name under key "t", and posting the map through the PingBack singleton.
 */
package com.norlelor.video.app.player.framework.playerpingback

import android.os.Bundle
import com.norlelor.video.app.player.framework.IVideoProvider
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.share.sdk.player.PlayerSettings
import com.norlelor.video.lib.share.sdk.player.SourceType

/**
 * The LongYuan channel: each pingback goes to the LongYuan collector, its event as "t".
 */
class LongYuanPingbackSenderHandler(
    profile: PlayerSettings,
    bundle: Bundle,
    sourceType: SourceType,
    videoProvider: IVideoProvider?
) : BasePingbackSenderHandler(profile, bundle, sourceType, videoProvider) {
    override fun send(event: String, params: Map<String, String>) {
        // Copying leaves the caller's map unchanged; a "t" already present in params is
        // overwritten by the event on the next line.
        val map = HashMap(params)
        map["t"] = event
        PingBack.getInstance().postPingBackToLongYuan(map)
    }
}
