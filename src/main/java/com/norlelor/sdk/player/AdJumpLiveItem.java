/*
 * Plain holder of a live program id with start and end times, whose toString prints all three as
 * AdJumpLiveInfo{...}.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class AdJumpLiveItem
{
  public String liveQipuId;
  public long startTime;
  public long endTime;
  
  @Override
  public String toString()
  {
    AppMethodBeat.i(1055);
    String jumpLiveInfo = "AdJumpLiveInfo{id=" + this.liveQipuId + ", startTime=" + this.startTime + ", endTime=" + this.endTime + "}";
    AppMethodBeat.o(1055);
    return jumpLiveInfo;
  }
}
