/*
 * Reads player tuning switches and numbers from the app-private "player_config" SharedPreferences
 * file through one lazily created, process-wide instance. getInstance builds that instance on
 * first use from the application context that AppRuntimeEnv holds, so that environment must be
 * ready before the first call. Each public reader passes its fixed key and the caller's fallback
 * to the private getBoolean or getInt helper, and the fallback comes back when the key is absent.
 * Nothing in the class writes the file, so the values here only change through other writers of
 * "player_config".
 */
package com.norlelor.video.app.player.common.settings;

import android.content.SharedPreferences;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public final class PlayerConfig {
    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check also
     * sees the fully built object and its preferences field.
     */
    private static volatile PlayerConfig instance;
    private final SharedPreferences preferences;

    private PlayerConfig() {
        AppMethodBeat.i(80224);
        // Mode 0 is Context.MODE_PRIVATE; the preferences handle is fetched once here and shared
        // by every reader afterwards.
        this.preferences = AppRuntimeEnv.get().getApplicationContext().getSharedPreferences("player_config", 0);
        AppMethodBeat.o(80224);
    }

    public static PlayerConfig getInstance() {
        AppMethodBeat.i(80226);
        if (instance == null) {
            synchronized (PlayerConfig.class) {
                try {
                    // Second check under the lock: two threads that both passed the outer check
                    // still create only one instance, because the later one finds it set.
                    if (instance == null) {
                        instance = new PlayerConfig();
                    }
                } catch (Throwable throwable) {
                    // Closes the trace bracket that was opened on entry before rethrowing, so a
                    // failing constructor still pairs i with o.
                    AppMethodBeat.o(80226);
                    throw throwable;
                }
            }
        }
        PlayerConfig playerConfig = instance;
        AppMethodBeat.o(80226);
        return playerConfig;
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        AppMethodBeat.i(80228);
        boolean value = this.preferences.getBoolean(key, defaultValue);
        AppMethodBeat.o(80228);
        return value;
    }

    private int getInt(String key, int defaultValue) {
        AppMethodBeat.i(80230);
        int value = this.preferences.getInt(key, defaultValue);
        AppMethodBeat.o(80230);
        return value;
    }

    public boolean isFdLocalPlaybackEnabled(boolean defaultValue) {
        AppMethodBeat.i(80232);
        boolean value = getBoolean("use_fd_local_playback", defaultValue);
        AppMethodBeat.o(80232);
        return value;
    }

    public boolean isPauseBeforeSeek(boolean defaultValue) {
        AppMethodBeat.i(80234);
        boolean value = getBoolean("player_adaptation.pause_before_seek", defaultValue);
        AppMethodBeat.o(80234);
        return value;
    }

    public boolean isVod4kEnabled(boolean defaultValue) {
        AppMethodBeat.i(80244);
        boolean value = getBoolean("vod4KH211", defaultValue);
        AppMethodBeat.o(80244);
        return value;
    }

    public int getFixedSize(int defaultValue) {
        AppMethodBeat.i(80248);
        int value = getInt("setFixedSize", defaultValue);
        AppMethodBeat.o(80248);
        return value;
    }

    public int getForceVideoSizeMode(int defaultValue) {
        AppMethodBeat.i(80250);
        int value = getInt("force_video_size_mode", defaultValue);
        AppMethodBeat.o(80250);
        return value;
    }

    public boolean isPermitSeekBeforeStart(boolean defaultValue) {
        AppMethodBeat.i(80252);
        boolean value = getBoolean("player_adaptation.permit_seek_before_start", defaultValue);
        AppMethodBeat.o(80252);
        return value;
    }

    /**
     * Unlike the other readers it takes no fallback, so an absent key always reads as false.
     */
    public boolean isJavaAsyncPlayerDisabled() {
        AppMethodBeat.i(80254);
        boolean value = getBoolean("disable_java_async_player", false);
        AppMethodBeat.o(80254);
        return value;
    }
}
