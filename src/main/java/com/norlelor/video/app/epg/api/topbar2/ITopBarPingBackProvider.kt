/*
 * Gives the top bar an rpage string, a PingbackPage and a CE string, each of which may be null.
 */
package com.norlelor.video.app.epg.api.topbar2

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage

interface ITopBarPingBackProvider {
    fun getRpage(): String?
    fun getPingbackPage(): PingbackPage?
    fun getCE(): String?
}
