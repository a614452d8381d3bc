package com.norlelor.video.lib.share.voice;

import android.app.Application;

import com.norlelor.tv.voice.service.VoiceManager;
import com.norlelor.video.app.epg.voice.config.VoiceConfigProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Starts voice control: attaches the voice service to the application (it then follows the resumed
 * activity) and, with a configuration, hands the configured filter to the listener to fill.
 */
public class VoiceManager2 {
    private static final String TAG = "VoiceManager2";

    public static void init() {
        init(null, null);
    }

    public static synchronized void init(VoiceConfigProvider config, FilterListener filterListener) {
        LogUtils.i(TAG, "init");
        VoiceManager.instance().attach((Application) AppRuntimeEnv.get().getApplicationContext());
        if (config != null && filterListener != null) {
            filterListener.onFilter(config.getFilter());
        }
    }
}
