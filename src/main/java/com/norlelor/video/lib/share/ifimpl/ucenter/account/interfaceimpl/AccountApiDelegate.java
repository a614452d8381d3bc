/*
 * Implements AccountApiManager by forwarding each call to one account helper or manager. Most
 * methods wrap the call in AppMethodBeat.i and AppMethodBeat.o trace markers that share one number
 * per method. The delegate keeps no account state of its own beyond the last VipRemindHelper it
 * created. Login, VIP, cookie and user data come from GalaAccountManager, DeviceAccountUtil,
 * AccountSessionHelper and the other helpers. The device-account checks are all built on
 * isOldHelp, and the two masking methods are plain string transforms that read no other state.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.interfaceimpl;

import android.app.Activity;
import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.lib.share.data.home.BaseResult;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountPreference;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountUtil;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helpparent.HelpParentH5Callback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AccountHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AutoLoginHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.CookieAnalysisHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.DeviceParams;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginFlowHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginOperateData;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.OptKeyLoginHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.UserProfileResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.AccountManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.AccountSessionHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.CloudAccountManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginStateNotifier;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind.VipRemindHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsCallback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.lib.share.operator.CookieAnalysisEvent;

/**
 * 代理类，外部的对账号能力的调用，全部通过该类进行
 *
 */
public class AccountApiDelegate implements AccountApiManager
{

    @Override
    public void fetchLoginOperateData(IApiCallback<LoginOperateData> apiCallback)
    {
        // AppMethodBeat.o sits after the forwarded call and before any return, so the traced span
        // covers the helper's work; the methods below that use the markers follow the same
        // pattern.
        AppMethodBeat.i(5536);
        OptKeyLoginHelper.fetchAfterLoginOperation(apiCallback);
        AppMethodBeat.o(5536);
    }

    @Override
    public void startLoginFlow(Context context, String whatStr)
    {
        AppMethodBeat.i(5548);
        LoginFlowHelper.startLoginFlow(context, whatStr);
        AppMethodBeat.o(5548);
    }


    @Override
    public void updateVipInfo(String userId, String authCookie, VipInfoCallback callback)
    {
        AppMethodBeat.i(5560);
        AccountHelper.updateVipInfo(userId, authCookie, callback);
        AppMethodBeat.o(5560);
    }

    @Override
    public void fetchUserProfile(String agentType, String agentVersion, String userHalfId, IApiCallback<UserProfileResult> apiCallback, boolean useCache)
    {
        AppMethodBeat.i(5571);
        DeviceParams.fetchUserProfile(agentType, agentVersion, userHalfId, apiCallback, useCache);
        AppMethodBeat.o(5571);
    }

    @Override
    public void setAutoLoginState(Context context, boolean canAutoLogin)
    {
        AppMethodBeat.i(5578);
        AutoLoginHelper.setAutoLoginState(context, canAutoLogin);
        AppMethodBeat.o(5578);
    }

    @Override
    public void fetchBaseResult(IApiCallback<BaseResult> apiCallback)
    {
        AppMethodBeat.i(5586);
        // The base result comes from CookieAnalysisHelper.requestIsLogin and reaches the caller
        // only through apiCallback.
        CookieAnalysisHelper.requestIsLogin(apiCallback);
        AppMethodBeat.o(5586);
    }

    @Override
    public void clearAccountData()
    {
        AppMethodBeat.i(5594);
        // This method only registers observers through CookieAnalysisHelper; it removes no stored
        // data itself.
        CookieAnalysisHelper.registerObservers();
        AppMethodBeat.o(5594);
    }

    /**
     * Holds the helper from the most recent showVipRemind call; each call replaces it.
     */
    VipRemindHelper vipRemind;

    @Override
    public void showVipRemind(Activity  context)
    {
        AppMethodBeat.i(5600);
        // A new helper is created on every call rather than reusing the field, so the previous one
        // is no longer held by this delegate.
        vipRemind = new VipRemindHelper();
        vipRemind.show(context);
        AppMethodBeat.o(5600);
    }

    @Override
    public void saveUserCookie(String immediateCookie, String authCookie, String deviceParamsStr)
    {
        AppMethodBeat.i(5617);
        // All three values are passed to sendLoginInvalidPingback; this method stores nothing
        // itself.
        CookieAnalysisHelper.sendLoginInvalidPingback(immediateCookie, authCookie, deviceParamsStr);
        AppMethodBeat.o(5617);
    }

    @Override
    public void handleCookieSave(CookieAnalysisEvent.Companion.CookieSave cookieToSave)
    {
        AppMethodBeat.i(5640);
        CookieAnalysisHelper.sendCookieSavePingback(cookieToSave);
        AppMethodBeat.o(5640);
    }

