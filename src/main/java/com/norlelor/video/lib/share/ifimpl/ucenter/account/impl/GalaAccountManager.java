/*
 * Implements IGalaAccountManager as a lazily created singleton on top of CloudAccountManager, so
 * almost every method is a one-line delegation. Reads of login, VIP and user data go to
 * accountStore, cookie origin and creation time go to sessionStore, last and pre-last login fields
 * go to the LastLoginPreference that accountStore holds, and the open id comes from OpenIdStore.
 * Passport operations such as updateUserInfo, logOut and genOttbindToken forward to inherited
 * CloudAccountManager methods. Methods without a Context argument use the application context from
 * AppRuntimeEnv.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.tvapi.type.UserType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.OpenIdStore;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;

/**
 * The account manager the program reaches through GetInterfaceTools.getIGalaAccountManager():
 * the passport operations of CloudAccountManager together with the state that AccountManager
 * (accountStore), PassportPreference (sessionStore) and the last-login record keep.
 */
public class GalaAccountManager extends CloudAccountManager implements IGalaAccountManager {
    /**
     * volatile is needed for the double-checked locking below: without it another thread could see
     * a non-null reference before the constructor's writes are visible.
     */
    private static volatile GalaAccountManager instance;

    public static GalaAccountManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (GalaAccountManager.class) {
                if (instance == null) {
                    instance = new GalaAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The application context lives as long as the process, so handing it to the stores does not
     * tie them to an activity's lifetime.
     */
    private static Context appContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    /**
     * Fetched from accountStore on each call rather than cached in this class.
     */
    private LastLoginPreference lastLogin() {
        return this.accountStore.getLastLoginPreference();
    }

    // ---- login state and VIP

    @Override
    public boolean isLogin(Context context) {
        // A null context falls back to the application context, so callers without one still get
        // an answer.
        return this.accountStore.isLogin(context != null ? context : appContext());
    }

    @Override
    public boolean isVip() {
        // Returns accountStore's flag directly; unlike the diamond, special, sport and tennis
        // checks below, no isLogin check is added here.
        return this.accountStore.isTvVipUser();
    }

    @Override
    public TVUserType getTvUserType() {
        return this.accountStore.getTvUserType();
    }

    @Override
    public boolean isTvDiamondVip() {
        // Both conditions must hold, so a logged-out user gets false whatever accountStore
        // reports.
        return isLogin(appContext()) && this.accountStore.isDiamondVipUser();
    }

    @Override
    public boolean isTvSpecialVip() {
        return isLogin(appContext()) && this.accountStore.isTvSpecialVipUser();
    }

    @Override
    public boolean isSportVip() {
        // The type is read before the login check, but it only counts when logged in; a null type
        // gives false. isAdSportVip and isTennisVip follow the same pattern.
        TVUserType type = getTvUserType();
        return isLogin(appContext()) && type != null && type.isSportVip();
    }

    @Override
    public boolean isAdSportVip() {
        TVUserType type = getTvUserType();
        return isLogin(appContext()) && type != null && type.isAdSportVip();
    }

    @Override
    public boolean isTennisVip() {
        TVUserType type = getTvUserType();
        return isLogin(appContext()) && type != null && type.isTvTennis();
    }

    @Override
    public boolean getIsLitchiVipForH5() {
        return this.accountStore.isLitchiUser();
    }

    @Override
    public long getTvGoldVipTimeStamp() {
        TVUserType type = getTvUserType();
        // -1 is returned when no TVUserType is stored; callers must test for it before comparing
        // times.
        return type != null ? type.getGoldVipTimeStamp() : -1L;
    }

    @Override
    public long getTvDiamondVipTimeStamp() {
        TVUserType type = getTvUserType();
        return type != null ? type.getDiamondVipTimeStamp() : -1L;
    }

    @Override
    public long getTvLongestVipTimeStamp() {
        TVUserType type = getTvUserType();
        return type != null ? type.getLongestVipTimeStamp() : -1L;
    }

    @Override
    public UserType getUserType() {
        return this.accountStore.getOldUserType();
    }

    /**
     * The VIP types in force, comma-joined; "0" when all have lapsed, "" when logged out.
     */
    @Override
    public String getRequestUserType() {
        return this.accountStore.getAccountType();
    }

    @Override
    public String getUserTypeForH5() {
        return this.accountStore.getH5VipInfoJson();
    }

    @Override
    public String getVipUserJson() {
        return this.accountStore.getVipUserJson();
    }

    @Override
    public void saveH5VipUser(String json) {
        this.accountStore.saveH5VipUser(json);
    }

    @Override
    public void setAccountType() {
        // Refreshes the pingback parameters in accountStore; AccountSessionHelper.initAccount
        // calls this right after updating its held cookie so both follow the stored account.
        this.accountStore.refreshPingBackParams();
    }

    // ---- the signed-in user

    @Override
    public String getAuthCookie() {
        return this.accountStore.getAuthToken();
    }

    @Override
    public void setCookie(String cookie) {
        // Saved through accountStore with the application context, whatever context the caller
        // has.
        this.accountStore.saveAuthToken(cookie, appContext());
    }

    @Override
    public String getUID() {
        return this.accountStore.getUserId();
    }

    @Override
    public String getUserAccount() {
        return this.accountStore.getUserAccount();
    }

    /**
     * The nickname, or the account name when there is no nickname.
     */
    @Override
    public String getUserName() {
        String nickname = this.accountStore.getNickname();
        // TextUtils.isEmpty treats null and "" alike, so either falls back. Example: nickname ""
        // and username "abc" give "abc".
        return TextUtils.isEmpty(nickname) ? this.accountStore.getUsername() : nickname;
    }

    @Override
    public String getUserPhone() {
        return this.accountStore.getPhoneNumber();
    }

    @Override
    public String getUserIcon() {
        return this.accountStore.getUserIconUrl(appContext());
    }

    @Override
    public String getHu() {
        return this.accountStore.getHu();
    }

    @Override
    public String getLiveTvHu() {
        return this.accountStore.getLiveTvHu();
    }

    @Override
    public String getUserBaseJson() {
        return this.accountStore.getUserBaseJson();
    }

    @Override
    public void setUserBaseJson(String json) {
        this.accountStore.saveUserBaseJson(json);
    }

    @Override
    public String getOpenID() {
        // Same source as SnMacIdUtil.getOpenId, so both report the same device-bound id.
        return OpenIdStore.Companion.getOpenId2();
    }

    /**
     * The open id a partner login signed in with (authorLoginByOpenId keeps it in the user level).
     */
    @Override
    public String getOpenToken() {
        return this.accountStore.getUserLevel(appContext());
    }

    @Override
    public String getCookieFrom() {
        // Cookie origin and generation time are kept in sessionStore, not accountStore; the
        // setters below write there with the application context.
        return this.sessionStore.getCookieFrom(appContext());
    }

    @Override
    public void setCookieFrom(String cookieFrom) {
        this.sessionStore.setCookieFrom(appContext(), cookieFrom);
    }

    @Override
    public String getCookieGenDatetime() {
        return this.sessionStore.getCookieGenDatetime(appContext());
    }

    @Override
    public void setCookieGenDatetime(String datetime) {
        this.sessionStore.setCookieGenDatetime(appContext(), datetime);
    }

    // ---- passive logout record

    @Override
    public String getPassiveLogoutUserName() {
        // The passive logout record is read through accountStore: the user name from
        // getDisplayName and the s1 value from getDeviceUid.
        return this.accountStore.getDisplayName();
    }

    @Override
    public String getPassiveLogoutS1() {
        return this.accountStore.getDeviceUid();
    }

    // ---- last and pre-last login

    @Override
    public boolean shouldSaveLastAccountInfo() {
        return this.accountStore.isLastLoginEnabled();
    }

    @Override
    public void setSaveLastAccountInfo(boolean save) {
        this.accountStore.setLastLogin(save);
    }

    @Override
    public boolean isLastLoginInfoExist() {
        // A last login counts as present when a phone is stored; a pre-last login (below) when a
        // uid is stored.
        return this.accountStore.hasLastLoginPhone();
    }

    @Override
    public boolean isPreLastLoginInfoExist() {
        return this.accountStore.hasLastLoginUid();
    }

    @Override
    public String getLastLoginPhone() {
        return this.accountStore.getLastLoginPhone();
    }

    @Override
    public String getLastLoginUid() {
        return lastLogin().getLastUid(appContext());
    }

    @Override
    public String getLastLoginOptKey() {
        return lastLogin().getLastOptKey(appContext());
    }

    @Override
    public String getLastLoginIcon() {
        return lastLogin().getIcon(appContext());
    }

    @Override
    public String getLastLoginUserName() {
        return lastLogin().getLastUserName(appContext());
    }

    @Override
    public int getLastLoginVipType() {
        return lastLogin().getLastType(appContext());
    }

    @Override
    public long getLastTvLongestVipTimeStamp() {
        // The last login's stored H5 VIP JSON is parsed on every call; when parse gives null, -1
        // is returned, the same marker as getTvLongestVipTimeStamp.
        TVUserType type = TVUserType.parse(lastLogin().getLastH5VipInfo(appContext()));
        return type != null ? type.getLongestVipTimeStamp() : -1L;
    }

    @Override
    public String getPreLastLoginPhone() {
        return lastLogin().getPreLastUid(appContext());
    }

    @Override
    public String getPreLastLoginUid() {
        return lastLogin().getPreLastUid(appContext());
    }

    @Override
    public String getPreLastLoginOptKey() {
        return lastLogin().getPreLastOptKey(appContext());
    }

    @Override
    public String getPreLastLoginIcon() {
        return lastLogin().getPreLastIcon(appContext());
    }

    @Override
    public String getPreLastLoginUserName() {
        return lastLogin().getPreLastUserName(appContext());
    }

    @Override
    public int getPreLastLoginVipType() {
        return lastLogin().getPreLastType(appContext());
    }

    @Override
    public long getPreLastTvLongestVipTimeStamp() {
        // As for the last login, but parsing the pre-last record's H5 VIP JSON; null again gives
        // -1.
        TVUserType type = TVUserType.parse(lastLogin().getPreLastH5VipInfo(appContext()));
        return type != null ? type.getLongestVipTimeStamp() : -1L;
    }

    @Override
    public void deleteAndUpdateInfo() {
        // Forwards to the inherited refreshLastLoginInfo, which does the actual update.
        refreshLastLoginInfo();
    }

    // ---- passport operations

    @Override
    public UserInfo2 updateUserInfo(String loginFrom, boolean forceUpdate) {
        // The work is done by the inherited updateUserInfo3 with the same arguments.
        return updateUserInfo3(loginFrom, forceUpdate);
    }

    @Override
    public void logOut(Context context) {
        // The one-argument form calls logout(context) with no origin, type or callback; the
        // three-argument form below passes null as the callback to the four-argument logout.
        logout(context);
    }

    @Override
    public void logOut(Context context, String logOutFromWhat, String logoutType) {
        logout(context, logOutFromWhat, logoutType, null);
    }

    @Override
    public void logOut(Context context, String logOutFromWhat, String logoutType, SimpleCallback callback) {
        logout(context, logOutFromWhat, logoutType, callback);
    }

    @Override
    public String genOttbindToken(String openId, IHuaweiLoginCallback callback) {
        // Calls super explicitly so the CloudAccountManager implementation runs, with the open id
        // and callback passed through unchanged.
        return super.genOttbindToken(openId, callback);
    }
}
