/*
 * Carries an audio stream together with an SDK error code under module 10000, so whoever handles
 * the error can get back the stream it concerns.
 */
package com.norlelor.video.app.player.business.multievent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class AudioStreamError
  extends SdkError
{
  private IAudioStream audioStream;
  
  public AudioStreamError(IAudioStream audioStream, int code)
  {
    AppMethodBeat.i(72576);
    setModule(10000);
    setCode(code);
    this.audioStream = audioStream;
    AppMethodBeat.o(72576);
  }
  
  public IAudioStream getAudioStream()
  {
    return this.audioStream;
  }
  
  @Override
  public String getErrorInfo()
  {
    AppMethodBeat.i(72579);
    // The message ignores both the stream and the code and is always the string resource named
    // dolby.
    String errorInfo = ResourceUtil.getStr(R.string.dolby);
    AppMethodBeat.o(72579);
    return errorInfo;
  }
}