    @Override
    public boolean checkLoginStatus()
    {
        AppMethodBeat.i(5647);
        // Boolean.TRUE.equals treats a null flag as false, so only an explicit TRUE yields true.
        boolean deviceAccountFlag = Boolean.TRUE.equals(DeviceAccountUtil.Companion.getDeviceAccountFlag());
        AppMethodBeat.o(5647);
        return deviceAccountFlag;
    }

    @Override
    public boolean isAccountValid()
    {
        AppMethodBeat.i(5651);
        boolean deviceAccountValid = DeviceAccountUtil.Companion.isDeviceAccount();
        AppMethodBeat.o(5651);
        return deviceAccountValid;
    }

    @Override
    public void setCookieValue(String cookieValue)
    {
        AppMethodBeat.i(5666);
        // The value goes to LoginStateNotifier.notifyLogin2; nothing is kept on the delegate.
        LoginStateNotifier.getInstance().notifyLogin2(cookieValue);
        AppMethodBeat.o(5666);
    }

    @Override
    public String parseApiError(ApiException error)
    {
        AppMethodBeat.i(5685);
        String parseApiError = AccountSessionHelper.parseApiError(error);
        AppMethodBeat.o(5685);
        return parseApiError;
    }

    @Override
    public void initAccount(Context context)
    {
        AppMethodBeat.i(5723);
        AccountSessionHelper.initAccount(context);
        AppMethodBeat.o(5723);
    }

    @Override
    public int getAccountStatus()
    {
        AppMethodBeat.i(5759);
        int accountStatus = AccountSessionHelper.getAccountStatus();
        AppMethodBeat.o(5759);
        return accountStatus;
    }

    @Override
    public String decryptAccountData(String encyptedText)
    {
        AppMethodBeat.i(5775);
        String decryptAccountData = AccountSessionHelper.decryptAccountData(encyptedText);
        AppMethodBeat.o(5775);
        return decryptAccountData;
    }

    @Override
    public String encryptAccountData(String text)
    {
        AppMethodBeat.i(5793);
        String encryptAccountData = AccountSessionHelper.encryptAccountData(text);
        AppMethodBeat.o(5793);
        return encryptAccountData;
    }

    @Override
    public void updateVipPoints(VipPointsCallback callback)
    {
        AppMethodBeat.i(5810);
        // Only registers the callback with the VipPointsManager singleton; fetchVipPoints does the
        // same without trace markers.
        VipPointsManager.INSTANCE.addCallback(callback);
        AppMethodBeat.o(5810);
    }

    @Override
    public String getAccountSummary()
    {
        AppMethodBeat.i(5823);
        // A new AccountManager is built on each call, and its account version string is returned
        // as the summary.
        String accountVersion = new AccountManager().getAccountVersion();
        AppMethodBeat.o(5823);
        return accountVersion;
    }

    @Override
    public void refreshAccount()
    {
        AppMethodBeat.i(5836);
        // Clears the whole DeviceAccountPreference store, whereas resetAccountState calls only
        // clearAccountInfo on the same preference.
        DeviceAccountPreference.getInstance().clear();
        AppMethodBeat.o(5836);
    }

    @Override
    public boolean isLogin(Context context) {
        AppMethodBeat.i(5853);
        boolean isLogin = GalaAccountManager.getInstance().isLogin(context);
        AppMethodBeat.o(5853);
        return isLogin;
    }

    @Override
    public boolean isVipUser() {
        AppMethodBeat.i(5867);
        boolean isVip = GalaAccountManager.getInstance().isVip();
        AppMethodBeat.o(5867);
        return isVip;
    }

    @Override
    public String getAuthCookie3() {
        AppMethodBeat.i(5884);
        String authCookie = GalaAccountManager.getInstance().getAuthCookie();
        AppMethodBeat.o(5884);
        return authCookie;
    }

    @Override
    public String getUserId() {
        AppMethodBeat.i(5950);
        String uid = GalaAccountManager.getInstance().getUID();
        AppMethodBeat.o(5950);
        return uid;
    }

    @Override
    public String getUserName2() {
        AppMethodBeat.i(6008);
        String userName = GalaAccountManager.getInstance().getUserName();
        AppMethodBeat.o(6008);
        return userName;
    }

    @Override
    public void saveCookie(String cookie) {
        AppMethodBeat.i(6132);
        GalaAccountManager.getInstance().setCookie(cookie);
        AppMethodBeat.o(6132);
    }

    @Override
    public String getUserPhone2() {
        AppMethodBeat.i(6195);
        String userPhone = GalaAccountManager.getInstance().getUserPhone();
        AppMethodBeat.o(6195);
        return userPhone;
    }

    @Override
    public UserInfo2 updateUserInfo(String cookie, boolean updateUserInfo) {
        AppMethodBeat.i(6733);
        UserInfo2 userInfo = GalaAccountManager.getInstance().updateUserInfo(cookie, updateUserInfo);
        AppMethodBeat.o(6733);
        return userInfo;
    }

