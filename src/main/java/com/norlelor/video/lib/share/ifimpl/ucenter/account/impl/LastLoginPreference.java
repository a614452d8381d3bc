/*
 * Keeps two account records plus a few loose flags in one private SharedPreferences file, building
 * each record key by joining a record prefix to a field name. Every setter opens the file, writes
 * one key and applies it. Every getter reads one key with a fixed default ("" for text, 0 for
 * type, -1 for login time), so nothing is cached in the object. The account-store readers near the
 * end forward to the record getters or read the same keys, so they and the record accessors agree.
 * clearRecord drops one record's keys together and leaves the other record and the unprefixed
 * flags in place.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last and the pre-last signed-in accounts, kept after logout for quick login ("last_login"
 * file). Each record holds the opt key, hu values, user name, uid (the account's phone or uid, as
 * the caller saved it), VIP type, login time and VIP rights JSON. The last record's uid is what
 * getPhone() answers, and the pre-last record's uid what getUid() answers, so "has last login
 * phone" means a last record exists and "has last login uid" a pre-last one.
 */
public class LastLoginPreference {
    /**
     * The one file every accessor reads and writes. The object itself holds no account fields, so
     * all callers share whatever this file contains.
     */
    private static final String NAME = "last_login";
    /**
     * Record prefixes: the field UID becomes the key "last_uid" in the last record and
     * "pre_last_uid" in the pre-last one.
     */
    private static final String LAST = "last_";
    private static final String PRE_LAST = "pre_last_";
    private static final String OPT_KEY = "opt_key";
    private static final String LIVE_TV_HU = "live_tv_hu";
    private static final String HU = "hu";
    private static final String USER_NAME = "user_name";
    private static final String UID = "uid";
    private static final String TYPE = "type";
    private static final String LOGIN_TIME = "login_time";
    private static final String H5_VIP_INFO = "h5_vip_info";
    private static final String ICON = "icon";
    private static final String USER_IDENTITY = "user_identity";
    /**
     * The field names clearRecord removes under a prefix. A field added to the records must also
     * be listed here, or clearing a record leaves that field behind.
     */
    private static final String[] RECORD_KEYS = {OPT_KEY, LIVE_TV_HU, HU, USER_NAME, UID, TYPE, LOGIN_TIME, H5_VIP_INFO, ICON, USER_IDENTITY};
    /**
     * The keys from here on carry no prefix, so they belong to neither record and clearRecord
     * never touches them.
     */
    private static final String KEY_ENABLED = "last_login_enabled";
    private static final String KEY_CLEARED = "cleared";
    private static final String KEY_UTYPE = "utype";
    private static final String KEY_SESSION_ID = "session_id";

    /**
     * volatile so that a thread reading a non-null instance in the unlocked check sees it fully
     * constructed.
     */
    private static volatile LastLoginPreference instance;

