/*
 * Holds two static flags: debugEnabled, copied from DebugFlags.isDebug when the class loads, and
 * featureEnabled, which is always true.
 */
package com.norlelor.video.app.epg;

import com.norlelor.video.lib.share.utils.DebugFlags;

public class EpgFlags
{
  public static final boolean debugEnabled = DebugFlags.isDebug;
  public static final boolean featureEnabled;
  
  static
  {
    featureEnabled = true;
  }
}
