package com.norlelor.video.app.epg.home.ucenter;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.LoginFlowHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ILogOutProvider;

/**
 * Logout side of the home page: remembers (across restarts) whether the last logout was a passive
 * one (the server ended the session), and leads a logged-out user to sign in again on the login
 * page, telling it where the request came from.
 */
public class LogoutProvider extends ILogOutProvider.Wrapper {
    private static final String TAG = "LogoutProvider";
    private static final String PREF = "logout_provider";
    private static final String KEY_PASSIVE = "last_time_passive_logout";

    private static android.content.SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    @Override
    public void showLogoutLoginWindow(Context context) {
        LoginFlowHelper.startLoginFlow(context, "passive_logout_login");
    }

    @Override
    public void showLogoutLoginWindow(Context context, String title, String subTitle, String block, String rseat) {
        LogUtils.i(TAG, "showLogoutLoginWindow ", title, " block=", block, " rseat=", rseat);
        LoginFlowHelper.startLoginFlow(context, block);
    }

    @Override
    public void showLogoutLoginWindow(Context context, String title, String subTitle, int from, int enterType, boolean isShowGift, String source) {
        LogUtils.i(TAG, "showLogoutLoginWindow ", title, " from=", from, " source=", source);
        LoginFlowHelper.startLoginFlow(context, source);
    }

    @Override
    public boolean isLastTimePassiveLogout() {
        return prefs().getBoolean(KEY_PASSIVE, false);
    }

    @Override
    public void setLastTimePassiveLogout(boolean passiveLogout) {
        prefs().edit().putBoolean(KEY_PASSIVE, passiveLogout).apply();
    }

    /**
     * After a passive logout, the user is led to sign in again, once.
     */
    @Override
    public void mayShowKickoutSelfWindow(Activity activity) {
        if (activity == null || !isLastTimePassiveLogout()) {
            return;
        }
        setLastTimePassiveLogout(false);
        LoginFlowHelper.startLoginFlow(activity, "kickout_self");
    }
}