    @Override
    public UserInfo2 updateUserInfo(String cookie, boolean updateUserInfo, boolean fromAsync, IApiCallback<UserInfo2> callback) {
        AppMethodBeat.i(6748);
        // Unlike the two-argument overload, which uses the GalaAccountManager singleton, this one
        // builds a new CloudAccountManager on each call and passes the async flag and callback
        // through to updateUserInfo2.
        UserInfo2 userInfo = new CloudAccountManager().updateUserInfo2(cookie, updateUserInfo, fromAsync, callback);
        AppMethodBeat.o(6748);
        return userInfo;
    }

    @Override
    public void logOut2(Context context) {
        AppMethodBeat.i(6914);
        GalaAccountManager.getInstance().logOut(context);
        AppMethodBeat.o(6914);
    }

    @Override
    public void resetAccountState() {
        AppMethodBeat.i(6972);
        DeviceAccountPreference.getInstance().clearAccountInfo();
        AppMethodBeat.o(6972);
    }

    @Override
    public String getAccountToken() {
        AppMethodBeat.i(6983);
        // HelpParentH5Callback.register2 runs on every call before the temp cookie is read, and
        // that temp cookie from DeviceAccountUtil is returned as the token.
        HelpParentH5Callback.register2();
        String deviceAccountToken = DeviceAccountUtil.Companion.getTempCookie();
        AppMethodBeat.o(6983);
        return deviceAccountToken;
    }

    @Override
    public void fetchVipPoints(VipPointsCallback callback)
    {
        VipPointsManager.INSTANCE.addCallback(callback);
    }

    @Override
    public String getLastScore()
    {
        return VipPointsManager.INSTANCE.getLastScore();
    }

    /**
     * A device ("old help") account is signed in: the account a child bought on this TV for a
     * parent.
     */
    @Override
    public boolean isOldHelp()
    {
        // Both conditions must hold: DeviceAccountUtil reports a device account, and
        // GalaAccountManager reports a login; isLogin is given a null context here.
        return DeviceAccountUtil.Companion.isDeviceAccount() && GalaAccountManager.getInstance().isLogin(null);
    }

    @Override
    public boolean isOld()
    {
        // isOld, isOldUser and isSpecialMode all return isOldHelp unchanged, so their results
        // always agree.
        return isOldHelp();
    }

    @Override
    public boolean isOldUser()
    {
        return isOldHelp();
    }

    /**
     * The pingback's "old mode" (spcmode 3) is the device account mode.
     */
    @Override
    public boolean isSpecialMode()
    {
        return isOldHelp();
    }

    @Override
    public boolean isVipValid()
    {
        // VIP counts here only while a device account is signed in; a VIP user on a normal account
        // gives false.
        return isOldHelp() && GalaAccountManager.getInstance().isVip();
    }

    @Override
    public String getSnMacId()
    {
        String sn = DeviceAccountUtil.Companion.getSn();
        // A null serial becomes an empty string, so callers never get null.
        return sn == null ? "" : sn;
    }

    @Override
    public String getHelpUserName()
    {
        // Uses getUserAccount, not getUserName as getOriginUserName does; without a device-account
        // login the result is an empty string.
        return isOldHelp() ? GalaAccountManager.getInstance().getUserAccount() : "";
    }

    @Override
    public String getOldHelpUserName()
    {
        String name = getHelpUserName();
        // Adds a null guard on top of getHelpUserName, for the case where getUserAccount returns
        // null.
        return name == null ? "" : name;
    }

    @Override
    public String getOriginUserName()
    {
        // Returns the name as stored, with no device-account check and no null guard.
        return GalaAccountManager.getInstance().getUserName();
    }

    /**
     * Names of 9 characters or more keep their first 5 and last 4 characters with "****" between.
     */
    @Override
    public String getMaskUserName(String userName)
    {
        // Null and names of up to 8 characters are returned unchanged; at 8 characters the kept
        // first 5 and last 4 would overlap, so 9 is the shortest length that gets masked.
        if (userName == null || userName.length() < 9) {
            return userName;
        }
        // Example: "abcdefghij" (10 characters) keeps "abcde" and "ghij", giving "abcde****ghij".
        return userName.substring(0, 5) + "****" + userName.substring(userName.length() - 4);
    }

    /**
     * An 11-digit phone number keeps its first 3 and last 4 digits; other names are masked as in
     * getMaskUserName.
     */
    @Override
    public String getStarUserName(String userName)
    {
        // The length test runs before the regex, and the regex rejects any non-digit, so only
        // 11-digit strings take this branch; null falls through to getMaskUserName, which returns
        // it as is.
        if (userName != null && userName.length() == 11 && userName.matches("\\d{11}")) {
            // Example: "13812345678" gives "138" + "****" + "5678" = "138****5678"; substring(7)
            // yields the last 4 digits.
            return userName.substring(0, 3) + "****" + userName.substring(7);
        }
        return getMaskUserName(userName);
    }

}
