/*
 * Keeps the app-wide mode string in a lazily created singleton and copies it into the pingback
 * setup. Setting a mode stores the old value as the previous mode. It then writes the kid-mode
 * flag into the shared pingback init params and reinitializes pingback with those params. Pingback
 * is left alone when its params are null.
 */
package com.norlelor.video.app.epg.home;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;

public class KidModeManager {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile KidModeManager instance;
    private String currentMode = "normal_type";
    private String previousMode = "normal_type";

    private KidModeManager() {
    }

    public static KidModeManager getInstance() {
        if (instance == null) {
            synchronized (KidModeManager.class) {
                if (instance == null) {
                    instance = new KidModeManager();
                }
            }
        }

        return instance;
    }

    public boolean isChildMode() {
        return "child_type".equals(currentMode);
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String currentMode) {
        setPreviousMode(this.currentMode);
        this.currentMode = currentMode;
        updatePingBackKidMode();
    }

    public void setPreviousMode(String previousMode) {
        this.previousMode = previousMode;
    }

    private void updatePingBackKidMode() {
        PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
        if (initParams == null) {
            return;
        }

        // Only the exact string "child_type" gives "1"; any other mode, including null, gives "0".
        if (isChildMode()) {
            initParams.mIsKidMode = "1";
        } else {
            initParams.mIsKidMode = "0";
        }

        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
    }
}
