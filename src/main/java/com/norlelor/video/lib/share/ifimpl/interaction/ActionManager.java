package com.norlelor.video.lib.share.ifimpl.interaction;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.account.IActionManager;

/**
 * Keeps the action the app was launched with (the intent action, or the component when there
 * was none).
 */
public class ActionManager extends IActionManager.Wrapper {
    private static final String TAG = "ActionManager";
    private volatile String mLaunchAction = "";

    @Override
    public void setLaunchAction(String action) {
        LogUtils.i(TAG, "launch action: ", action);
        mLaunchAction = action == null ? "" : action;
    }

    public String getLaunchAction() {
        return mLaunchAction;
    }
}
