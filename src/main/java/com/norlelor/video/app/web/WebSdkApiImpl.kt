/*
 * Implements WebSdkApi: initSdk logs the call and leaves all setup work to WebSdkInitializer.init.
 */
package com.norlelor.video.app.web

import com.norlelor.video.app.web.api.WebSdkApi
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.web.WebSdkInitializer

internal class WebSdkApiImpl: WebSdkApi {

    private val tag = "WebSdkApiImpl"

    override fun initSdk() {
        LogUtils.d(tag, "initSdk")
        WebSdkInitializer.init()
    }
}
