/*
 * Supplies one string key through a single method, so callers can take the key from any
 * implementation.
 */
package com.norlelor.video.lib.share.pingback2

interface PingbackKeySupplier {
    fun getKey(): String
}
