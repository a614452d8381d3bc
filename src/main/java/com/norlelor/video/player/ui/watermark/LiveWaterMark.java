package com.norlelor.video.player.ui.watermark;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.ads.utils.ScaleUtils;
import com.gitvvideo.letv.R;

/**
 * Top-right live watermark. It is visible only while shouldShow is set, no ad is playing and
 * enabled is true.
 */
public class LiveWaterMark
  implements IMediaPlayer.OnStateChangedListener
{
  private Context context;
  private boolean enabled;
  private String logTag;
  private ViewGroup parent;
  private boolean shouldShow;
  private boolean adShowing;
  private WaterMarkTextView waterMark;

  public LiveWaterMark(Context paramContext, ViewGroup paramViewGroup)
  {
    AppMethodBeat.i(49367);
    logTag = "LiveWaterMark/@";
    shouldShow = false;
    // Starts true so nothing shows until onStarted or onResumed clears it.
    adShowing = true;
    enabled = false;
    LogUtils.d(logTag, " LiveWaterMark");
    context = paramContext;
    parent = paramViewGroup;
    waterMark = new WaterMarkTextView(context);
    waterMark.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_base_live_water_mark");
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
    // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5).
    layoutParams.gravity = 53;
    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_56dp);
    layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_56dp);
    parent.addView(waterMark, layoutParams);
    waterMark.setTextColor(context.getResources().getColor(R.color.color_99FFFFFF));
    waterMark.setText(R.string.live_water_text);
    // 8 is View.GONE.
    waterMark.setVisibility(8);
    // Enabled by default only for build type 1; setEnabled can override this later.
    if (Build.getBuildType() == 1)
      enabled = true;
    AppMethodBeat.o(49367);
  }

  private void hideView()
  {
    AppMethodBeat.i(49402);
    if (waterMark != null)
      waterMark.setVisibility(8);
    AppMethodBeat.o(49402);
  }

  private void showView()
  {
    AppMethodBeat.i(49396);
    if (waterMark != null)
      waterMark.setVisibility(0);
    AppMethodBeat.o(49396);
  }

  public boolean onError(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia, ISdkError paramISdkError)
  {
    return false;
  }

  public void onAdEnd(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia, int paramInt)
  {
  }

  public void onAdPaused(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onAdResumed(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onAdStarted(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia, int paramInt)
  {
    // Only records the flag. An already visible mark stays visible until show() runs again.
    adShowing = true;
  }

  public void onCompleted(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia1, IMedia paramIMedia2)
  {
  }

  public void onPaused(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onPrepared(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onPreparing(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onResumed(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
    AppMethodBeat.i(49488);
    LogUtils.d(logTag, "  onResumed ");
    adShowing = false;
    show();
    AppMethodBeat.o(49488);
  }

  public void onSleeped(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onStarted(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia, boolean paramBoolean)
  {
    AppMethodBeat.i(49472);
    LogUtils.d(logTag, "  onStarted ");
    adShowing = false;
    show();
    AppMethodBeat.o(49472);
  }

  public void onStopped(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onStopping(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  public void onWakeuped(IMediaPlayer paramIMediaPlayer, IMedia paramIMedia)
  {
  }

  /**
   * Leaves waterMark null. show() and hide() tolerate that, but switchScreen dereferences it and
   * must not run after release.
   */
  public void release()
  {
    AppMethodBeat.i(49410);
    LogUtils.d(logTag, "release");
    if (waterMark != null)
    {
      parent.removeView(waterMark);
      waterMark = null;
    }
    AppMethodBeat.o(49410);
  }

  public void setEnabled(boolean paramBoolean)
  {
    enabled = paramBoolean;
  }

  /**
   * Only records the request; call show() to apply it.
   */
  public void setShouldShow(boolean paramBoolean)
  {
    AppMethodBeat.i(49374);
    LogUtils.d(logTag, "setShouldShow = " + paramBoolean);
    shouldShow = paramBoolean;
    AppMethodBeat.o(49374);
  }

  // Visible only when requested, no ad is playing and the build allows it.
  public void show()
  {
    AppMethodBeat.i(49388);
    LogUtils.d(logTag, "show(),mShouldShow = " + shouldShow + ",mAdShowing = " + adShowing);
    if ((shouldShow) && (!adShowing) && (enabled))
    {
      showView();
      AppMethodBeat.o(49388);
      return;
    }
    hideView();
    AppMethodBeat.o(49388);
  }

  /**
   * Full screen forces ratio 1. Margins scale linearly: an 84px dimen at ratio 0.5 gives 42px.
   */
  public void switchScreen(boolean paramBoolean, float paramFloat)
  {
    AppMethodBeat.i(49418);
    LogUtils.d(logTag, "switchScreen = " + paramBoolean + "ratio = " + paramFloat);
    if (paramBoolean)
      paramFloat = 1.0F;
    int i = (int)(ResourceUtil.getDimen(R.dimen.dimen_56dp) * paramFloat);
    int j = (int)(ResourceUtil.getDimen(R.dimen.dimen_56dp) * paramFloat);
    waterMark.updateTextSize(ScaleUtils.getScale(0.75F, paramFloat));
    // The cast holds because the view was added with FrameLayout.LayoutParams in the constructor.
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)waterMark.getLayoutParams();
    localLayoutParams.width = -2;
    localLayoutParams.height = -2;
    localLayoutParams.rightMargin = j;
    localLayoutParams.topMargin = i;
    waterMark.setLayoutParams(localLayoutParams);
    AppMethodBeat.o(49418);
  }
}
