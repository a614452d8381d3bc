/*
 * Stores and reads one subscription flag in the preferences store named by prefsName, which
 * DataStorageManager supplies. Both methods skip the store when it comes back null. In that case
 * the setter writes nothing and the getter returns false, the same value it gives when the key was
 * never written.
 */
package com.norlelor.video.lib.share.detail.utils;

import android.content.SharedPreferences;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AlbumDetailPrefs {
    private static String prefsName = "subscribe_and_fav";

    public static void setSubscribe(boolean hasSubcribe) {
        AppMethodBeat.i(67663);
        SharedPreferences sharedPreferences = DataStorageManager.getSharedPreferences(prefsName);
        if (sharedPreferences != null) {
            // apply() updates the in-memory values at once and writes them to disk in the
            // background, so this call does not wait for the write.
            sharedPreferences.edit().putBoolean("KEY_SUBSCRIBE", hasSubcribe).apply();
            LogUtils.d("AlbumDetailPrefs", "setSubscribe KEY_SUBSCRIBE:" + hasSubcribe);
        }
        AppMethodBeat.o(67663);
    }

    public static boolean getSubscribe() {
        AppMethodBeat.i(67667);
        SharedPreferences sharedPreferences = DataStorageManager.getSharedPreferences(prefsName);
        if (sharedPreferences != null) {
            boolean subscribe = sharedPreferences.getBoolean("KEY_SUBSCRIBE", false);
            LogUtils.d("AlbumDetailPrefs", "getSubscribe KEY_SUBSCRIBE:" + subscribe);
            AppMethodBeat.o(67667);
            return subscribe;
        }
        AppMethodBeat.o(67667);
        return false;
    }
}
