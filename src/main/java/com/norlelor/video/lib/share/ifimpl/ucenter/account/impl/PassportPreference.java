/*
 * Stores the signed-in account as separate keys in one private SharedPreferences file. Each setter
 * writes and applies one key, and each text getter returns "" when its key is absent. Many public
 * methods are aliases that forward to one underlying key; for example, setUid, saveUid and
 * setUserId all write "uid". A few values are derived on read rather than stored: getTvUserType
 * parses the VIP JSON, isAccountValid combines the cookie with the expired flag, and
 * getOldUserType parses a fastjson string. A null context falls back to the application context in
 * prefs, and clear() wipes every key except the account version.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.type.UserType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;

/**
 * The signed-in account as the passport server gave it, kept in the "passport_preference" file:
 * the auth cookie (also called the token), the user's ids and names, the VIP rights JSON and the
 * values derived from them. clear() forgets all of it at logout.
 */
public class PassportPreference {
    /**
     * The file all keys below live in. This object keeps no copy of them, so every read goes to
     * the file.
     */
    private static final String NAME = "passport_preference";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_UID = "uid";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ICON = "icon";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_VIP_JSON = "vip_json";
    private static final String KEY_USER_BASE_JSON = "user_base_json";
    private static final String KEY_HU = "hu";
    private static final String KEY_LIVE_TV_HU = "live_tv_hu";
    private static final String KEY_USER_IDENTITY = "user_identity";
    private static final String KEY_LAST_LOGIN_FLAG = "last_login_flag";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_VIP_EXPIRED = "vip_expired";
    private static final String KEY_VIP_DEADLINE = "vip_deadline";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_USER_LEVEL_NAME = "user_level_name";
    private static final String KEY_USER_SECRET = "user_secret";
    private static final String KEY_USER_BASE = "user_base";
    private static final String KEY_ACCOUNT_VERSION = "account_version";
    private static final String KEY_COOKIE_FROM = "cookie_from";
    private static final String KEY_COOKIE_GEN_DATETIME = "cookie_gen_datetime";

    /**
     * volatile so the unlocked null check never sees a partly built instance.
     */
    private static volatile PassportPreference instance;

