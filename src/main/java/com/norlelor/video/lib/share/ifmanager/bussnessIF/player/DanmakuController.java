/*
 * Turns danmaku on or off, reads and updates its settings as a string map, and reports state
 * changes as int codes to the StateChangeListener it is given.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import java.util.Map;

public abstract interface DanmakuController
{
  public static abstract interface StateChangeListener
  {
    public abstract void onStateChanged(int paramInt);
  }

  public abstract boolean setDanmakuEnabled(boolean paramBoolean);

  public abstract boolean updateConfig(Map<String, String> paramMap);

  public abstract void setListener(DanmakuController.StateChangeListener paramDanmakuStateListener);

  public abstract Map getConfig();
}
