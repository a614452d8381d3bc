package com.norlelor.video.lib.share.ifimpl.openplay.openapk.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.share.project.Project;

/**
 * The stored start mode of the open apk builds (1 open apk mode, 0 apk mode) and the mode the
 * server forces ("apk", "openapk" or none), for the next start.
 */
public class OpenApkModePreference {
    private static final String NAME = "openapk_mode";
    private static final String KEY_MODE = "mode";
    private static final String KEY_FORCE_MODE = "force_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Whether this build mixes the two modes (the build's open apk mix mode). */
    public static boolean isMixMode(Context context) {
        return Project.getInstance().getBuild().isOpenApkMixMode();
    }

    public static int getMode(Context context) {
        return prefs(context).getInt(KEY_MODE, 0);
    }

    public static void saveMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_MODE, mode).apply();
    }

    public static String getForceMode(Context context) {
        return prefs(context).getString(KEY_FORCE_MODE, null);
    }

    public static void saveForceMode(Context context, String forceMode) {
        prefs(context).edit().putString(KEY_FORCE_MODE, forceMode).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
