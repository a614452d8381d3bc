package com.norlelor.video.app.epg.project.control;

import android.provider.Settings;

import com.norlelor.video.lib.share.project.IControlInterface;

/**
 * Behaviour switches of the standard product: animations on, the player kept over onStop, and the
 * system's network settings page for "network settings".
 */
public class ControlProvider extends IControlInterface.Wrapper {
    @Override
    public boolean isOpenAnimation() {
        return true;
    }

    @Override
    public boolean releasePlayerOnStop() {
        return false;
    }

    @Override
    public String getNetWorkSettingAction() {
        return Settings.ACTION_WIRELESS_SETTINGS;
    }
}
