/*
 * Saves and reads int values in the preference store named by SP_NAME, opening a new AppPreference
 * on every call.
 */
package com.norlelor.video.app.epg.preference;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * 用于存储App启动的相关配置
 */
public class StartUpPreferenceHelper {
    private static final String SP_NAME = "StartUpPreference";

    public static void saveInt(Context context, String key, int value) {
        AppMethodBeat.i(81786);
        AppPreference pref = new AppPreference(context, SP_NAME);
        pref.save(key, value);
        AppMethodBeat.o(81786);
    }

    public static int loadInt(Context context, String key) {
        AppMethodBeat.i(81788);
        AppPreference pref = new AppPreference(context, SP_NAME);
        // A missing key reads as 0, so an absent key and a saved 0 cannot be told apart.
        int result = pref.getInt(key, 0);
        AppMethodBeat.o(81788);
        return result;
    }
}
