package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.seccenter.Utils;

/**
 * Session-wide account helpers: the VIP type number kept in the last-login and passive-logout
 * records, the login-changed notice, the account status, and the device-bound encryption of
 * account data.
 */
public class AccountSessionHelper {
    private static final String TAG = AccountLogger.formatTag("GalaAccountSession", AccountSessionHelper.class);

    public static final int VIP_TYPE_NONE = 0;
    public static final int VIP_TYPE_TV = 1;
    public static final int VIP_TYPE_DIAMOND = 4;

    public static final int STATUS_LOGOUT = 0;
    public static final int STATUS_LOGIN = 1;

    private static volatile String authCookie = "";

    /**
     * 0 for a user with no TV VIP in force (or logged out), 4 for diamond, 1 for any other TV VIP.
     */
    public static int getAccountType() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        PassportPreference preference = PassportPreference.getInstance();
        if (TextUtils.isEmpty(preference.getToken(context))) {
            return VIP_TYPE_NONE;
        }
        TVUserType tvUserType = preference.getTvUserType(context);
        if (tvUserType == null || !tvUserType.isTvVip()) {
            return VIP_TYPE_NONE;
        }
        return tvUserType.isTvDiamondVip() ? VIP_TYPE_DIAMOND : VIP_TYPE_TV;
    }

    public static int getVipType() {
        return getAccountType();
    }

    /**
     * Tells the bus subscribers whether the user is now logged in or out.
     */
    public static void notifyLoginChanged(Context context) {
        boolean isLogin = !TextUtils.isEmpty(PassportPreference.getInstance().getToken(context));
        AccountLogger.info(TAG, "notifyLoginChanged isLogin=", isLogin);
        ExtendDataBus.getInstance().postName(isLogin ? "login" : "logout");
    }

    public static void updateAuthCookie(String cookie) {
        authCookie = cookie == null ? "" : cookie;
        AccountLogger.info(TAG, "updateAuthCookie empty=", TextUtils.isEmpty(authCookie));
    }

    /**
     * The error code, or "" when there is no error.
     */
    public static String parseApiError(ApiException error) {
        if (error == null) {
            return "";
        }
        String code = error.getCode();
        return code == null ? "" : code;
    }

    /**
     * Brings the pingback account fields and the held cookie in line with the stored account.
     */
    public static void initAccount(Context context) {
        updateAuthCookie(PassportPreference.getInstance().getToken(context));
        GalaAccountManager.getInstance().setAccountType();
    }

    public static int getAccountStatus() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return TextUtils.isEmpty(PassportPreference.getInstance().getToken(context)) ? STATUS_LOGOUT : STATUS_LOGIN;
    }

    public static String encryptAccountData(String text) {
        return Utils.retry_encryptData(AppRuntimeEnv.get().getApplicationContext(), text);
    }

    public static String decryptAccountData(String encryptedText) {
        return Utils.retry_decryptData(AppRuntimeEnv.get().getApplicationContext(), encryptedText);
    }
}
