/*
 * Keeps the DRM root-check switch as a boolean in the drm_root_check shared preferences and pushes
 * it to the player SDK. applyDrmRootCheckSwitcher reads the saved value and lets the
 * PlayerTestConfig override replace it. It then saves the outcome back and sends it to PlayerSdk
 * as b_drm_root_check.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class IntertrustDrmRootCheckHelper {
    private static String TAG = "Player/IntertrustDrmRootCheckHelper";

    public static void saveDrmRootCheck(boolean isOpen) {
        AppMethodBeat.i(51691);
        // apply() writes to disk asynchronously and does not report failure.
        DataStorageManager.getSharedPreferences("drm_root_check").edit().putBoolean("drm_root_check", isOpen).apply();
        AppMethodBeat.o(51691);
    }

    public static boolean isDrmRootCheckSaved() {
        AppMethodBeat.i(51698);
        // Gives false when nothing has been saved yet.
        boolean isOpen = DataStorageManager.getSharedPreferences("drm_root_check").getBoolean("drm_root_check", false);
        AppMethodBeat.o(51698);
        return isOpen;
    }

    public static void applyDrmRootCheckSwitcher() {
        AppMethodBeat.i(51706);
        boolean isOpen = isDrmRootCheckSaved();
        int debugOverrideSwitcher = PlayerTestConfig.getInstance().getDrmRootCheck();
        // 1 forces the check on, 2 forces it off, anything else keeps the saved value
        if (debugOverrideSwitcher == 1) {
            isOpen = true;
        } else if (debugOverrideSwitcher == 2) {
            isOpen = false;
        }
        // The overridden value is persisted. After an override of 1, the saved value stays true
        // even once the override changes to a value other than 1 or 2.
        saveDrmRootCheck(isOpen);
        LogUtils.d(TAG, "setDrmRootCheckSwitcher: isOpenDrmRootCheck=" + isOpen + ", debugOverrideSwitcher=" + debugOverrideSwitcher);
        Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("b_drm_root_check", isOpen);
        PlayerSdk.getInstance().invokeParams(9, parameter);
        AppMethodBeat.o(51706);
    }
}
