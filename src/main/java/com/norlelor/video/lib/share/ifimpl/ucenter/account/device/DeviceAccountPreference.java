package com.norlelor.video.lib.share.ifimpl.ucenter.account.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The device account ("old mode": an account bought on the TV for a parent) kept in the
 * "device_account_info" file: whether the signed-in account is one, the temporary cookie the
 * purchase page hands over (with the time it was set), the VIP types that make such an account
 * and the time of the last check.
 */
public class DeviceAccountPreference {
    private static final String NAME = "device_account_info";
    private static final String KEY_IS_DEVICE_ACCOUNT = "is_device_account";
    private static final String KEY_TEMP_COOKIE = "temp_cookie";
    private static final String KEY_TEMP_COOKIE_TIME = "temp_cookie_time";
    private static final String KEY_CHECK_VIP_TYPES = "check_vip_types";
    private static final String KEY_LAST_CHECK_TIME = "last_check_time";

    private static final DeviceAccountPreference INSTANCE = new DeviceAccountPreference();

    public static DeviceAccountPreference get() {
        return INSTANCE;
    }

    public static DeviceAccountPreference getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isDeviceAccount() {
        return prefs().getBoolean(KEY_IS_DEVICE_ACCOUNT, false);
    }

    public void setDeviceAccount(boolean deviceAccount) {
        prefs().edit().putBoolean(KEY_IS_DEVICE_ACCOUNT, deviceAccount).apply();
    }

    public String getTempCookie() {
        return prefs().getString(KEY_TEMP_COOKIE, "");
    }

    public void setTempCookie(String cookie) {
        if (cookie == null) {
            prefs().edit().remove(KEY_TEMP_COOKIE).apply();
        } else {
            prefs().edit().putString(KEY_TEMP_COOKIE, cookie).apply();
        }
    }

    public long getTempCookieTime() {
        return prefs().getLong(KEY_TEMP_COOKIE_TIME, 0L);
    }

    public void setTempCookieTime(long time) {
        prefs().edit().putLong(KEY_TEMP_COOKIE_TIME, time).apply();
    }

    public String getCheckVipTypes() {
        return prefs().getString(KEY_CHECK_VIP_TYPES, null);
    }

    public void setCheckVipTypes(String types) {
        prefs().edit().putString(KEY_CHECK_VIP_TYPES, types).apply();
    }

    public long getLastCheckTime() {
        return prefs().getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public void setLastCheckTime(long time) {
        prefs().edit().putLong(KEY_LAST_CHECK_TIME, time).apply();
    }

    /**
     * Forgets which account was the device account (before another is marked).
     */
    public void clearAccountInfo() {
        prefs().edit().remove(KEY_IS_DEVICE_ACCOUNT).apply();
    }

    /**
     * Forgets everything: the device account, the temporary cookie and the check state.
     */
    public void clear() {
        prefs().edit().clear().apply();
    }
}
