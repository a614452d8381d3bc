package com.norlelor.video.account.api;

import android.app.Activity;
import android.content.Context;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.share.data.home.BaseResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountUtil;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helpparent.HelpParentH5Callback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * The account facade of the pages: cookie renewal with passive logout when the passport refuses
 * the cookie, the login status check, the device ("old help") account and VIP points.
 */
public class AccountManager {
    private static final String TAG = AccountLogger.formatTag("AccountApi", AccountManager.class);
    /** The passive logout's s1 when the passport refuses to renew the cookie. */
    public static final String S1_COOKIE_EXPIRED = "cookie_relet_expired";

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager get() {
        return INSTANCE;
    }

    public static AccountApiManager getAccountApiManager() {
        return AccountInterfaceProvider.getAccountApiManager();
    }

    public boolean isLogin(Context context) {
        return getAccountApiManager().isLogin(context);
    }

    /**
     * Renews the signed-in user's cookie. When the passport answers with a refusal (an expired or
     * wrong cookie) the user is logged out passively; a failed request leaves the login as it is.
     */
    public void checkRenew(final Context context, final String from) {
        if (!isLogin(context)) {
            return;
        }
        AccountLogger.info(TAG, "checkRenew from ", from);
        GetInterfaceTools.getIGalaAccountManager().renewCookie(new IApiCallback<ApiResultData>() {
            @Override
            public void onSuccess(ApiResultData result) {
                AccountLogger.info(TAG, "renew success from ", from);
            }

            @Override
            public void onException(ApiException exception) {
                if (isRefusedByServer(exception)) {
                    AccountLogger.info(TAG, "renew refused, code=", exception.getCode(), ", logout");
                    GetInterfaceTools.getIGalaAccountManager().logOut(context, S1_COOKIE_EXPIRED, "passive");
                } else {
                    AccountLogger.info(TAG, "renew failed, keep login");
                }
            }
        });
    }

    /**
     * checkRenew, and on a renewed cookie the user info and VIP rights are fetched again.
     */
    public void checkUserInfo(final Context context, final String from) {
        if (!isLogin(context)) {
            return;
        }
        GetInterfaceTools.getIGalaAccountManager().renewCookie(new IApiCallback<ApiResultData>() {
            @Override
            public void onSuccess(ApiResultData result) {
                getAccountApiManager().updateUserInfo(from, true);
            }

            @Override
            public void onException(ApiException exception) {
                if (isRefusedByServer(exception)) {
                    GetInterfaceTools.getIGalaAccountManager().logOut(context, S1_COOKIE_EXPIRED, "passive");
                }
            }
        });
    }

    static boolean isRefusedByServer(ApiException exception) {
        return exception != null && exception.getHttpCode() == 200 && exception.getCode() != null
                && exception.getCode().length() > 0 && !"A00000".equals(exception.getCode());
    }

    /**
     * Asks the passport whether the stored cookie is still logged in.
     */
    public void checkLoginStatus(IApiCallback<BaseResult> callback) {
        getAccountApiManager().fetchBaseResult(callback);
    }

    public void reportLogout(String reason, String api, String cookie) {
        getAccountApiManager().saveUserCookie(reason, api, cookie);
    }

    public boolean isDeviceAccount() {
        return DeviceAccountUtil.Companion.isDeviceAccount();
    }

    public boolean isSpecialMode() {
        return getAccountApiManager().isSpecialMode();
    }

    public String getSnMacId() {
        return getAccountApiManager().getSnMacId();
    }

    public String getSnmacid() {
        return getSnMacId();
    }

    public boolean isOldHelpMode() {
        return getAccountApiManager().isOldHelp();
    }

    public boolean isOldHelpLogin() {
        return isOldHelpMode();
    }

    public boolean isOldHelpVip() {
        return getAccountApiManager().isVipValid();
    }

    /**
     * A device account stays valid while its VIP is in force.
     */
    public boolean isOldHelpValid() {
        return getAccountApiManager().isVipValid();
    }

    /**
     * Logs out a device account whose VIP has ended.
     */
    public void forceLogout(Context context) {
        GetInterfaceTools.getIGalaAccountManager().logOut(context, "old_help_invalid", "passive");
    }

    public void callVipPoints(VipPointsCallback callback) {
        getAccountApiManager().fetchVipPoints(callback);
    }

    public String getLastVipPointStr() {
        return getAccountApiManager().getLastScore();
    }

    /**
     * The home page is ready: the H5 purchase callback of the help-parent page is registered, a
     * device account may log in and the VIP reminder shows over the home when its data comes.
     */
    public void onHomeReady(Context context) {
        HelpParentH5Callback.register2();
        DeviceAccountUtil.Companion.checkCanDeviceAccountLogin();
        if (context instanceof Activity) {
            getAccountApiManager().showVipRemind((Activity) context);
        }
    }

    public void onHomeResumed() {
        DeviceAccountUtil.Companion.checkCanDeviceAccountLogin();
    }

    /**
     * Fetches the VIP points of a signed-in user ahead of the pages that show them.
     */
    public void preload() {
        if (getAccountApiManager().isLogin(null)) {
            getAccountApiManager().fetchVipPoints(null);
        }
    }
}
