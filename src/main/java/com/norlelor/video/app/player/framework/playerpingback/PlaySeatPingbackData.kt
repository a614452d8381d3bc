package com.norlelor.video.app.player.framework.playerpingback

/**
 * Whether the play-seat (position) parameters of the play pingbacks are to be set again for the
 * video about to play.
 */
data class PlaySeatPingbackData(val isNeedUpdatePlaySeat: Boolean)
