package com.norlelor.video.app.player.framework.playerpingback

import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * The play-source parameters the player's babel pingbacks carry for the playing video: the seat
 * (position) data and how many times it was set.
 */
class PlayPingbackParamsDataModel {
    var playSeatData: PlaySeatPingbackData? = null
        private set
    var playSeatUpdateCount: Int = 0
        private set

    fun updatePlaySeat(data: PlaySeatPingbackData) {
        playSeatData = data
        if (data.isNeedUpdatePlaySeat) {
            playSeatUpdateCount++
        }
        LogUtils.d("PlayPingbackParamsDataModel", "updatePlaySeat data=", data, " count=", playSeatUpdateCount)
    }
}

/** Puts the play-seat data into the model of the play pingback parameters. */
fun updatePlaySource(dataModel: PlayPingbackParamsDataModel, playSeatData: PlaySeatPingbackData) {
    dataModel.updatePlaySeat(playSeatData)
}
