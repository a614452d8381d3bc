/*
 * Declares two hooks that each take a page and a block string, one for plain pingbacks and one for
 * event pingbacks.
 */
package com.norlelor.video.lib.share.pugc.pingback

interface PingbackCallback {

    fun sendPingback(page: String, block: String)

    fun sendEventPingback(page: String, block: String)
}
