/*
 * Adapts multi-screen listener callbacks for a player whose helper can be attached after
 * construction and replaced later through setPlayerHelper or setHelper. Each helper-backed method
 * reads the mutable field once into a local, so the null check and the call act on the same
 * reference. While no helper is set, boolean handlers return false, position and duration read 0,
 * the danmaku config is null and void controls do nothing. The delegate and the filter are final
 * and used without null checks, so both must be supplied.
 */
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
  /**
   * Takes every call the player helper does not own; it is never null-checked, so a null listener
   * throws NullPointerException on first use.
   */
  private final MultiScreenListener<?> delegate;
  /**
   * Not final and may be null; every reader copies it to a local before testing it.
   */
  private IPlayerMultiEventHelper playerHelper;
  private final PushVideoFilter pushCallback;
  private final String tag;
  
  /**
   * The cast means a helper that is not an IPlayerMultiEventHelper throws ClassCastException here,
   * while null passes the cast and clears the helper.
   */
  public void setHelper(IMultiEventHelper helper)
  {
    AppMethodBeat.i(78261);
    setPlayerHelper((IPlayerMultiEventHelper)helper);
    AppMethodBeat.o(78261);
  }
  
  public PlayScreenControl(MultiScreenListener<?> listener, PushVideoFilter pushVideoFilter)
  {
    AppMethodBeat.i(78218);
    // Appending the hex hash code keeps each instance's log lines apart; a hash code of 255 gives
    // PlayScreenControl@ff.
    this.tag = ("PlayScreenControl@" + Integer.toHexString(hashCode()));
    this.delegate = listener;
    this.pushCallback = pushVideoFilter;
    AppMethodBeat.o(78218);
  }
  
  /**
   * Replaces any earlier helper; passing null sends every helper-backed method back to its
   * fallback result.
   */
  public void setPlayerHelper(IPlayerMultiEventHelper helper)
  {
    AppMethodBeat.i(78219);
    LogUtils.i(this.tag, new Object[] { "setHelper: ", helper });
    this.playerHelper = helper;
    AppMethodBeat.o(78219);
  }
  
  @Override
  public boolean onPushVideoList(List pushVideos)
  {
    AppMethodBeat.i(78221);
    // The raw list is handed on unchecked as a list of BasePushVideo, and the filter's answer is
    // returned as it is.
    boolean handled = this.pushCallback.handlePushVideos(pushVideos);
    AppMethodBeat.o(78221);
    return handled;
  }
  
  @Override
  public void onRequest(MSMessage.RequestKind kind, String params)
  {
    AppMethodBeat.i(78222);
    this.delegate.onRequest(kind, params);
    AppMethodBeat.o(78222);
  }
  
  @Override
  public void onSeekEvent(MSMessage.KeyKind key)
  {
    AppMethodBeat.i(78224);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null) {
      // Every seek key from the sender reaches the helper as a SCROLL key event.
      localHelper.onDlnaKeyEvent(DlnaKeyEvent.SCROLL, key);
    }
    AppMethodBeat.o(78224);
  }
  
  @Override
  public boolean onResolutionChanged(String type, String level)
  {
    AppMethodBeat.i(78226);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    // The short-circuit skips the helper call when none is set, so false means either no helper or
    // a helper that refused the change.
    if ((localHelper != null) && (localHelper.onResolutionChanged(type, level)))
    {
      AppMethodBeat.o(78226);
      return true;
    }
    AppMethodBeat.o(78226);
    return false;
  }
  
  @Override
  public boolean onViewChanged(int viewId)
  {
    AppMethodBeat.i(78228);
    LogUtils.d(this.tag, new Object[] { "onViewChanged，multiEventHelper=", this.playerHelper, ",viewId=", Integer.valueOf(viewId) });
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if (localHelper != null)
    {
      // True as soon as a helper exists; the outcome of the view switch is not checked.
      localHelper.onSwitchViewScene(viewId);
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
    // Without a helper the reported position is 0.
    long position = localHelper != null ? localHelper.getPlayPosition() : 0L;
    AppMethodBeat.o(78229);
    return position;
  }
  
  public int getDuration()
  {
    AppMethodBeat.i(78230);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    // Duration also falls back to 0, so this value alone cannot tell an unset helper from a
    // zero-length video.
    int duration = localHelper != null ? localHelper.getDuration() : 0;
    AppMethodBeat.o(78230);
    return duration;
  }
  
  @Override
  public boolean onSeekChanged(long position)
  {
    AppMethodBeat.i(78232);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    // The seek only counts as handled when a helper exists and accepts the position.
    if ((localHelper != null) && (localHelper.onSeekChanged(position)))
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
    // Readiness comes from the push filter, not the player helper, so it answers even while no
    // helper is set.
    boolean ready = this.pushCallback.isVideoReady();
    AppMethodBeat.o(78235);
    return ready;
  }
  
  @Override
  public boolean onKeyChanged(int keyCode)
  {
    AppMethodBeat.i(78238);
    // Logging comes before the null check, so a key that arrives while no helper is set still
    // appears in the log with a null helper.
    LogUtils.d(this.tag, new Object[] { "onKeyChanged，multiEventHelper=", this.playerHelper, ",keycode=", Integer.valueOf(keyCode) });
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onKeyChanged(keyCode)))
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
    // Pause, and start below, are silently dropped while no helper is set.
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
  public boolean onSetAudioTrack(AudioInfo audio)
  {
    // The deprecated form passes an AudioInfo, while onSetAudioTrackNew below takes the track as a
    // string; both report false without a helper.
    AppMethodBeat.i(78244);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetAudioTrack(audio)))
    {
      AppMethodBeat.o(78244);
      return true;
    }
    AppMethodBeat.o(78244);
    return false;
  }
  
  @Override
  public boolean onSetAudioTrackNew(String audioTrack)
  {
    AppMethodBeat.i(78246);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetAudioTrackNew(audioTrack)))
    {
      AppMethodBeat.o(78246);
      return true;
    }
    AppMethodBeat.o(78246);
    return false;
  }
  
  public boolean onFeedback(String feedback)
  {
    AppMethodBeat.i(78248);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onFeedback(feedback)))
    {
      AppMethodBeat.o(78248);
      return true;
    }
    AppMethodBeat.o(78248);
    return false;
  }
  
  @Override
  public void onSetPlayRate(float rate)
  {
    AppMethodBeat.i(78251);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    // A rate change returns nothing, so callers get no sign of whether a helper applied it.
    if (localHelper != null) {
      localHelper.onSetPlayRate(rate);
    }
    AppMethodBeat.o(78251);
  }
  
  @Override
  public boolean onSetDolby(boolean enable)
  {
    AppMethodBeat.i(78252);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetDolby(enable)))
    {
      AppMethodBeat.o(78252);
      return true;
    }
    AppMethodBeat.o(78252);
    return false;
  }
  
  @Override
  public boolean onSetDanmaku(boolean enable)
  {
    AppMethodBeat.i(78255);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onSetDanmaku(enable)))
    {
      AppMethodBeat.o(78255);
      return true;
    }
    AppMethodBeat.o(78255);
    return false;
  }
  
  @Override
  public boolean onChangeDanmakuConfig(Map config)
  {
    AppMethodBeat.i(78257);
    IPlayerMultiEventHelper localHelper = this.playerHelper;
    if ((localHelper != null) && (localHelper.onChangeDanmakuConfig(config)))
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
    // Null, not an empty map, comes back when no helper is set, so callers must check before
    // reading entries.
    if (localHelper == null)
    {
      AppMethodBeat.o(78259);
      return null;
    }
    Map config = localHelper.onGetDanmakuConfig();
    AppMethodBeat.o(78259);
    return config;
  }
  
  @Override
  public int getViewIndex()
  {
    // Unlike the playback calls, these delegate methods have no fallback and need a non-null
    // delegate.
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
  public boolean onSetAudioTrackList(String audioTracks)
  {
    // Whole audio track lists go to the delegate, while setting a single track goes to the helper.
    return this.delegate.onSetAudioTrackList(audioTracks);
  }
  
  /**
   * Supplied to the constructor; answers both the pushed video list and the readiness query.
   */
  public static abstract interface PushVideoFilter
  {
    public abstract boolean handlePushVideos(List<BasePushVideo> pushVideos);
    
    public abstract boolean isVideoReady();
  }
}
