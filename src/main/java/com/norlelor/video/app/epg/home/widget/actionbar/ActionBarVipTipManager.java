package com.norlelor.video.app.epg.home.widget.actionbar;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar.IActionBarVipTipManager;

/**
 * Keeps the top bar's user and VIP items current: when the stored user or VIP JSON changes, or a
 * refresh is asked, it posts the (sticky) bus events those items listen to ("update_userinfo_share"
 * for the user, "update_vip" and "update_golden_vip" for the VIP state). At exit the sticky events
 * are dropped so the next start shows fresh state.
 */
public class ActionBarVipTipManager extends IActionBarVipTipManager.Wrapper {
    private static final String TAG = "ActionBarVipTipManager";
    static final String EVENT_USER_INFO = "update_userinfo_share";
    static final String EVENT_VIP = "update_vip";
    static final String EVENT_GOLDEN_VIP = "update_golden_vip";
    private static final ActionBarVipTipManager INSTANCE = new ActionBarVipTipManager();

    public static ActionBarVipTipManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkUserInfoChange(String oldJson, String newJson) {
        if (!TextUtils.equals(oldJson, newJson)) {
            LogUtils.i(TAG, "user info changed");
            ExtendDataBus.getInstance().postStickyName(EVENT_USER_INFO);
        }
    }

    @Override
    public void checkVipInfoChange(String oldJson, String newJson) {
        if (!TextUtils.equals(oldJson, newJson)) {
            LogUtils.i(TAG, "vip info changed");
            ExtendDataBus.getInstance().postStickyName(EVENT_VIP);
            ExtendDataBus.getInstance().postStickyName(EVENT_GOLDEN_VIP);
        }
    }

    @Override
    public void refreshVipTip() {
        ExtendDataBus.getInstance().postStickyName(EVENT_USER_INFO);
    }

    /**
     * The app (its home screen) started: the VIP tip is shown again from the user's info.
     */
    public void appLaunch() {
        refreshVipTip();
    }

    @Override
    public void appExit() {
        ExtendDataBus.getInstance().removeStickyName(EVENT_USER_INFO);
        ExtendDataBus.getInstance().removeStickyName(EVENT_VIP);
        ExtendDataBus.getInstance().removeStickyName(EVENT_GOLDEN_VIP);
    }
}
