package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

/**
 * The signed-in user as the account manager keeps it; logged out (no manager) gives "" and false.
 */
public class UserUtil {
    private static IGalaAccountManager account() {
        return GetInterfaceTools.getIGalaAccountManager();
    }

    public static boolean isLogin() {
        IGalaAccountManager account = account();
        return account != null && account.isLogin(AppRuntimeEnv.get().getApplicationContext());
    }

    public static String getLoginUserId() {
        IGalaAccountManager account = account();
        return account == null || !isLogin() ? "" : account.getUID();
    }

    public static String getCookie() {
        IGalaAccountManager account = account();
        return account == null ? "" : account.getAuthCookie();
    }

    /** A signed-in user with TV VIP in force. */
    public static boolean isOTTVip() {
        IGalaAccountManager account = account();
        return account != null && isLogin() && account.isVip();
    }
}
