/*
 * Derives a device open id by SHA-1 hashing a string built from the MAC address and device details
 * from CloudConfig. getOpenId passes the result of getDeviceHardInfo to encryptSha1. A missing or
 * blacklisted MAC makes getDeviceHardInfo return null, and encryptSha1 passes that null on, so
 * callers of getOpenId must handle a null id.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.device2

import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.SHAUtil
import com.norlelor.video.lib.share.cloudconfig.CloudConfig

class OpenIdUtil {
    companion object {
        private const val tag = "OpenIdUtil"
        /**
         * MAC values that are refused as device identity; a match makes getDeviceHardInfo return
         * null.
         */
        val macBlacklist =
            arrayOf("00:00:00:00:00:00", "02:00:00:00:00:00", "71:71:71:71:71:71")

        fun getOpenId(): String? {
            AppMethodBeat.i(12929);
            val result = encryptSha1(getDeviceHardInfo())
            LogUtils.i(tag, "getOpenId result empty:", TextUtils.isEmpty(result))
            AppMethodBeat.o(12929);
            return result
        }

        /**
         * Null or empty content returns null without calling SHAUtil; any other input returns
         * whatever SHAUtil.encryptSHA1String produces.
         */
        fun encryptSha1(content: String?): String? {
            AppMethodBeat.i(12941);
            if (TextUtils.isEmpty(content)) {
                AppMethodBeat.o(12941);
                return null
            }
            val result = SHAUtil.encryptSHA1String(content)
            LogUtils.i(tag, "sha1 empty:", TextUtils.isEmpty(result))
            AppMethodBeat.o(12941);
            return result
        }

        fun getDeviceHardInfo(): String? {
            AppMethodBeat.i(12984);
            val macAddr = DeviceUtils.getMacAddr()
            if (TextUtils.isEmpty(macAddr)) {
                AppMethodBeat.o(12984);
                return null
            }
            // The comparison is exact and case-sensitive against each blacklist entry.
            for (mac in macBlacklist) {
                if (mac == macAddr) {
                    AppMethodBeat.o(12984);
                    return null
                }
            }
            //mac+cpu+cpuCore+cpuPart+model
            val detail = String.format("%s%s%s%s%s",
                macAddr,
                CloudConfig.get().getDeviceInfo("cpu"),
                CloudConfig.get().getDeviceInfo("cpuCore"),
                CloudConfig.get().getDeviceInfo("cpuPart"),
                CloudConfig.get().getDeviceInfo("model"))
            // The five parts are joined with no separator, and String.format writes a null value
            // as "null", so a change in any part changes the hash.
            LogUtils.i(tag, "getDeviceHardInfoValue detail built")

            AppMethodBeat.o(12984);
            return detail
        }
    }
}
