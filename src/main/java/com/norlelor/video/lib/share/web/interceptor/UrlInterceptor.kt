/*
 * Contract for turning a possibly null URL and optional page info into a non-null URL string.
 */
package com.norlelor.video.lib.share.web.interceptor

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo

interface UrlInterceptor {
    fun intercept(url: String?, info: WebInfo?): String
}
