@file:JvmName("PrivacyPolicyEncryptUtilsKt")

package com.norlelor.video.lib.framework.core.utils

/**
 * Privacy-sensitive values (MAC address and the like) leave the device only as a one-way md5
 * digest; an empty value stays empty.
 */
fun doEncrypt(value: String?): String {
    return if (value.isNullOrEmpty()) "" else StringUtils.md5(value)
}

/** The value of the named kind (e.g. "mac_address"), encrypted as doEncrypt does. */
fun doEncrypt(type: String?, value: String?): String {
    return doEncrypt(value)
}