    public static LastLoginPreference getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LastLoginPreference.class) {
                if (instance == null) {
                    instance = new LastLoginPreference();
                }
            }
        }
        return instance;
    }

    /**
     * Looks the file up on every call. The context must be non-null here, since there is no
     * fallback and a null context throws on this call.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String get(Context context, String key) {
        // An absent key reads as "", never null, so callers test text values for emptiness.
        return prefs(context).getString(key, "");
    }

    private void put(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after a put returns the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private void clearRecord(Context context, String prefix) {
        // All removals go through one editor, so the whole record is dropped in a single apply
        // rather than field by field.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : RECORD_KEYS) {
            editor.remove(prefix + key);
        }
        editor.apply();
    }

    // ---- last record

    public void setLastOptKey(Context context, String optKey) {
        put(context, LAST + OPT_KEY, optKey);
    }

    public String getLastOptKey(Context context) {
        return get(context, LAST + OPT_KEY);
    }

    public void setLastLiveTvHu(Context context, String liveTvHu) {
        put(context, LAST + LIVE_TV_HU, liveTvHu);
    }

    public String getLastLiveTvHu(Context context) {
        return get(context, LAST + LIVE_TV_HU);
    }

    public void setLastHu(Context context, String hu) {
        put(context, LAST + HU, hu);
    }

    public String getLastHu(Context context) {
        return get(context, LAST + HU);
    }

    public void setLastUserName(Context context, String userName) {
        put(context, LAST + USER_NAME, userName);
    }

    public String getLastUserName(Context context) {
        return get(context, LAST + USER_NAME);
    }

    public void setLastUid(Context context, String uid) {
        put(context, LAST + UID, uid);
    }

    public String getLastUid(Context context) {
        return get(context, LAST + UID);
    }

    public void setLastType(Context context, int type) {
        // Stored as an int; getLastType returns 0 when the record has no type.
        prefs(context).edit().putInt(LAST + TYPE, type).apply();
    }

    public int getLastType(Context context) {
        return prefs(context).getInt(LAST + TYPE, 0);
    }

    public void setLastLoginTime(Context context, long loginTime) {
        prefs(context).edit().putLong(LAST + LOGIN_TIME, loginTime).apply();
    }

    public long getLastLoginTime(Context context) {
        // -1 marks a record with no saved login time, distinct from any real millisecond
        // timestamp.
        return prefs(context).getLong(LAST + LOGIN_TIME, -1L);
    }

    public void setLastH5VipInfo(Context context, String h5VipInfo) {
        put(context, LAST + H5_VIP_INFO, h5VipInfo);
    }

    public String getLastH5VipInfo(Context context) {
        return get(context, LAST + H5_VIP_INFO);
    }

    public void saveUserIdentity(Context context, String identity) {
        // Writes only to the last record; getSecret reads it back.
        put(context, LAST + USER_IDENTITY, identity);
    }

    public void clearLastInfo(Context context) {
        // Only the last record is cleared. The pre-last record, the enabled and cleared flags,
        // utype and session id remain.
        clearRecord(context, LAST);
    }

    // ---- pre-last record

    public void setPreLastOptKey(Context context, String optKey) {
        put(context, PRE_LAST + OPT_KEY, optKey);
    }

    public String getPreLastOptKey(Context context) {
        return get(context, PRE_LAST + OPT_KEY);
    }

    public void setPreLastLiveTvHu(Context context, String liveTvHu) {
        put(context, PRE_LAST + LIVE_TV_HU, liveTvHu);
    }

    public String getPreLastLiveTvHu(Context context) {
        return get(context, PRE_LAST + LIVE_TV_HU);
    }

    public void setPreLastHu(Context context, String hu) {
        put(context, PRE_LAST + HU, hu);
    }

    public String getPreLastHu(Context context) {
        return get(context, PRE_LAST + HU);
    }

    public void setPreLastUserName(Context context, String userName) {
        put(context, PRE_LAST + USER_NAME, userName);
    }

    public String getPreLastUserName(Context context) {
        return get(context, PRE_LAST + USER_NAME);
    }

    public void setPreLastUid(Context context, String uid) {
        put(context, PRE_LAST + UID, uid);
    }

    public String getPreLastUid(Context context) {
        return get(context, PRE_LAST + UID);
    }

    public void setPreLastType(Context context, int type) {
        prefs(context).edit().putInt(PRE_LAST + TYPE, type).apply();
    }

    public int getPreLastType(Context context) {
        return prefs(context).getInt(PRE_LAST + TYPE, 0);
    }

    public void setPreLastLoginTime(Context context, long loginTime) {
        prefs(context).edit().putLong(PRE_LAST + LOGIN_TIME, loginTime).apply();
    }

    public long getPreLastLoginTime(Context context) {
        return prefs(context).getLong(PRE_LAST + LOGIN_TIME, -1L);
    }

    public void setPreLastH5VipInfo(Context context, String h5VipInfo) {
        put(context, PRE_LAST + H5_VIP_INFO, h5VipInfo);
    }

    public String getPreLastH5VipInfo(Context context) {
        return get(context, PRE_LAST + H5_VIP_INFO);
    }

    public void clearPreLastInfo(Context context) {
        // Only the pre-last record is cleared; the last record and the unprefixed keys remain.
        clearRecord(context, PRE_LAST);
    }

    // ---- the last record as the local account store reads it

    public String getPhone(Context context) {
        return getLastUid(context);
    }

    public String getUid(Context context) {
        return getPreLastUid(context);
    }

    public String getUsername(Context context) {
        return getLastUserName(context);
    }

    public String getNickname(Context context) {
        return getLastUserName(context);
    }

    public String getIcon(Context context) {
        return get(context, LAST + ICON);
    }

    public String getPreLastIcon(Context context) {
        return get(context, PRE_LAST + ICON);
    }

    public String getType(Context context) {
        // The stored int as text: type 2 gives "2", and with no record it gives "0".
        return String.valueOf(getLastType(context));
    }

    public int getLevel(Context context) {
        // The same stored int as getType, returned as a number.
        return getLastType(context);
    }

    public String getHu(Context context) {
        return getLastHu(context);
    }

    public String getToken(Context context) {
        return getLastOptKey(context);
    }

    public String getSecret(Context context) {
        return get(context, LAST + USER_IDENTITY);
    }

    public String getExtra(Context context) {
        return getLastH5VipInfo(context);
    }

    public long getTimestamp(Context context) {
        return getLastLoginTime(context);
    }

    public int getStatus(Context context) {
        // Answers 0 only when the cleared flag has been set to true. With the flag false or never
        // written, it answers 1.
        return prefs(context).getBoolean(KEY_CLEARED, false) ? 0 : 1;
    }

    public void setCleared(Context context, boolean cleared) {
        prefs(context).edit().putBoolean(KEY_CLEARED, cleared).apply();
    }

    public void setLastLogin(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * Saving the last account is on until the user turns it off.
     */
    public boolean isLastLoginEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public void setLastLoginUtype(Context context, String utype) {
        // Unprefixed, so clearing either record keeps the utype and the session id.
        put(context, KEY_UTYPE, utype);
    }

    public String getUtype(Context context) {
        return get(context, KEY_UTYPE);
    }

    public void setLastLoginSessionId(Context context, String sessionId) {
        put(context, KEY_SESSION_ID, sessionId);
    }

    public String getSessionId(Context context) {
        return get(context, KEY_SESSION_ID);
    }

    public String getDeviceId(Context context) {
        // Not read from the file: the id comes from DeviceUtils and the context is not used.
        return com.norlelor.video.lib.framework.core.utils.DeviceUtils.getDeviceId();
    }

    public String getDeviceType(Context context) {
        // The device model string from the platform build info; the context is not used.
        return android.os.Build.MODEL;
    }
}
