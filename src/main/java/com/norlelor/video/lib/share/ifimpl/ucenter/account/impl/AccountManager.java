/*
 * Keeps the signed-in user's session data and the values derived from it. Three preference stores
 * back it: the passport store holds the current login, the passive-logout store keeps a few fields
 * copied at logout, and the last-login store holds details of the previous login. Most methods
 * fetch the application context from AppRuntimeEnv and hand off to one of these stores. A user
 * counts as logged in only when a non-empty token is stored. Each VIP JSON save first compares the
 * old and new JSON for the action-bar tip, then refreshes the pingback "hu"/"utype" fields from
 * the stored data, and then syncs user info.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.tvapi.type.UserType;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.vipuser.VipInfo;
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountUtil;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AccountHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.UserInfoSyncHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.AccountInfo;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

public class AccountManager {
    private final static String TAG = AccountLogger.buildTag("GalaAccountLocal", AccountManager.class);
    /**
     * Current-session store. It holds the token, profile fields, VIP JSON and the pingback "hu"
     * values.
     */
    private PassportPreference passportPreference;
    /**
     * Written only by saveDeviceInfo. It is read by getDeviceType, getDisplayName and
     * getDeviceUid, so those show what was saved here and not the live session.
     */
    private PassiveLogoutStore devicePreference;
    private LastLoginPreference lastLoginPreference;

    public AccountManager() {
        this.passportPreference = PassportPreference.getInstance();
        this.devicePreference = PassiveLogoutStore.getInstance();
        this.lastLoginPreference = LastLoginPreference.getInstance();
    }

    /**
     * Only the token decides the result. A stored but empty token counts the same as a missing
     * one, and no expiry or user type is checked.
     */
    boolean isLogin(Context context) {
        boolean isLogin = false;
        if (!StringUtils.isEmpty(passportPreference.getToken(context))) {
            isLogin = true;
        }

        AccountLogger.debug(TAG, "isLogin:", isLogin);
        return isLogin;
    }

    String getAuthToken() {
        return passportPreference.getToken(AppRuntimeEnv.get().getApplicationContext());
    }

    void saveAuthToken(String token, Context context) {
        passportPreference.setToken(context, token);
    }

    long getLoginTime() {
        return passportPreference.getLoginTime(AppRuntimeEnv.get().getApplicationContext());
    }

    String getPhoneNumber() {
        return passportPreference.getPhoneNumber(AppRuntimeEnv.get().getApplicationContext());
    }

    String getUserId() {
        return passportPreference.getUserId(AppRuntimeEnv.get().getApplicationContext());
    }

    String getUserAccount() {
        return passportPreference.getUserAccount(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Builds the "hu" value from the stored VIP JSON. It returns "" when logged out or when the
     * parse gives no result or no data. It returns "0" when every entry has status "0" or "2", and
     * an empty data list also gives "0". It returns "-1" when some entry has another status but
     * none has "1". Otherwise it returns the comma-joined vipType of the status-"1" entries.
     * Example: statuses "1"/A, "2", "1"/B give "A,B"; a single status "3" gives "-1".
     */
    String getAccountType() {
        Context appContext = AppRuntimeEnv.get().getApplicationContext();
        String authToken = this.passportPreference.getToken(appContext);
        String accountType = "";
        StringBuilder type = new StringBuilder("");
        if (!StringUtils.isEmpty(authToken)) {
            String vipJson = getVipUserJson();
            VipInfoResult vipInfoResult = (VipInfoResult) JSON.parseObject(vipJson,
                    VipInfoResult.class);
            if ((vipInfoResult != null) && (vipInfoResult.data != null)) {
                boolean allExpired = true;
                for (VipInfo vipInfo : vipInfoResult.data) {
                    // Any status other than "0" or "2" clears allExpired, even one that adds no
                    // type.
                    if ((!"0".equals(vipInfo.status)) && (!"2".equals(vipInfo.status))) {
                        allExpired = false;
                    }

                    if ("1".equals(vipInfo.status)) {
                        appendVipType(type, vipInfo.vipType);
                    }
                }

                if (allExpired) {
                    accountType = "0";
                } else if (TextUtils.isEmpty(type.toString())) {
                    accountType = "-1";
                } else {
                    accountType = type.toString();
                }
            }
        }

        return accountType;
    }

    /**
     * Pushes the current account type to three places: the passport store, the PingBack init
     * params and the JPbSdk global params. Logged out, it sends hu "" and utype "-1". Logged in,
     * it sends hu from getAccountType and utype "0".
     */
    void refreshPingBackParams() {
        String accountType = "";

        Context appContext = AppRuntimeEnv.get().getApplicationContext();
        String authToken = this.passportPreference.getToken(appContext);
        if (!StringUtils.isEmpty(authToken)) {
            TVUserType tvUserType = this.passportPreference.getTvUserType(appContext);
            // When logged in but the TV user type is missing, it returns before any write. The
            // previously stored and sent "hu" values stay in place.
            if (tvUserType == null) {
                AccountLogger.error(TAG, ">>>>>PassportPreference.getTvUserType() ---- null!!!");
                return;
            }

            accountType = getAccountType();
        }

        AccountLogger.info(TAG, "GalaPingBack.get().setAccountType(type) -----", accountType,
                "LiveTvHu(type) ---", "");

        // The live-TV hu is always reset to "", both in storage and in the pingback params below.
        this.passportPreference.setHu(appContext, accountType);
        this.passportPreference.setLiveTvHu(appContext, "");

        // PingBack is re-initialized with the edited params object, so the new hu and utype take
        // effect for its later reports.
        PingBack.PingBackInitParams pbInitParams = PingBack.getInstance().getPingbackInitParams();
        pbInitParams.sHu = accountType;
        pbInitParams.mLiveTvHu = "";
        pbInitParams.mUtype = ((StringUtils.isEmpty(authToken)) ? "-1" : "0");

        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(),
                                          pbInitParams);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hu", accountType);
        params.put("utype", ((StringUtils.isEmpty(authToken)) ? "-1" : "0"));
        // The same hu and utype are sent to the separate pingback SDK so its global fields match
        // PingBack.
        JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, params);
    }

    /**
     * Adds a comma only before the second and later types, so the result has no leading or
     * trailing comma.
     */
    private void appendVipType(StringBuilder stringBuilder, String vipType) {
        if (stringBuilder.length() != 0) {
            stringBuilder.append(",");
        }

        stringBuilder.append(vipType);
    }

    String getNickname() {
        return this.passportPreference.getNickname(AppRuntimeEnv.get().getApplicationContext());
    }

    String getUsername() {
        return this.passportPreference.getUsername(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Reads the user type through the shared account-manager interface rather than this class's
     * own getTvUserType. A null type counts as not Litchi.
     */
    boolean isLitchiUser() {
        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (tvUserType != null) {
            return tvUserType.isLitchi();
        } else {
            return false;
        }
    }

    /**
     * Checks run in order: the login check, then the current TV user type, then the legacy
     * UserType as a fallback. Under the fallback, either platinum or Litchi counts as VIP. Logged
     * out, or with neither type stored, it returns false.
     */
    boolean isTvVipUser() {
        if (!isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            return false;
        }

        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (tvUserType != null) {
            return tvUserType.isTvVip();
        }

        AccountLogger.error(TAG, ">>>>> tvUserType is null");

        UserType userType = getOldUserType();
        if (userType != null) {
            AccountLogger.info(TAG, ">>>>> UserType ---- old version");
            if (userType.isPlatinum() || userType.isLitchi()) {
                AccountLogger.info(TAG, ">>>>> UserType ---- old version --- is vip");
                return true;
            }
            return false;
        }

        return false;
    }

    boolean isTvSpecialVipUser() {
        TVUserType tvUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (tvUserType != null) {
            return tvUserType.isTvSpecialVip();
        } else {
            return false;
        }
    }

    /**
     * Reads the TV user type straight from the passport store, and a null type gives false.
     */
    public boolean isDiamondVipUser() {
        TVUserType tvUserType = getTvUserType();
        if (tvUserType != null) {
            return tvUserType.isTvDiamondVip();
        } else {
            return false;
        }
    }

    String getHu() {
        return this.passportPreference.getHu(AppRuntimeEnv.get().getApplicationContext());
    }

    String getLiveTvHu() {
        return this.passportPreference.getLiveTvHu(AppRuntimeEnv.get().getApplicationContext());
    }

    String getH5VipInfoJson() {
        return this.passportPreference.getH5VipInfoJson(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Stores the token first and then the five profile fields. The user-info sync at the end of
     * saveUserDetails therefore runs with the new token already stored.
     */
    void saveAccountInfo(String authToken, String uid, String username, String nickname, String phone, String icon) {
        Context context = AppRuntimeEnv.get().getApplicationContext();

        this.passportPreference.setToken(context, authToken);

        saveUserDetails(uid, username, nickname, phone, icon);
    }

    /**
     * All five fields are written before the single sync call, so the sync sees a complete
     * profile. Null arguments go to the store as given.
     */
    void saveUserDetails(String uid, String username, String nickname, String phone, String icon) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        passportPreference.setNickname(context, nickname);
        passportPreference.setPhone(context, phone);
        passportPreference.setUsername(context, username);
        passportPreference.setUid(context, uid);
        passportPreference.setIcon(context, icon);

        UserInfoSyncHelper.syncUserInfo();
    }

    void saveUserIdentity(String accountIdentity) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        passportPreference.setUserIdentity(context, accountIdentity);
    }

    /**
     * Writes the token, nickname, phone and icon but leaves the uid and username as they were. It
     * then syncs once.
     */
    void saveLoginAndUserDetails(String authToken, String nickname, String phone, String icon) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        this.passportPreference.setToken(context, authToken);
        passportPreference.setNickname(context, nickname);
        passportPreference.setPhone(context, phone);
        passportPreference.setIcon(context, icon);
        UserInfoSyncHelper.syncUserInfo();
    }

    /**
     * Stored as a decimal string, for example 42 becomes "42".
     */
    void saveUserId(long userId) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        this.passportPreference.setUserId(context, "" + userId);
    }

    /**
     * The old stored VIP JSON is read for the change check before saveH5VipInfo overwrites it. The
     * pingback refresh then runs on the new JSON, and the sync comes last.
     */
    public void saveH5VipUser(String json) {
        AccountLogger.info(TAG, "setH5VipUser response: ", json);
        GetInterfaceTools.getActionBarVipTipManager().checkVipInfoChange(getVipUserJson(), json);

        saveH5VipInfo(json);
        refreshPingBackParams();
        UserInfoSyncHelper.syncUserInfo();
    }

    /**
     * The raw JSON is stored before parsing, so malformed input is still saved even though no
     * account fields change. On a JSONException the error is logged and the method returns
     * normally.
     */
    private void saveH5VipInfo(String json) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        this.passportPreference.setH5VipInfoJson(context, json);
        try {
            VipInfoResult vipInfoResult = JSON.parseObject(json,
                    VipInfoResult.class);
            AccountInfo info = AccountHelper.fromVipInfoResult(vipInfoResult);
            // Overwrites the token, uid, username and nickname with the values derived from the
            // VIP result.
            saveAccountInfo(info);
        } catch (JSONException e) {
            AccountLogger.error(TAG, "saveH5VipInfo failed, e = ", e.toString());
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Expects the JSON shape data.userinfo. If any level is missing, nothing is saved. A missing
     * single field makes fastjson's getString return null, and that null is passed on to
     * saveUserDetails.
     */
    void saveH5UserInfo(String userJson) {
        try {
            JSONObject userObj = DataUtils.parseToJsonObject(userJson);
            if (userObj != null) {
                JSONObject dataObj = userObj.getJSONObject("data");
                if (dataObj != null) {
                    JSONObject userinfoObj = dataObj.getJSONObject("userinfo");
                    if (userinfoObj != null) {
                        saveUserDetails(userinfoObj.getString("uid"),
                                        userinfoObj.getString("username"),
                                        userinfoObj.getString("nickname"),
                                        userinfoObj.getString("phone"),
                                        userinfoObj.getString("icon"));
                    }
                }
            }
        } catch (JSONException e) {
            AccountLogger.error(TAG, "saveH5UserInfo failed, e = ", e.toString());
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Follows the same compare, store, refresh and sync order as saveH5VipUser. It does not parse
     * the JSON into token or profile fields.
     */
    void saveVipUserJson(String vipJson) {
        AccountLogger.info(TAG, "saveVipUserJson response: ", vipJson);
        GetInterfaceTools.getActionBarVipTipManager().checkVipInfoChange(getVipUserJson(), vipJson);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        passportPreference.setH5VipInfoJson(context, vipJson);
        refreshPingBackParams();
        UserInfoSyncHelper.syncUserInfo();
    }

    String getVipUserJson() {
        return passportPreference.getVipUserJson(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Updates only the token, uid, username and nickname; phone and icon keep their old values. It
     * does not trigger a sync.
     */
    void saveAccountInfo(AccountInfo accountInfo) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        passportPreference.setToken(context, accountInfo.token);
        passportPreference.setUid(context, accountInfo.uid);
        passportPreference.setUsername(context, accountInfo.userName);
        passportPreference.setNickname(context, accountInfo.nickname);
    }

    public void setLastLoginFlag(Context context, boolean isLastLogin) {
        passportPreference.setLastLoginFlag(context, isLastLogin);
    }

    public boolean isAccountValid(Context context) {
        return this.passportPreference.isAccountValid(context);
    }

    public TVUserType getTvUserType() {
        return passportPreference.getTvUserType(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Compares the old base JSON with the new one before overwriting it. Unlike the VIP saves, it
     * does no pingback refresh and no sync.
     */
    public void saveUserBaseJson(String json) {
        AccountLogger.info(TAG, "saveUserBaseJson response: ", json);
        GetInterfaceTools.getActionBarVipTipManager().checkUserInfoChange(getUserBaseJson(), json);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        this.passportPreference.setUserBaseJson(context, json);
    }

    String getUserBaseJson() {
        return this.passportPreference.getUserBaseJson(AppRuntimeEnv.get().getApplicationContext());
    }

    UserType getOldUserType() {
        return this.passportPreference.getOldUserType(AppRuntimeEnv.get().getApplicationContext());
    }

    void saveHu(String hu, Context context) {
        passportPreference.setUserHu(context, hu);
    }

    String getUserUid(Context context) {
        return this.passportPreference.getUserUid(context);
    }

    public String getUserSecret(Context context) {
        return this.passportPreference.getUserSecret(context);
    }

    public void saveAccountType(Context context, String accountType) {
        this.passportPreference.setAccountType(context, accountType);
    }

    public String getUserLevel(Context context) {
        return this.passportPreference.getUserLevel(context);
    }

    public void saveUserToken(Context context, String token) {
        this.passportPreference.setUserToken(context, token);
    }

    public String getUserIconUrl(Context context) {
        return this.passportPreference.getUserIconUrl(context);
    }

    public void saveUserBase(Context context, String token) {
        this.passportPreference.setUserBase(context, token);
    }

    public String getUserLevelName(Context context) {
        return this.passportPreference.getUserLevelName(context);
    }

    public void saveUserIconUrl(Context context, String iconUrl) {
        this.passportPreference.setUserIconUrl(context, iconUrl);
    }

    void saveUserLevel(String level) {
        Context appContext = AppRuntimeEnv.get().getApplicationContext();
        this.passportPreference.setUserLevel(appContext, level);
    }

    String getUserSecretKey() {
        return this.passportPreference.getUserSecretKey(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Copies the current session's account and phone out of the passport store, so it needs to run
     * while those values are still stored. It also saves the vip type from AccountSessionHelper
     * and the given logout info.
     */
    public void saveDeviceInfo(Context context, String logoutInfo) {
        this.devicePreference.saveUsername(context,
                                           this.passportPreference.getUserAccount(context));
        this.devicePreference.savePhone(context, this.passportPreference.getPhoneNumber(context));
        this.devicePreference.saveVipType(context, AccountSessionHelper.getVipType());
        this.devicePreference.saveLogoutInfo(context, logoutInfo);
    }

    /**
     * Returns the vip type that saveDeviceInfo stored, not one derived from the current session.
     */
    int getDeviceType() {
        return this.devicePreference.getVipType(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Prefers the masked saved phone and falls back to the saved username, which may itself be
     * null or empty. Example: the phone "13812345678" gives "138****5678".
     */
    String getDisplayName() {
        Context appContext = AppRuntimeEnv.get().getApplicationContext();
        String username = this.devicePreference.getUsername(appContext);
        String phone = this.devicePreference.getPhone(appContext);
        String displayName = formatMaskedPhone(phone);
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return username;
    }

    /**
     * Returns the logout-info string that saveDeviceInfo stored.
     */
    public String getDeviceUid() {
        return this.devicePreference.getLogoutInfo(AppRuntimeEnv.get().getApplicationContext());
    }

    public LastLoginPreference getLastLoginPreference() {
        return lastLoginPreference;
    }

    public void setLastLogin(boolean bool) {
        lastLoginPreference.setLastLogin(AppRuntimeEnv.get().getApplicationContext(), bool);
    }

    /**
     * When the device-account flag is TRUE, this always returns false. Boolean.TRUE.equals also
     * accepts a null flag, which then falls through to the stored setting.
     */
    public boolean isLastLoginEnabled() {
        if (Boolean.TRUE.equals(DeviceAccountUtil.Companion.getDeviceAccountFlag())) {
            return false;
        }
        return lastLoginPreference.isLastLoginEnabled(
                AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * True only for a non-null, non-empty stored phone.
     */
    public boolean hasLastLoginPhone() {
        return !TextUtils.isEmpty(getLastLoginPhone());
    }

    public String getLastLoginPhone() {
        return lastLoginPreference.getPhone(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginUsername() {
        return lastLoginPreference.getUsername(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginNickname() {
        return lastLoginPreference.getNickname(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginIcon() {
        return lastLoginPreference.getIcon(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginType() {
        return lastLoginPreference.getType(AppRuntimeEnv.get().getApplicationContext());
    }

    public int getLastLoginLevel() {
        return lastLoginPreference.getLevel(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginHu() {
        return lastLoginPreference.getHu(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * True only for a non-null, non-empty stored uid.
     */
    public boolean hasLastLoginUid() {
        return !TextUtils.isEmpty(getLastLoginUid());
    }

    public String getLastLoginUid() {
        return lastLoginPreference.getUid(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginToken() {
        return lastLoginPreference.getToken(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginSecret() {
        return lastLoginPreference.getSecret(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginUtype() {
        return lastLoginPreference.getUtype(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginSessionId() {
        return lastLoginPreference.getSessionId(AppRuntimeEnv.get().getApplicationContext());
    }

    public int getLastLoginStatus() {
        return this.lastLoginPreference.getStatus(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginExtra() {
        return this.lastLoginPreference.getExtra(AppRuntimeEnv.get().getApplicationContext());
    }

    public long getLastLoginTimestamp(Context context) {
        return lastLoginPreference.getTimestamp(context);
    }

    // Masks the middle four digits of an 11-digit phone number
    private String formatMaskedPhone(String phone) {
        // A null phone, or any length other than 11, gives "". The empty result is what makes
        // getDisplayName fall back to the username.
        if ((phone != null) && (phone.length() == 11)) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return "";
    }

    public void setLastLoginUtype(String utype) {
        this.lastLoginPreference.setLastLoginUtype(AppRuntimeEnv.get().getApplicationContext(), utype);
    }

    public void setLastLoginSessionId(String sessionId) {
        this.lastLoginPreference.setLastLoginSessionId(AppRuntimeEnv.get().getApplicationContext(), sessionId);
    }

    public String getLastLoginDeviceId() {
        return this.lastLoginPreference.getDeviceId(AppRuntimeEnv.get().getApplicationContext());
    }

    public String getLastLoginDeviceType() {
        return this.lastLoginPreference.getDeviceType(AppRuntimeEnv.get().getApplicationContext());
    }

    /**
     * Unlike the other accessors, the version get and set pass no context to the passport store.
     */
    public String getAccountVersion() {
        return passportPreference.getAccountVersion();
    }

    public void setAccountVersion(String version) {
        passportPreference.setAccountVersion(version);
    }
}
