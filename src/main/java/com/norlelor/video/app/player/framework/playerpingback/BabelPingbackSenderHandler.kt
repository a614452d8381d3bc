package com.norlelor.video.app.player.framework.playerpingback

import android.os.Bundle
import com.norlelor.video.app.player.framework.IVideoProvider
import com.norlelor.video.lib.share.sdk.player.PlayerSettings
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.player.pingback.babel.BabelPingback
import com.norlelor.video.player.pingback.babel.BabelPingbackService

/**
 * The Babel channel: each pingback goes through the Babel service, which fills in the player's
 * page and video values from the sender's info adapter.
 */
class BabelPingbackSenderHandler(
    profile: PlayerSettings,
    bundle: Bundle,
    sourceType: SourceType,
    videoProvider: IVideoProvider?
) : BasePingbackSenderHandler(profile, bundle, sourceType, videoProvider) {
    override fun send(event: String, params: Map<String, String>) {
        val pingback = BabelPingback.obtain().setTag(event)
        for ((key, value) in params) {
            pingback.putParam(key, value)
        }
        BabelPingbackService.INSTANCE.send(pingback)
    }
}
