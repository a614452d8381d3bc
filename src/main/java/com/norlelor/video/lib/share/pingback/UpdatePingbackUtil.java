/*
 * Keeps string flags about an upgrade in a private preferences file so that they outlive a
 * restart. It also writes each upgrade event as one log line: check error, new version found,
 * dialog error, consent, install success, upgrade success, install failure and unhandled version.
 * The flag calls are independent of each other by key. The event methods only log and keep no
 * state.
 */
package com.norlelor.video.lib.share.pingback;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.AppVersion;

/**
 * Upgrade pingbacks and the flags that carry an upgrade's state over a restart (which page started
 * it, the version before it, a version found but not handled). Flags live in the
 * "upgrade_pingback_flags" preferences; the pingbacks go to the log.
 */
public class UpdatePingbackUtil {
    private static final String TAG = "UpdatePingbackUtil";
    private static final String PREF = "upgrade_pingback_flags";

    /**
     * The file is looked up again on each call; Android hands back the same instance for a name,
     * so a write made through one method is seen by the others.
     */
    private static SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following getFlag sees the value at once; a null value removes the key.
     */
    public static void addFlag(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * An unset or cleared key reads as "", the same as a stored empty string.
     */
    public static String getFlag(String key) {
        return prefs().getString(key, "");
    }

    public static void clearFlag(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Failures and unhandled versions log at warning level, while found versions, consent and
     * successes log at info; nothing is sent or stored.
     */
    public static void checkNewApkError(int code, String msg) {
        LogUtils.w(TAG, "checkNewApkError code=", code, " msg=", msg);
    }

    public static void sendHasNewApkPingback(AppVersion appVersion, String from) {
        LogUtils.i(TAG, "hasNewApk from=", from, " version=", appVersion);
    }

    public static void showUpdateDialogError(int code, String reason, boolean isForce, String rpage, String from) {
        LogUtils.w(TAG, "showUpdateDialogError code=", code, " reason=", reason, " force=", isForce, " rpage=", rpage, " from=", from);
    }

    public static void agreeUpdate(String fromPage, String jumpResult, String version) {
        LogUtils.i(TAG, "agreeUpdate from=", fromPage, " jump=", jumpResult, " version=", version);
    }

    public static void installSuccess(String type, String rpage, String lastVersion, String appCH) {
        LogUtils.i(TAG, "installSuccess type=", type, " rpage=", rpage, " lastVersion=", lastVersion, " ch=", appCH);
    }

    public static void pingbackUpgradeSuccess(String rpage) {
        LogUtils.i(TAG, "upgradeSuccess rpage=", rpage);
    }

    public static void installFail(int code, String type) {
        LogUtils.w(TAG, "installFail code=", code, " type=", type);
    }

    public static void newVersionUnHandle(String version) {
        LogUtils.w(TAG, "newVersionUnHandle ", version);
    }
}
