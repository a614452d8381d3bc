package com.norlelor.video.app.epg.ui.cloudmovie.pingback

import com.norlelor.video.app.epg.ui.cloudmovie.CloudMovieHelper
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.share.pingback.PingBackParams

/**
 * Click pingbacks of the cloud-cinema buttons: the event to the LongYuan collector, the click
 * (with the film's block and position, and the focus move direction) to the mirror collector.
 */
object CloudMoviePingback {

    @JvmStatic
    fun reportEvent(rseat: String, film: CloudFilm) {
        PingBack.getInstance().postPingBackToLongYuan(PingBackParams()
            .add("t", "20")
            .add("rpage", CloudMovieHelper.getRpage())
            .add("block", film.pingbackBlock)
            .add("rseat", rseat)
            .add("r", film.getPositiveVideoId() ?: "")
            .add("e", PingBackUtils.createEventId())
            .build())
    }

    @JvmStatic
    @JvmOverloads
    fun report(film: CloudFilm, rseat: String, direction: Int = 0) {
        val params = PingBackParams()
            .add("t", "20")
            .add("bstp", "1")
            .add("rpage", CloudMovieHelper.getRpage())
            .add("block", film.pingbackBlock)
            .add("rseat", rseat)
            .add("position", film.position.toString())
            .add("r", film.getPositiveVideoId() ?: "")
        if (direction != 0) {
            params.add("direction", direction.toString())
        }
        PingBack.getInstance().postQYPingbackToMirror(params.build())
    }
}
