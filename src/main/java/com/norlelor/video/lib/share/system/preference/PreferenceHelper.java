package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

/**
 * Small app-wide settings kept in the "home_preference" file.
 */
public class PreferenceHelper {
    private static final String NAME = "home_preference";
    private static final String KEY_BACK_KEY_TOAST_COUNT = "back_key_toast_count";
    private static final String KEY_DIAMOND_DIALOG_ATTRIBUTE_JSON = "diamond_dialog_attribute_json";

    /** How many times the "press back again" toast has been shown on the home page. */
    public static int getBackKeyToastCount(Context context) {
        return AppPreference.get(context, NAME).getInt(KEY_BACK_KEY_TOAST_COUNT, 0);
    }

    public static void setBackKeyToastCount(Context context, int count) {
        AppPreference.get(context, NAME).save(KEY_BACK_KEY_TOAST_COUNT, count);
    }

    /** Whether the engine may use HCDN (peer download), as the player last set it ("player_cache" hcdn_enabled). */
    public static boolean isHcdnEnabled(Context context) {
        return com.norlelor.video.datastorage.DataStorageManager.getSharedPreferences("player_cache").getBoolean("hcdn_enabled", false);
    }

    /** The stored look (JSON) of the player's diamond bitstream dialog; empty when none is stored. */
    public static String getDiamondDialogAttributeJson(Context context) {
        return AppPreference.get(context, NAME).get(KEY_DIAMOND_DIALOG_ATTRIBUTE_JSON, "");
    }
}
