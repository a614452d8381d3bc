package com.norlelor.video.lib.share.ifmanager.bussnessIF.operator;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The start mode of operator builds that mix the open apk mode (the operator's account) and the
 * apk mode (the app's own account), and switching between them.
 */
public interface IOpenApkModeManager extends IInterfaceWrapper {
    void init();

    boolean isOpenApkMode();

    boolean isNeedKillProcess();

    void handleLogOut();

    void reset();

    void setIgnoreReset(boolean ignoreReset);

    void updatePreference();

    void switchMode(Context context, String loginFrom);

    void doSwitchModeWork();

    abstract class Wrapper implements IOpenApkModeManager {
        public static IOpenApkModeManager asInterface(Object object) {
            if (object instanceof IOpenApkModeManager) {
                return (IOpenApkModeManager) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
