/*
 * Static feature switches: every method returns a fixed boolean, and only the leak-monitor check
 * looks at the device's SDK level first, to log an error.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.os.Build;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ModuleConfig {
    public static boolean isSupportAccount() {
        return false;
    }

    public static boolean isSupportToBVoice() {
        return true;
    }

    public static boolean isSupportWatchTrack() {
        return true;
    }

    public static boolean isSupportHomeaiVoice() {
        return false;
    }

    public static boolean isHuawei() {
        return false;
    }

    public static boolean isSupportLeakMonitor() {
        AppMethodBeat.i(63766);
        // Outside API 21 to 30 an error is logged under the LeakMonitor tag; both paths still
        // return false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            LogUtils.e(IModuleConstants.MODULE_NAME_LEAK_MONITOR, "android sdk version not supported!");
            AppMethodBeat.o(63766);
            return false;
        }
        AppMethodBeat.o(63766);
        return false;
    }
}
