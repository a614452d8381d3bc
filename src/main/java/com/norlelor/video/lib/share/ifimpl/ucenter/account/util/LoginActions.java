/*
 * Holds the action strings for login dialogs. Confirm and cancel take Huawei-specific values,
 * while the back action is the same on every device.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.util;

import com.norlelor.video.lib.share.modulemanager.ModuleConfig;

public interface LoginActions {

    /**
     * Fixed once, when the interface is initialized.
     */
    public static final String confirmAction = ModuleConfig.isHuawei() ? "ok" : "logout";
    public static final String cancelAction = ModuleConfig.isHuawei() ? "cancel" : "stay";
    
    public static final String backAction = getBackAction();
    
    static String getBackAction() {
        String action = null;
        // Both device types use the same back action
        if (ModuleConfig.isHuawei()) {
            action = "back";
        } else {
            action = "back";
        }
        return action;
    }
    
}
