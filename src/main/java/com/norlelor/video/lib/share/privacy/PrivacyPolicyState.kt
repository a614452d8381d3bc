/*
 * Tracks whether the privacy policy has been accepted, using the key privacy_policy_pass in the
 * store named privacy_policy_pref. The read goes through shared preferences and the write goes
 * through the KV storage of the same name.
 */
package com.norlelor.video.lib.share.privacy

import com.norlelor.video.datastorage.DataStorageManager
import com.norlelor.video.datastorage.FallbackStorage

object PrivacyPolicyState {
    private const val KEY_POLICY_PASS = "privacy_policy_pass"

    fun isPolicyPassed(): Boolean {
        // Returns false until a true value has been stored under the key.
        return DataStorageManager.getSharedPreferences("privacy_policy_pref").getBoolean(KEY_POLICY_PASS, false)
    }

    fun markPolicyPassed() {
        // Uses the same store name and key that isPolicyPassed reads.
        getPolicyStorage().put(KEY_POLICY_PASS, true)
    }

    private fun getPolicyStorage(): FallbackStorage {
        return DataStorageManager.getKvStorage("privacy_policy_pref")
    }
}
