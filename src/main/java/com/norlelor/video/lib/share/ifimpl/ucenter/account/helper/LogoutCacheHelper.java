package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import android.content.Context;

import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device.DeviceAccountPreference;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.vippoints.VipPointsManager;

/**
 * Drops what was cached for the account that just logged out: its VIP points and the device
 * account's temporary cookie.
 */
public class LogoutCacheHelper {
    private static final String TAG = AccountLogger.formatTag("LogoutCacheHelper", LogoutCacheHelper.class);

    public static void clear(Context context) {
        AccountLogger.info(TAG, "clear");
        VipPointsManager.INSTANCE.clear();
        DeviceAccountPreference.get().setTempCookie(null);
        DeviceAccountPreference.get().setTempCookieTime(0L);
    }
}
