/*
 * Ad helpers: one tests whether a URL's last path segment names an MP4 file, the other reads a
 * device config flag that decides whether MP4 can be played online.
 */
package com.norlelor.video.app.epg.ads

import android.net.Uri
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.base.deviceconfig.DeviceConfigImpl
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension

class AdUtils {
    companion object {
        fun isMp4Url(url: String?): Boolean {
            AppMethodBeat.i(72333)
            url?.also {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    // Only the last path segment is checked, case-sensitively, so a query string
                    // does not matter: "/ads/clip.mp4?t=1" gives "clip.mp4" and returns true.
                    uri.lastPathSegment?.also { path ->
                        if (path.endsWith(".mp4")) {
                            AppMethodBeat.o(72333)
                            return true
                        }
                    }
                }
            }
            AppMethodBeat.o(72333)
            return false
        }

        fun isOnlineMp4Supported(): Boolean {
            AppMethodBeat.i(72334)
            var isSupported: String? = null
            try {
                isSupported = DeviceConfigImpl.getInstance().getDeviceConfig("is_support_mp4_online")
            } catch (e: Exception) {
                ThrowableExtension.printStackTrace(e)
            }
            LogUtils.i("AdUtils", "isSupportOnlineMP4, is_support_mp4_online = $isSupported")
            // A missing or empty value, including one lost to an exception above, counts as
            // supported; otherwise only "1" does, so "0" returns false.
            val result = isSupported.isNullOrEmpty() || ("1" == isSupported)
            AppMethodBeat.o(72334)
            return result
        }
    }
}