    public static PassportPreference getInstance() {
        // Double-checked locking: only the first callers take the lock, and the inner check keeps
        // racing threads from making two instances.
        if (instance == null) {
            synchronized (PassportPreference.class) {
                if (instance == null) {
                    instance = new PassportPreference();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // A null context falls back to the application context held by AppRuntimeEnv, which is how
        // getAccountVersion and setAccountVersion work without one.
        Context ctx = context != null ? context : AppRuntimeEnv.get().getApplicationContext();
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String get(Context context, String key) {
        // Absent keys read as "", never null, which lets isAccountValid and getOldUserType call
        // length() without a null check.
        return prefs(context).getString(key, "");
    }

    private void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Saving a new cookie also stamps the login time.
     */
    public void setToken(Context context, String token) {
        // Cookie and login time go in one edit and one apply, so they change together. The time is
        // milliseconds since the epoch from the system clock, and setUserToken takes the same
        // path.
        prefs(context).edit().putString(KEY_COOKIE, token).putLong(KEY_LOGIN_TIME, System.currentTimeMillis()).apply();
    }

    public String getToken(Context context) {
        return get(context, KEY_COOKIE);
    }

    public String getCookie(Context context) {
        return getToken(context);
    }

    public void setUserToken(Context context, String token) {
        setToken(context, token);
    }

    public long getLoginTime(Context context) {
        // -1 until a token has been saved, and again after clear().
        return prefs(context).getLong(KEY_LOGIN_TIME, -1L);
    }

    public void setUid(Context context, String uid) {
        put(context, KEY_UID, uid);
    }

    public void saveUid(Context context, String uid) {
        // Alias: writes the same "uid" key as setUid and setUserId.
        setUid(context, uid);
    }

    public void setUserId(Context context, String uid) {
        setUid(context, uid);
    }

    public String getUid(Context context) {
        return get(context, KEY_UID);
    }

    public String getUserId(Context context) {
        return getUid(context);
    }

    public String getUserUid(Context context) {
        return getUid(context);
    }

    public void setUsername(Context context, String username) {
        put(context, KEY_USER_NAME, username);
    }

    public String getUsername(Context context) {
        return get(context, KEY_USER_NAME);
    }

    /**
     * Returns the stored user name; there is no separate account key.
     */
    public String getUserAccount(Context context) {
        return getUsername(context);
    }

    public void setNickname(Context context, String nickname) {
        put(context, KEY_NICK_NAME, nickname);
    }

    public String getNickname(Context context) {
        return get(context, KEY_NICK_NAME);
    }

    public void setPhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public String getPhoneNumber(Context context) {
        return get(context, KEY_PHONE);
    }

    public void setIcon(Context context, String icon) {
        put(context, KEY_ICON, icon);
    }

    public void setUserIconUrl(Context context, String icon) {
        setIcon(context, icon);
    }

    public String getUserIconUrl(Context context) {
        return get(context, KEY_ICON);
    }

    public void setH5VipInfoJson(Context context, String json) {
        put(context, KEY_VIP_JSON, json);
    }

    public String getH5VipInfoJson(Context context) {
        return get(context, KEY_VIP_JSON);
    }

    public String getVipUserJson(Context context) {
        return getH5VipInfoJson(context);
    }

    /**
     * Read from the stored VIP rights; null when none are stored.
     */
    public TVUserType getTvUserType(Context context) {
        // The JSON is read from the file and parsed again on every call; nothing parsed is kept.
        return TVUserType.parse(getH5VipInfoJson(context));
    }

    public void setUserBaseJson(Context context, String json) {
        put(context, KEY_USER_BASE_JSON, json);
    }

    public String getUserBaseJson(Context context) {
        return get(context, KEY_USER_BASE_JSON);
    }

    public void setHu(Context context, String hu) {
        put(context, KEY_HU, hu);
    }

    public void setUserHu(Context context, String hu) {
        setHu(context, hu);
    }

    public String getHu(Context context) {
        return get(context, KEY_HU);
    }

    public void setLiveTvHu(Context context, String liveTvHu) {
        put(context, KEY_LIVE_TV_HU, liveTvHu);
    }

    public String getLiveTvHu(Context context) {
        return get(context, KEY_LIVE_TV_HU);
    }

    public void setUserIdentity(Context context, String identity) {
        put(context, KEY_USER_IDENTITY, identity);
    }

    public String getUserIdentity(Context context) {
        return get(context, KEY_USER_IDENTITY);
    }

    public void setLastLoginFlag(Context context, boolean isLastLogin) {
        // Stored as a boolean under its own key; clear() removes it along with the rest.
        prefs(context).edit().putBoolean(KEY_LAST_LOGIN_FLAG, isLastLogin).apply();
    }

    /**
     * An account is valid while it has a cookie and its VIP has not been marked expired.
     */
    public boolean isAccountValid(Context context) {
        // Example: with no cookie the answer is false whatever the flag says. With a cookie and
        // the expired flag never written, it is true. After setVipExpired(true) it is false until
        // the flag is reset or clear() runs.
        return getToken(context).length() > 0 && !prefs(context).getBoolean(KEY_VIP_EXPIRED, false);
    }

    public void setVipExpired(Context context, boolean expired) {
        prefs(context).edit().putBoolean(KEY_VIP_EXPIRED, expired).apply();
    }

    public void saveVipDeadline(Context context, String deadline) {
        put(context, KEY_VIP_DEADLINE, deadline);
    }

    public void saveUserType(Context context, UserType userType) {
        // The UserType is kept as fastjson text, and getOldUserType turns it back into an object.
        put(context, KEY_USER_TYPE, JSON.toJSONString(userType));
    }

    public UserType getOldUserType(Context context) {
        String json = get(context, KEY_USER_TYPE);
        // Nothing stored: return null without trying to parse.
        if (json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserType.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setAccountType(Context context, String accountType) {
        put(context, KEY_ACCOUNT_TYPE, accountType);
    }

    public void setUserLevel(Context context, String level) {
        put(context, KEY_USER_LEVEL, level);
    }

    public String getUserLevel(Context context) {
        return get(context, KEY_USER_LEVEL);
    }

    /**
     * Like the other text getters, answers "" when nothing is stored under the key.
     */
    public String getUserLevelName(Context context) {
        return get(context, KEY_USER_LEVEL_NAME);
    }

    public String getUserSecret(Context context) {
        return get(context, KEY_USER_SECRET);
    }

    public String getUserSecretKey(Context context) {
        return getUserSecret(context);
    }

    public void setUserBase(Context context, String userBase) {
        put(context, KEY_USER_BASE, userBase);
    }

    public String getAccountVersion() {
        // Passes no context, so the value is read through the application-context fallback in
        // prefs.
        return get(null, KEY_ACCOUNT_VERSION);
    }

    public void setAccountVersion(String version) {
        put(null, KEY_ACCOUNT_VERSION, version);
    }

    /**
     * Where the saved cookie came from (SCAN, PWD, QUICK, RENEW, ...) and when it was saved.
     */
    public void setCookieFrom(Context context, String from) {
        put(context, KEY_COOKIE_FROM, from);
    }

    public String getCookieFrom(Context context) {
        return get(context, KEY_COOKIE_FROM);
    }

    public void setCookieGenDatetime(Context context, String datetime) {
        put(context, KEY_COOKIE_GEN_DATETIME, datetime);
    }

    public String getCookieGenDatetime(Context context) {
        return get(context, KEY_COOKIE_GEN_DATETIME);
    }

    /**
     * Forgets the signed-in account; the account version stays.
     */
    public void clear(Context context) {
        // Read before clearing, because clear() on the editor removes every key, the version
        // included.
        String version = getAccountVersion();
        // An editor applies clear() before its puts whatever the call order, so the version read
        // above is written back. Login time, cookie, flags and every other key are gone
        // afterwards.
        prefs(context).edit().clear().putString(KEY_ACCOUNT_VERSION, version).apply();
    }
}
