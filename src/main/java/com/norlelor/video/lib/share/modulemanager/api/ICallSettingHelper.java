package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

/**
 * Opens the device's own settings (operator builds that go to the system settings page).
 */
public interface ICallSettingHelper {
    void startSystemSetting(Context context);
}
