/*
 * Keeps the flag for multi-process playback in an AppPreference store named "player_multi_proc",
 * stored under a key of the same name. Reads return false when nothing has been saved.
 * initMultiProcFromDevice copies the mode from PlayerProcConfig into that flag, and it overwrites
 * the flag only for the two values it recognises.
 */
package com.norlelor.video.app.epg.project.multiproc;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.basetools.PlayerProcConfig;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class PlayerMultiProcPrefs {
    public static void setMultiProcEnabled(boolean enabled) {
        AppMethodBeat.i(20293);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        new AppPreference(context, "player_multi_proc").save("player_multi_proc", enabled);
        AppMethodBeat.o(20293);
    }

    public static boolean isMultiProcEnabled() {
        AppMethodBeat.i(20299);
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // A new AppPreference is created on each call, so the value is read from the store each
        // time rather than held in a field.
        boolean enabled = new AppPreference(context, "player_multi_proc").getBoolean("player_multi_proc", false);
        AppMethodBeat.o(20299);
        return enabled;
    }

    // 1 enables, 2 disables multi-process playback; any other value leaves the stored setting unchanged
    public static void initMultiProcFromDevice() {
        AppMethodBeat.i(20307);
        int type = PlayerProcConfig.getMultiProcMode();
        if (type == 1) {
            setMultiProcEnabled(true);
        } else if (type == 2) {
            setMultiProcEnabled(false);
        }
        AppMethodBeat.o(20307);
    }
}
