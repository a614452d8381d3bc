/*
 * Fetches native player log text through PlayerUtilImpl and returns "" when the player SDK is not
 * initialized or when the fetch throws, after printing the stack trace. Both methods are static
 * synchronized, so they lock on the class and never run at the same time.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.external.feature.PlayerUtilImpl;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class PlayerNativeLogUtils
{
    public static synchronized String getPlayerLog3(int logType)
    {
        AppMethodBeat.i(72515);

        String log = "";
        if (!PlayerSdkImpl.getInstance().isInitialized()) {
            AppMethodBeat.o(72515);
            return "";
        }

        try
        {
            log = PlayerUtilImpl.getInstance().getNativeLog(logType);
        } catch (Exception e) {
            // log keeps its initial "", so the caller gets an empty string instead of the
            // exception.
            ThrowableExtension.printStackTrace(e);
        }

        LogUtils.d("PlayerNativeLogUtils", new Object[] { "getPlayerLog(): type = ", Integer.valueOf(logType), "\n", log });

        AppMethodBeat.o(72515);
        return log;
    }

    public static synchronized String getPumaLog3()
    {
        AppMethodBeat.i(72518);

        String log = "";
        if (!PlayerSdkImpl.getInstance().isInitialized()) {
            AppMethodBeat.o(72518);
            return "";
        }

        try
        {
            // Uses the fixed log type 2, and the result goes to the debug log only when
            // LogUtils.mIsDebug is set, whereas getPlayerLog3 always calls LogUtils.d.
            log = PlayerUtilImpl.getInstance().getNativeLog(2);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d("PlayerNativeLogUtils", new Object[] { "getPumaLog():\n", log });
        }

        AppMethodBeat.o(72518);
        return log;
    }
}
