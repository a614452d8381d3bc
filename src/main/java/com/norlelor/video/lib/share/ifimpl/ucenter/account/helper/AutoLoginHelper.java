package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;

/**
 * Whether the app may log the user in by itself (device account, partner login) at start.
 */
public class AutoLoginHelper {
    private static final String NAME = "auto_login";
    private static final String KEY = "can_auto_login";

    public static void setAutoLoginState(Context context, boolean canAutoLogin) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, canAutoLogin).apply();
    }

    public static boolean canAutoLogin(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }
}
