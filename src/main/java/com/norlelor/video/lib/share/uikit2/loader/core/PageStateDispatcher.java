package com.norlelor.video.lib.share.uikit2.loader.core;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * The state of the card page being shown, for the parts that act on it: whether it is shown as a
 * tab of the home screen (tab mode) or as a page of its own, and whether the user is signed in.
 */
public class PageStateDispatcher {
    private static final PageStateDispatcher INSTANCE = new PageStateDispatcher();
    private volatile boolean tabMode;

    public static PageStateDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isTabMode() {
        return tabMode;
    }

    public void setTabMode(boolean tabMode) {
        this.tabMode = tabMode;
    }

    public boolean isLoginState() {
        return GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }
}
