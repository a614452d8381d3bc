package com.norlelor.video.player.pingback.babel

/**
 * What a Babel pingback reads from the player that sends it: the page, session and event ids, the
 * current video's ids and position, and any other play parameter by key. (A Kotlin interface: the
 * player's pingback sender implements it with properties; Java implementors write the getters.)
 */
interface IBabelPingbackInfoAdapter {
    val rpage: String

    val rpageSecssion: String

    val playerEventId: String

    val currnetTvId: String

    val currentAlbumId: String

    val currentChannelId: String

    val currentSecondChannelId: String

    val currentPlayPosition: String

    val playerPrtct: String

    val plypaget: String

    val liveState: String

    fun getPlayerParam(key: String): String

    val globalEpgRpage: String

    val globalEpgRpageSecssion: String

    val plyscene: String
}
