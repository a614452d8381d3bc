/*
 * Lets a card supply its own show-block string for pingback values.
 */
package com.norlelor.video.app.epg.home.data.pingback.provider

interface ShowBlockProvider {
    fun getShowBlock(): String
}
