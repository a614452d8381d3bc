/*
 * Stores a device open id in two places and reads it back: an encrypted entry in the
 * "device_account" shared preferences, and a file under the storage root that
 * IoUtils.getSdCardPath returns. saveOpenId2 tries Utils.retry_encryptData first and falls back to
 * the local AES helpers. It records which one was used under the "algorithm" key so that
 * getOpenId2 can pick the matching decryption. getOpenId2 prefers the preferences copy and falls
 * back to the file copy. It generates a new id when both are empty, and writes the id back
 * whenever either copy was empty.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.device

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.account.log.AccountLogger
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.io.IoUtils
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.OpenIdCipher
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.seccenter.Utils
import java.io.File
import java.io.IOException

/**
 * The directory part of the storage path; together with key the file becomes root +
 * "/gala/user/openid".
 */
private const val filePath = "/gala/user/"
private const val key = "openid"
/**
 * Records which cipher produced the stored value; getOpenId2 compares it only with algorithm_aes,
 * so any other value, including a missing one, is decrypted through Utils.retry_decryptData.
 */
private const val algorithm_key = "algorithm"
private const val algorithm_aes = "aes"
private const val algorithm_sd = "sd"

class OpenIdStore {
    companion object {
        /**
         * Serves only as the log tag; the preferences actually opened are named "device_account".
         */
        val prefName = "SdSpPreference"

        @SuppressLint("ApplySharedPref")
        fun saveOpenId2(openId: String?) {
            AppMethodBeat.i(13887)
            if (TextUtils.isEmpty(openId)) {
                AppMethodBeat.o(13887)
                return
            }
            val sharedPreferences = AppRuntimeEnv.get().applicationContext.getSharedPreferences("device_account", Context.MODE_PRIVATE)
            var encrypted = Utils.retry_encryptData(AppRuntimeEnv.get().applicationContext, openId!!)
            var algorithm: String
            // An empty result from Utils.retry_encryptData counts as failure, so the id is
            // AES-encrypted locally and tagged "aes"; otherwise the value is tagged "sd".
            if (TextUtils.isEmpty(encrypted)) {
                encrypted = encrypt2(openId)
                algorithm = algorithm_aes
            } else {
                algorithm = algorithm_sd
            }
            LogUtils.d(prefName, "saveOpenId() encrypted:", encrypted, " algorithm:", algorithm)
            // commit() writes synchronously, so the preferences copy is on disk before the storage
            // copy is attempted.
            sharedPreferences.edit().putString(key, encrypted).putString(algorithm_key, algorithm).commit()

            // Without a storage root only the preferences copy is written.
            val rootDir = getStoragePath()
            if (TextUtils.isEmpty(rootDir)) {
                AppMethodBeat.o(13887)
                return
            }
            val sdPath = "$rootDir$filePath$key"
            // The file and its parent directories are created before Utils.retry_saveData runs;
            // the plain openId is passed here, not the value encrypted for preferences.
            createFileIfMissing(sdPath)
            Utils.retry_saveData(ResourceUtil.getContext(), sdPath, openId)
            AppMethodBeat.o(13887)
        }

        /**
         * Returns the stored open id, creating and saving one through
         * DeviceAccountUtil.generateOpenId when neither copy has a value.
         */
        fun getOpenId2(): String? {
            AppMethodBeat.i(13904)
            var openId: String? = ""
            val sharedPreferences = AppRuntimeEnv.get().applicationContext.getSharedPreferences("device_account", Context.MODE_PRIVATE)
            val algorithm = sharedPreferences.getString(algorithm_key, "")
            LogUtils.i(prefName, "getOpenId() sp algorithm:", algorithm)
            // An empty stored value skips decryption and becomes "".
            var spResult = sharedPreferences.getString(key, "")
            spResult = if (!TextUtils.isEmpty(spResult)) {
                if (algorithm_aes == algorithm) {
                    decrypt2(spResult!!)
                } else {
                    Utils.retry_decryptData(AppRuntimeEnv.get().applicationContext, spResult)
                }
            } else {
                ""
            }

            val rootDir = getStoragePath()
            // The file copy is read even when the preferences copy exists, because the re-save
            // check below needs both.
            val sdResult = Utils.retry_fetchData(ResourceUtil.getContext(), "$rootDir$filePath$key")

            // the shared-preferences copy wins, the storage copy is the fallback
            if (!TextUtils.isEmpty(spResult)) {
                LogUtils.i(prefName, "getOpenId() spResult decrypted")
                openId = spResult
            } else if (!TextUtils.isEmpty(sdResult)) {
                LogUtils.i(prefName, "getOpenId() sdResult found")
                openId = sdResult
            }

            if (TextUtils.isEmpty(openId)) {
                LogUtils.i(prefName, "getOpenId() result empty,generate")
                openId = DeviceAccountUtil.generateOpenId()
                saveOpenId2(openId)
            }
            // Repairs a missing copy: if the preferences are empty but the file holds "X", openId
            // becomes "X" and saveOpenId2 writes "X" to both places.
            if (!TextUtils.isEmpty(openId) && (TextUtils.isEmpty(sdResult) || TextUtils.isEmpty(spResult))) {
                LogUtils.i(prefName, "getOpenId() sdResult or spResult empty,re save")
                saveOpenId2(openId)
            }
            AppMethodBeat.o(13904)
            return openId
        }

        private fun getStoragePath(): String? {
            AppMethodBeat.i(13921)
            val storagePath = IoUtils.getSdCardPath()
            AppMethodBeat.o(13921)
            return storagePath
        }

        /**
         * Creates any missing parent directories and then an empty file; an IOException from
         * createNewFile is only printed, and the caller continues.
         */
        private fun createFileIfMissing(filePath: String) {
            AppMethodBeat.i(13939)
            val file = File(filePath)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            AppMethodBeat.o(13939)
        }

        private fun getAesKey(): String {
            return "AES_KEY_16_CHARS"
        }

        /**
         * Returns null instead of throwing when OpenIdCipher.encrypt fails, and logs the error
         * through AccountLogger.
         */
        private fun encrypt2(toEncrypt: String?): String? {
            AppMethodBeat.i(13968)
            var result: String? = null
            try {
                result = OpenIdCipher.encrypt(toEncrypt, getAesKey())
                AccountLogger.info(
                    prefName,
                    "encrypt() done"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AccountLogger.error(prefName, "encrypt() ", e.message);
            }
            AppMethodBeat.o(13968)
            return result
        }

        /**
         * Empty input is returned unchanged, and any exception yields null; getOpenId2 treats that
         * null as an empty preferences copy and falls back to the file.
         */
        private fun decrypt2(toDecrypt: String?): String? {
            AppMethodBeat.i(13982)
            var result: String? = null
            try {
                if (TextUtils.isEmpty(toDecrypt)) {
                    AppMethodBeat.o(13982)
                    return toDecrypt
                }
                result = OpenIdCipher.decrypt(toDecrypt, getAesKey())
                AccountLogger.info(
                    prefName, "decrypt() done"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AccountLogger.error(prefName, "decrypt() ", e.message)
            }
            AppMethodBeat.o(13982)
            return result
        }
    }
}
