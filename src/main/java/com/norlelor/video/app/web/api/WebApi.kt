/*
 * Gives module-level access to the web APIs through one InterfaceProvider built on
 * IWebInterfaceFactory. initWebSdk does nothing when the WebSdkApi lookup returns null, while
 * getWebCoreApi returns its lookup as non-null.
 */
@file:JvmName("WebApi")

package com.norlelor.video.app.web.api

import com.norlelor.video.lib.base.apiprovider.InterfaceProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils

private val provider = InterfaceProvider(
    IWebInterfaceFactory::class.java,
    "WebInterfaceFactory"
)


fun initWebSdk() {
    LogUtils.d("WEB_API", "initWebSdk")
    getWebSdkApi()?.initSdk()
}

fun getWebCoreApi(): WebCoreApi {
    return provider.getInterface(WebCoreApi::class.java)
}

private fun getWebSdkApi(): WebSdkApi? {
    return provider.getInterface(WebSdkApi::class.java)
}
