/*
 * Adds a fixed text label to the top-right corner of the given parent view and shows or hides it
 * from player state callbacks. show() decides visibility from three flags: shouldShow, set by
 * callers; adShowing, set when an ad starts and cleared when playback starts or resumes; and
 * enabled, taken from the build type or from setEnabled. Only onStarted and onResumed re-evaluate
 * visibility, so flag changes made elsewhere take effect at the next show() call. switchScreen
 * rescales margins and text for a zoom ratio, and release detaches the label for good.
 */
package com.norlelor.video.player.ui.watermark;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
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

  public LiveWaterMark(Context hostContext, ViewGroup parentView)
  {
    AppMethodBeat.i(49367);
    logTag = "LiveWaterMark/@";
    shouldShow = false;
    // Starting as true keeps the label hidden until onStarted or onResumed clears the flag, even
    // if show() is called first.
    adShowing = true;
    enabled = false;
    LogUtils.d(logTag, " LiveWaterMark");
    context = hostContext;
    parent = parentView;
    waterMark = new WaterMarkTextView(context);
    waterMark.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_base_live_water_mark");
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_56dp);
    layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_56dp);
    // The label is added hidden here, and the parent holds it until release removes it.
    parent.addView(waterMark, layoutParams);
    waterMark.setTextColor(context.getResources().getColor(R.color.color_99FFFFFF));
    waterMark.setText(R.string.live_water_text);
    waterMark.setVisibility(View.GONE);
    // Only this build type turns the label on by default; setEnabled can change that afterwards.
    if (Build.getBuildType() == 1)
      enabled = true;
    AppMethodBeat.o(49367);
  }

  private void hideView()
  {
    AppMethodBeat.i(49402);
    // The null check turns showing or hiding into a no-op once release has dropped the view.
    if (waterMark != null)
      waterMark.setVisibility(View.GONE);
    AppMethodBeat.o(49402);
  }

  private void showView()
  {
    AppMethodBeat.i(49396);
    if (waterMark != null)
      waterMark.setVisibility(View.VISIBLE);
    AppMethodBeat.o(49396);
  }

  public boolean onError(IMediaPlayer player, IMedia media, ISdkError error)
  {
    return false;
  }

  public void onAdEnd(IMediaPlayer player, IMedia media, int state)
  {
  }

  public void onAdPaused(IMediaPlayer player, IMedia media)
  {
  }

  public void onAdResumed(IMediaPlayer player, IMedia media)
  {
  }

  public void onAdStarted(IMediaPlayer player, IMedia media, int index)
  {
    // This only records the ad; the label stays as it is until the next show() call hides it.
    adShowing = true;
  }

  public void onCompleted(IMediaPlayer player, IMedia old, IMedia now)
  {
  }

  public void onPaused(IMediaPlayer player, IMedia media)
  {
  }

  public void onPrepared(IMediaPlayer player, IMedia media)
  {
  }

  public void onPreparing(IMediaPlayer player, IMedia media)
  {
  }

  public void onResumed(IMediaPlayer player, IMedia media)
  {
    AppMethodBeat.i(49488);
    LogUtils.d(logTag, "  onResumed ");
    adShowing = false;
    show();
    AppMethodBeat.o(49488);
  }

  public void onSleeped(IMediaPlayer player, IMedia media)
  {
  }

  public void onStarted(IMediaPlayer player, IMedia media, boolean isFullScreen)
  {
    AppMethodBeat.i(49472);
    LogUtils.d(logTag, "  onStarted ");
    adShowing = false;
    show();
    AppMethodBeat.o(49472);
  }

  public void onStopped(IMediaPlayer player, IMedia media)
  {
  }

  public void onStopping(IMediaPlayer player, IMedia media)
  {
  }

  public void onWakeuped(IMediaPlayer player, IMedia media)
  {
  }

  public void release()
  {
    AppMethodBeat.i(49410);
    LogUtils.d(logTag, "release");
    // Removes the label and drops the reference; after this, show() does nothing, but switchScreen
    // dereferences waterMark and has to be called before release.
    if (waterMark != null)
    {
      parent.removeView(waterMark);
      waterMark = null;
    }
    AppMethodBeat.o(49410);
  }

  public void setEnabled(boolean enable)
  {
    enabled = enable;
  }

  public void setShouldShow(boolean showRequested)
  {
    AppMethodBeat.i(49374);
    LogUtils.d(logTag, "setShouldShow = " + showRequested);
    // This only stores the request; it takes effect at the next show() call or playback start.
    shouldShow = showRequested;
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

  public void switchScreen(boolean isFullScreen, float ratio)
  {
    AppMethodBeat.i(49418);
    LogUtils.d(logTag, "switchScreen = " + isFullScreen + "ratio = " + ratio);
    // Full screen always uses the unscaled margins, whatever ratio is passed in.
    if (isFullScreen)
      ratio = 1.0F;
    // Both margins scale the same 56dp value, truncated toward zero; for example, if it resolves
    // to 84 px and ratio is 0.5, each margin becomes 42 px.
    int topMargin = (int)(ResourceUtil.getDimen(R.dimen.dimen_56dp) * ratio);
    int rightMargin = (int)(ResourceUtil.getDimen(R.dimen.dimen_56dp) * ratio);
    waterMark.updateTextSize(ScaleUtils.getScale(0.75F, ratio));
    // The cast relies on the parent keeping the FrameLayout.LayoutParams added in the constructor;
    // setLayoutParams makes the new margins trigger a layout.
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)waterMark.getLayoutParams();
    localLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
    localLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    localLayoutParams.rightMargin = rightMargin;
    localLayoutParams.topMargin = topMargin;
    waterMark.setLayoutParams(localLayoutParams);
    AppMethodBeat.o(49418);
  }
}
