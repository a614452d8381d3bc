/*
 * Single-method contract that initWebSdk calls to set up the web SDK.
 */
package com.norlelor.video.app.web.api

interface WebSdkApi {

    fun initSdk()
}
