package com.norlelor.video.plugincenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.module.plugincenter.bean.IPluginInfo;
import com.norlelor.video.plugincenter.crash.StartUpCrashMonitor;

import java.util.Map;

/**
 * What the plugin centre keeps across starts: the downgrade score of each plugin version and the
 * score at which its configuration is dropped.
 */
public class PluginPersistenceManager {
    private static final String SP_NAME = "plugin_persistence";
    private static final String KEY_THRESHOLD = "downgrade_threshold";
    private static final String PREFIX_SCORE = "downgrade_score_";

    public static int getDowngradeScoreThreshold(Context context, int defaultValue) {
        return sp(context).getInt(KEY_THRESHOLD, defaultValue);
    }

    public static int getDowngradeScore(Context context, IPluginInfo info, int defaultValue) {
        if (info == null) {
            return defaultValue;
        }
        return sp(context).getInt(scoreKey(info), defaultValue);
    }

    /** Stores the score; commit writes at once, else in the background. */
    public static void setDowngradeScore(Context context, IPluginInfo info, int score, boolean commit) {
        if (info == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit().putInt(scoreKey(info), score);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Clears every plugin's downgrade score. */
    public static void clearDowngradeCrashInfo(Context context) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getKey().startsWith(PREFIX_SCORE)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /** Whether the last start crashed while starting (StartUpCrashMonitor counted it). */
    public static boolean isCrashedLastLoadForDowngrade(Context context, IPluginInfo info) {
        return StartUpCrashMonitor.getInstance().getContinuousCrashCount(context) > 0;
    }

    private static String scoreKey(IPluginInfo info) {
        return PREFIX_SCORE + info.getPackageName() + "~" + info.getPluginVersion();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
