/*
 * Returns native player logs as strings through two synchronized static methods that share the
 * class lock, so calls never overlap. Both return an empty string when the player SDK is not
 * initialized or when reading the native log throws. getPumaLog always reads log type 2 and prints
 * it only in debug mode.
 */
package com.norlelor.video.app.epg;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PlayerLogProvider
{
  public static synchronized String getPlayerLog(int type)
  {
    AppMethodBeat.i(28374);
    if (!PlayerInterfaceProvider.getPlayerSdk().isInitialized())
    {
      AppMethodBeat.o(28374);
      return "";
    }
    String log = "";
    try
    {
      String nativeLog = PlayerInterfaceProvider.getPlayUtil().getNativeLog(type);
      log = nativeLog;
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
    }
    // Unlike getPumaLog, the result is passed to LogUtils.d without a debug check.
    LogUtils.d("GalaPlayerLogProvider", new Object[] { "getPlayerLog(): type = ", Integer.valueOf(type), "\n", log });
    AppMethodBeat.o(28374);
    return log;
  }
  
  public static synchronized String getPumaLog()
  {
    AppMethodBeat.i(28387);
    if (!PlayerInterfaceProvider.getPlayerSdk().isInitialized())
    {
      AppMethodBeat.o(28387);
      return "";
    }
    String log = "";
    try
    {
      String nativeLog = PlayerInterfaceProvider.getPlayUtil().getNativeLog(2);
      log = nativeLog;
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
    }
    // The log is printed only when debug logging is on.
    if (LogUtils.mIsDebug) {
      LogUtils.d("GalaPlayerLogProvider", new Object[] { "getPumaLog():\n", log });
    }
    AppMethodBeat.o(28387);
    return log;
  }
}
