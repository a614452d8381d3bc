/*
 * Gives one entry point for device identifiers and process lists. initContext stores the
 * application context. start runs its reads once per process, under a lock: it reads the android
 * id and first MAC address, hashes them into a device id, and loads or creates a random default
 * user id in SharedPreferences. The id getters call start first, so the first call reads the
 * values and later ones return them from memory. Addresses and running processes or tasks are read
 * fresh on each call.
 */
package com.norlelor.video.lib.framework.core.privacy

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import com.norlelor.video.lib.framework.core.utils.LogUtils
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * The one place that reads privacy-sensitive device facts (android id, MAC, addresses, running
 * tasks). initContext hands in the application context; start reads the device's ids once and
 * keeps them, so later calls answer from memory. The default user id is a random id kept in
 * SharedPreferences, so it stays the same for the installation.
 */
class PrivacyTVApi private constructor() {
    private var context: Context? = null

    /**
     * Volatile, so a value set inside start's lock is seen by every thread.
     */
    @Volatile
    private var started = false
    /**
     * These four stay "" until start has run with a context.
     */
    private var androidId: String = ""
    private var macAddress: String = ""
    private var deviceId: String = ""
    private var defaultUserId: String = ""

    fun initContext(context: Context?) {
        // Keeps the application context when there is one. A later call replaces it, but ids start
        // has already read stay as they are.
        this.context = context?.applicationContext ?: context
    }

    @Synchronized
    fun start() {
        if (started) {
            return
        }
        // Without a context, start returns without setting started. A call after initContext then
        // still reads the ids; until then the getters return "".
        val ctx = context ?: return
        androidId = readAndroidId(ctx)
        macAddress = readMacAddress()
        // The android id and MAC are joined with no separator before hashing, so the device id
        // depends on both reads.
        deviceId = md5(androidId + macAddress)
        defaultUserId = readDefaultUserId(ctx)
        started = true
        LogUtils.i(TAG, "start, deviceId=", deviceId, ", defaultUserId=", defaultUserId)
    }

    /**
     * Each getter takes start's lock, even after the first run.
     */
    fun getAndroidId(): String {
        start()
        return androidId
    }

    fun getMacAddress(): String {
        start()
        return macAddress
    }

    fun getDeviceId(): String {
        start()
        return deviceId
    }

    fun getDefaultUserId(): String {
        start()
        return defaultUserId
    }

    /** The first IPv4 address of a wired (eth*) interface, or of any interface when onlyWired is false. */
    fun getWiredAddress(onlyWired: Boolean): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (ni in interfaces.toList()) {
                // Loopback interfaces are always skipped. With onlyWired, so is any interface
                // whose name does not start with "eth", such as wlan0.
                if (ni.isLoopback || (onlyWired && !ni.name.startsWith("eth"))) {
                    continue
                }
                for (address in ni.inetAddresses.toList()) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while listing interfaces ends in "".
            LogUtils.w(TAG, "getWiredAddress failed: ", e)
        }
        return ""
    }

    fun getRunningAppProcesses(): List<ActivityManager.RunningAppProcessInfo>? {
        // null when there is no context or the service is not an ActivityManager.
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return am.runningAppProcesses
    }

    @Suppress("DEPRECATION")
    fun getRunningAppTasks(maxNum: Int): List<ActivityManager.RunningTaskInfo>? {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return am.getRunningTasks(maxNum)
    }

    @SuppressLint("HardwareIds")
    private fun readAndroidId(ctx: Context): String {
        return try {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun readMacAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (ni in interfaces.toList()) {
                // Interfaces with no hardware address or an empty one, such as loopback, are
                // skipped. The first one with a MAC wins, in the order the system lists them.
                val mac = ni.hardwareAddress ?: continue
                if (mac.isEmpty()) continue
                // Each byte becomes two lowercase hex digits, 0xAB giving "ab", joined by colons,
                // e.g. "00:1a:2b:3c:4d:5e".
                return mac.joinToString(":") { String.format(Locale.US, "%02x", it) }
            }
        } catch (e: Exception) {
            LogUtils.w(TAG, "readMacAddress failed: ", e)
        }
        return ""
    }

    private fun readDefaultUserId(ctx: Context): String {
        val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        var id = sp.getString(KEY_DEFAULT_USER_ID, null)
        // A missing or empty stored value is replaced by a new id. The id is therefore made once
        // and read back on later starts.
        if (id.isNullOrEmpty()) {
            // 32 hex characters once the dashes are removed.
            id = UUID.randomUUID().toString().replace("-", "")
            // apply writes in the background; this run already holds the id in memory.
            sp.edit().putString(KEY_DEFAULT_USER_ID, id).apply()
        }
        return id
    }

    private fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        // The 16 digest bytes become 32 lowercase hex characters.
        return digest.joinToString("") { String.format(Locale.US, "%02x", it) }
    }

    companion object {
        private const val TAG = "PrivacyTVApi"
        private const val SP_NAME = "privacy_tv_api"
        private const val KEY_DEFAULT_USER_ID = "default_user_id"
        /**
         * Created when the companion loads; getInstance always returns this one object.
         */
        private val INSTANCE = PrivacyTVApi()

        @JvmStatic
        fun getInstance(): PrivacyTVApi = INSTANCE
    }
}
