/*
 * Holds a message key, its string data and an optional weak Context reference; the two-argument
 * constructor leaves that reference null.
 */
package com.norlelor.video.lib.share.web.data

import android.content.Context
import java.lang.ref.WeakReference

data class WebToNativeMsg(val key: String, val data: String, var weakContext: WeakReference<Context>?) {
    constructor(key: String, data: String) : this(key, data, null)
}
