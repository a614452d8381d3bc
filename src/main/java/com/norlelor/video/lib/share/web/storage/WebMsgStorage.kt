/*
 * Saves one web-to-native message as a key-value entry in the store named web_to_native_data.
 */
package com.norlelor.video.lib.share.web.storage

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.datastorage.DataStorageManager
import com.norlelor.video.lib.share.web.data.WebToNativeMsg
import kotlin.jvm.JvmStatic

object WebMsgStorage {
    @JvmStatic
    fun saveWebMsg(webToNativeMsg: WebToNativeMsg) {
        AppMethodBeat.i(46745)
        // The store is looked up by name on every call.
        DataStorageManager.getKvStorage("web_to_native_data")
                .put(webToNativeMsg.key, webToNativeMsg.data)
        AppMethodBeat.o(46745)
    }
}
