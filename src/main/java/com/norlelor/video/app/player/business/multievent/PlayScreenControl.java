package com.norlelor.video.app.player.business.multievent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.DlnaKeyEvent;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;

import java.util.List;
import java.util.Map;

/**
 * Routes multi-screen callbacks to three places. Requests (and the view index, stop and release
 * calls and audio track lists) go to the delegate, and pushed videos and readiness go to the
 * filter. All playback controls go to the player helper, which may be
 * unset.
 */
public class PlayScreenControl
  implements MultiScreenListener
{
  private final MultiScreenListener<?> delegate;
  /**
   * Not final and may be null. Every method reads it once into a local, so the null check and the
   * call use the same helper.
   */
  private IPlayerMultiEventHelper playerHelper;
  private final PushVideoFilter pushCallback;
  private final String tag;
  
  public void setHelper(IMultiEventHelper paramIMultiEventHelper)
  {
    AppMethodBeat.i(78261);
    // A helper that is not an IPlayerMultiEventHelper throws ClassCastException here. Null passes
    // the cast and clears the helper.
    setPlayerHelper((IPlayerMultiEventHelper)paramIMultiEventHelper);
    AppMethodBeat.o(78261);
  }
  
  public PlayScreenControl(MultiScreenListener<?> paramMultiScreenListener, PushVideoFilter paramPushVideoFilter)
  {
    AppMethodBeat.i(78218);
    // The identity hash keeps log lines from separate instances apart.
    this.tag = ("PlayScreenControl@" + Integer.toHexString(hashCode()));
    this.delegate = paramMultiScreenListener;
    this.pushCallback = paramPushVideoFilter;
    AppMethodBeat.o(78218);
  }
  
  /**
   * Null is accepted. Until a new helper is set, controls do nothing and queries return defaults.
   */
  public void setPlayerHelper(IPlayerMultiEventHelper paramIPlayerMultiEventHelper)
  {
    AppMethodBeat.i(78219);
    LogUtils.i(this.tag, new Object[] { "setHelper: ", paramIPlayerMultiEventHelper });
    this.playerHelper = paramIPlayerMultiEventHelper;
    AppMethodBeat.o(78219);
  }
  
  @Override
  public boolean onPushVideoList(List paramList)
  {
    AppMethodBeat.i(78221);
    boolean bool = this.pushCallback.handlePushVideos(paramList);
    AppMethodBeat.o(78221);
    return bool;
  }
  
  @Override
  public void onRequest(MSMessage.RequestKind paramRequestKind, String paramString)
  {
    AppMethodBeat.i(78222);
    this.delegate.onRequest(paramRequestKind, paramString);
    AppMethodBeat.o(78222);
  }
  
  @Override
  public void onSeekEvent(MSMessage.KeyKind paramKeyKind)
  {
    AppMethodBeat.i(78224);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null) {
      localHelper.onDlnaKeyEvent(DlnaKeyEvent.SCROLL, paramKeyKind);
    }
    AppMethodBeat.o(78224);
  }
  
  @Override
  public boolean onResolutionChanged(String paramString1, String paramString2)
  {
    AppMethodBeat.i(78226);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onResolutionChanged(paramString1, paramString2)))
    {
      AppMethodBeat.o(78226);
      return true;
    }
    AppMethodBeat.o(78226);
    return false;
  }
  
  @Override
  public boolean onViewChanged(int paramInt)
  {
    AppMethodBeat.i(78228);
    LogUtils.d(this.tag, new Object[] { "onViewChanged，multiEventHelper=", this.playerHelper, ",viewId=", Integer.valueOf(paramInt) });
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null)
    {
      localHelper.onSwitchViewScene(paramInt);
      AppMethodBeat.o(78228);
      return true;
    }
    AppMethodBeat.o(78228);
    return false;
  }
  
  @Override
  public long getSeekPosition()
  {
    AppMethodBeat.i(78229);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    long l = localHelper != null ? localHelper.getPlayPosition() : 0L;
    AppMethodBeat.o(78229);
    return l;
  }
  
  public int getDuration()
  {
    AppMethodBeat.i(78230);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    int i = localHelper != null ? localHelper.getDuration() : 0;
    AppMethodBeat.o(78230);
    return i;
  }
  
  @Override
  public boolean onSeekChanged(long paramLong)
  {
    AppMethodBeat.i(78232);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSeekChanged(paramLong)))
    {
      AppMethodBeat.o(78232);
      return true;
    }
    AppMethodBeat.o(78232);
    return false;
  }
  
  public boolean isVideoReady()
  {
    AppMethodBeat.i(78235);
    boolean bool = this.pushCallback.isVideoReady();
    AppMethodBeat.o(78235);
    return bool;
  }
  
  @Override
  public boolean onKeyChanged(int paramInt)
  {
    AppMethodBeat.i(78238);
    LogUtils.d(this.tag, new Object[] { "onKeyChanged，multiEventHelper=", this.playerHelper, ",keycode=", Integer.valueOf(paramInt) });
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onKeyChanged(paramInt)))
    {
      AppMethodBeat.o(78238);
      return true;
    }
    AppMethodBeat.o(78238);
    return false;
  }
  
  public void pause()
  {
    AppMethodBeat.i(78241);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null) {
      localHelper.pause();
    }
    AppMethodBeat.o(78241);
  }
  
  public void start()
  {
    AppMethodBeat.i(78242);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null) {
      localHelper.start();
    }
    AppMethodBeat.o(78242);
  }
  
  @Override
  @Deprecated
  public boolean onSetAudioTrack(AudioInfo paramAudioInfo)
  {
    AppMethodBeat.i(78244);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetAudioTrack(paramAudioInfo)))
    {
      AppMethodBeat.o(78244);
      return true;
    }
    AppMethodBeat.o(78244);
    return false;
  }
  
  @Override
  public boolean onSetAudioTrackNew(String paramString)
  {
    AppMethodBeat.i(78246);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetAudioTrackNew(paramString)))
    {
      AppMethodBeat.o(78246);
      return true;
    }
    AppMethodBeat.o(78246);
    return false;
  }
  
  public boolean onFeedback(String paramString)
  {
    AppMethodBeat.i(78248);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onFeedback(paramString)))
    {
      AppMethodBeat.o(78248);
      return true;
    }
    AppMethodBeat.o(78248);
    return false;
  }
  
  @Override
  public void onSetPlayRate(float paramFloat)
  {
    AppMethodBeat.i(78251);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null) {
      localHelper.onSetPlayRate(paramFloat);
    }
    AppMethodBeat.o(78251);
  }
  
  @Override
  public boolean onSetDolby(boolean paramBoolean)
  {
    AppMethodBeat.i(78252);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetDolby(paramBoolean)))
    {
      AppMethodBeat.o(78252);
      return true;
    }
    AppMethodBeat.o(78252);
    return false;
  }
  
  @Override
  public boolean onSetDanmaku(boolean paramBoolean)
  {
    AppMethodBeat.i(78255);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetDanmaku(paramBoolean)))
    {
      AppMethodBeat.o(78255);
      return true;
    }
    AppMethodBeat.o(78255);
    return false;
  }
  
  @Override
  public boolean onChangeDanmakuConfig(Map paramMap)
  {
    AppMethodBeat.i(78257);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onChangeDanmakuConfig(paramMap)))
    {
      AppMethodBeat.o(78257);
      return true;
    }
    AppMethodBeat.o(78257);
    return false;
  }
  
  @Override
  public Map onGetDanmakuConfig()
  {
    AppMethodBeat.i(78259);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper == null)
    {
      AppMethodBeat.o(78259);
      return null;
    }
    Map localMap = localHelper.onGetDanmakuConfig();
    AppMethodBeat.o(78259);
    return localMap;
  }
  
  @Override
  public int getViewIndex()
  {
    return this.delegate.getViewIndex();
  }
  
  @Override
  public boolean onStopPush()
  {
    return this.delegate.onStopPush();
  }
  
  @Override
  public void onRelease()
  {
    this.delegate.onRelease();
  }
  
  @Override
  public void onStopPlayback()
  {
    this.delegate.onStopPlayback();
  }
  
  @Override
  public boolean onSetAudioTrackList(String paramString)
  {
    return this.delegate.onSetAudioTrackList(paramString);
  }
  
  /**
   * Supplied by the owner. It handles pushed videos and reports readiness on its own, whether or
   * not a player helper is set.
   */
  public static abstract interface PushVideoFilter
  {
    public abstract boolean handlePushVideos(List<BasePushVideo> paramList);
    
    public abstract boolean isVideoReady();
  }
}
