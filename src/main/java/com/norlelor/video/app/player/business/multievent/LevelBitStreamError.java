/*
 * Carries a level bit stream with an SDK error code under module 10000, the same module
 * AudioStreamError uses, and builds its message from that stream.
 */
package com.norlelor.video.app.player.business.multievent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.SdkError;

public class LevelBitStreamError
  extends SdkError
{
  private ILevelBitStream levelBitStream;
  
  public LevelBitStreamError(ILevelBitStream levelBitStream, int code)
  {
    AppMethodBeat.i(83934);
    setModule(10000);
    setCode(code);
    this.levelBitStream = levelBitStream;
    AppMethodBeat.o(83934);
  }
  
  public ILevelBitStream getLevelBitStream()
  {
    return this.levelBitStream;
  }
  
  @Override
  public String getErrorInfo()
  {
    AppMethodBeat.i(83937);
    // The message is the stream's front name; a null stream fails with NullPointerException here,
    // not in the constructor.
    String frontName = this.levelBitStream.getFrontName();
    AppMethodBeat.o(83937);
    return frontName;
  }
}
