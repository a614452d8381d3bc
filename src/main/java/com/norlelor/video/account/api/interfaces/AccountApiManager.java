/*
 * Declares the account calls that other code makes through AccountInterfaceProvider;
 * AccountManager forwards most of its facade to them.
 */
package com.norlelor.video.account.api.interfaces;

import android.app.Activity;
import android.content.Context;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.video.lib.share.data.home.BaseResult;
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginOperateData;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.UserProfileResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.lib.share.operator.CookieAnalysisEvent;

/**
 * The account abilities the "AccountInterface" module hands out (AccountInterfaceProvider):
 * login state and user, cookie and user info refresh, device ("old help") account, VIP points
 * and the account pingbacks.
 */
public interface AccountApiManager {
    void fetchLoginOperateData(IApiCallback<LoginOperateData> apiCallback);

    void startLoginFlow(Context context, String whatStr);

    void updateVipInfo(String userId, String authCookie, VipInfoCallback callback);

    void fetchUserProfile(String agentType, String agentVersion, String userHalfId, IApiCallback<UserProfileResult> apiCallback, boolean useCache);

    void setAutoLoginState(Context context, boolean canAutoLogin);

    /**
     * AccountManager.checkLoginStatus passes its callback straight here to ask whether the stored
     * cookie is still logged in.
     */
    void fetchBaseResult(IApiCallback<BaseResult> apiCallback);

    void clearAccountData();

    /**
     * Called from AccountManager.onHomeReady only when its Context is an Activity.
     */
    void showVipRemind(Activity context);

    /**
     * AccountManager.reportLogout passes its reason, api and cookie, in that order, as these three
     * arguments.
     */
    void saveUserCookie(String immediateCookie, String authCookie, String deviceParamsStr);

    void handleCookieSave(CookieAnalysisEvent.Companion.CookieSave cookieToSave);

    boolean checkLoginStatus();

    boolean isAccountValid();

    void setCookieValue(String cookieValue);

    String parseApiError(ApiException error);

    void initAccount(Context context);

    int getAccountStatus();

    String decryptAccountData(String encyptedText);

    String encryptAccountData(String text);

    void updateVipPoints(VipPointsCallback callback);

    /**
     * AccountManager.preload calls this with a null callback for a signed-in user, so a null
     * callback does reach it.
     */
    void fetchVipPoints(VipPointsCallback callback);

    /**
     * AccountManager.getLastVipPointStr returns this value as it is.
     */
    String getLastScore();

    String getAccountSummary();

    void refreshAccount();

    /**
     * AccountManager.preload passes a null Context here.
     */
    boolean isLogin(Context context);

    boolean isVipUser();

    String getAuthCookie3();

    String getUserId();

    String getUserName2();

    void saveCookie(String cookie);

    String getUserPhone2();

    /**
     * After a renewed cookie, AccountManager.checkUserInfo calls this with forceUpdate true and
     * its caller's from value.
     */
    UserInfo2 updateUserInfo(String loginFrom, boolean forceUpdate);

    UserInfo2 updateUserInfo(String loginFrom, boolean forceUpdate, boolean updateVip, IApiCallback<UserInfo2> callback);

    void logOut2(Context context);

    /**
     * The other AccountApiManager class calls this from its onLogout, once a logout has completed.
     */
    void resetAccountState();

    String getAccountToken();

    boolean isSpecialMode();

    String getSnMacId();

    boolean isOld();

    boolean isOldUser();

    /**
     * Read by AccountManager.isOldHelpMode and isOldHelpLogin.
     */
    boolean isOldHelp();

    /**
     * AccountManager's isOldHelpVip and isOldHelpValid both read this, so the device account's
     * validity is its VIP state.
     */
    boolean isVipValid();

    String getHelpUserName();

    String getOldHelpUserName();

    String getOriginUserName();

    String getMaskUserName(String userName);

    String getStarUserName(String userName);
}
