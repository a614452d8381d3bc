/*
 * Shows a record-number text label at the bottom-right of a parent view, raised above the gap
 * below the video surface, for a limited time after playback begins. On-demand media get the
 * number from onPlayInfoReady. Live media get it from a live-detail request sent in onStarted,
 * whose callback posts message 1 to the main-thread handler to show the label and message 2 to
 * report the watermark decision to the ShowListener. For live media with an OnLiveInfoListener, a
 * repeating poll request reports the program end time. showState (0 not yet shown, 1 showing, 2
 * hidden) lets each playback show the label once, and stop, error and completion reset it to 0.
 */
package com.norlelor.video.player.ui.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.PlayInfo;
import com.norlelor.sdk.player.data.common.IAPIDataFetchTask;
import com.norlelor.sdk.player.data.common.INetworkDataCallback;
import com.norlelor.sdk.player.data.common.NetworkData;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.PlayerSdkImpl;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.watermark.MarkerLayout;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ProgramRecordNumberView
  implements IMediaPlayer.OnPlayInfoListener, IMediaPlayer.OnStateChangedListener
{
  /**
   * Pixel size of the 56dp dimension: used unscaled at construction and multiplied by the zoom
   * ratio in switchScreen.
   */
  private final int baseMargin;
  protected Context context;
  /**
   * When true, every poll response is treated as next = 0, which falls back to the 5 minute
   * interval.
   */
  private boolean disablePoll;
  /**
   * Picks the live_record_num prefix (true) or the program_record_num prefix (false) for live
   * numbers; it is read only when setRecordNumber runs.
   */
  private boolean displayLiveSample;
  private UiHandler handler;
  private ViewGroup parent;
  private IMediaPlayer player;
  private Runnable pollRunnable;
  private View surfaceView;
  private ViewGroup surfaceViewParent;
  /**
   * Set in onStarted for polled live media and cleared in onStopped; fetchLivePoll does nothing
   * while it is empty.
   */
  private String liveProgramId;
  private WeakReference<IMediaPlayer.OnLiveInfoListener> liveInfoListener;
  private boolean adShowing;
  private ShowListener showListener;
  /**
   * The surface gap and the zoom ratio are measured in switchScreen only while showState is 0, and
   * later switches reuse them.
   */
  private int surfaceViewBottomMargin;
  private float zoomRatio;
  private final String logTag =  "Player/UI/ProgramRecordNumberView";
  private String recordNumber = "";
  private WaterMarkTextView waterMark;
  private boolean watermarkEnabled;
  private boolean isLive;
  /**
   * 0 before the label has been shown in the current playback, stateShowing after scheduleShow
   * starts it, stateHidden after hide; scheduleShow only acts from 0.
   */
  private int showState;
  private final int stateShowing = 1;
  private final int stateHidden = 2;
  /**
   * scheduleShow posts this with its delay, so the label goes away on its own after that time.
   */
  private final Runnable hideRunnable = new Runnable()
  {
    public void run()
    {
      AppMethodBeat.i(49540);
      ProgramRecordNumberView.this.hide();
      AppMethodBeat.o(49540);
    }
  };

  public ProgramRecordNumberView(Context hostContext, ViewGroup parentView, ViewGroup surfaceParent, View surface, boolean pollDisabled)
  {
    AppMethodBeat.i(49644);
    showState = 0;
    displayLiveSample = true;
    isLive = false;
    adShowing = true;
    watermarkEnabled = false;
    pollRunnable = new Runnable()
    {
      public void run()
      {
        AppMethodBeat.i(49554);
        LogUtils.d("Player/UI/ProgramRecordNumberView", "mLivePollRunnable.run()");
        fetchLivePoll();
        AppMethodBeat.o(49554);
      }
    };
    LogUtils.d(logTag, "init parent.getBottom() = " + parentView.getBottom() + ",surfaceviewParent.getBottom() =" + surfaceParent.getBottom() + ", surfaceView.getBottom() =" + surface.getBottom());
    context = hostContext;
    parent = parentView;
    surfaceView = surface;
    surfaceViewParent = surfaceParent;
    disablePoll = pollDisabled;
    waterMark = new WaterMarkTextView(context);
    waterMark.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_base_program_record");
    // Bound to the main looper, so the timed hide, the polls and the messages sent from network
    // callbacks all run on the UI thread.
    handler = new UiHandler(Looper.getMainLooper());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    baseMargin = ResourceUtil.getDimen(R.dimen.dimen_56dp);
    layoutParams.rightMargin = baseMargin;
    // Adding the gap between the surface's bottom and its parent's bottom keeps the label above
    // the video; for example, parent bottom 1080, surface bottom 1000 and an 84 px base give a
    // bottom margin of 164 px.
    layoutParams.bottomMargin = (baseMargin + (surfaceParent.getBottom() - surface.getBottom()));
    parent.addView(waterMark, layoutParams);
    waterMark.setTextColor(context.getResources().getColor(R.color.color_E6F8F8F8));
    waterMark.setVisibility(View.GONE);
    LogUtils.d(logTag, "init end");
    AppMethodBeat.o(49644);
  }

  public boolean onError(IMediaPlayer mediaPlayer, IMedia media, ISdkError error)
  {
    // Resetting to 0 lets the next playback show the label again; onCompleted and onStopping do
    // the same.
    showState = 0;
    return false;
  }

  public void onAdEnd(IMediaPlayer mediaPlayer, IMedia media, int state)
  {
  }

  public void onAdPaused(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void onAdResumed(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void onAdStarted(IMediaPlayer mediaPlayer, IMedia media, int index)
  {
    // Makes scheduleShow return early until onStarted or onResumed clears the flag.
    adShowing = true;
  }

  public void onPlayInfoReady(IMedia media, PlayInfo playInfo)
  {
    AppMethodBeat.i(49636);
    if (playInfo == null)
    {
      AppMethodBeat.o(49636);
      return;
    }
    // Play info marks live numbers with the program prefix; the 5000 passed to scheduleShow is how
    // long the label stays up before hideRunnable runs.
    displayLiveSample = false;
    setRecordNumber(playInfo.recordNumber);
    scheduleShow(5000L);
    AppMethodBeat.o(49636);
  }

  public void onCompleted(IMediaPlayer mediaPlayer, IMedia old, IMedia now)
  {
    showState = 0;
  }

  public void onPaused(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void onPrepared(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void onPreparing(IMediaPlayer mediaPlayer, IMedia media)
  {
    AppMethodBeat.i(49722);
    if (media.isLive())
    {
      // isLive is set to true only here and cleared only in onStopped; onStarted and
      // setRecordNumber read it, so this callback has to come first.
      isLive = true;
    }
    AppMethodBeat.o(49722);
  }

  public void onResumed(IMediaPlayer mediaPlayer, IMedia media)
  {
    AppMethodBeat.i(49780);
    // Resume runs the full start path, which fetches live details again and reschedules the poll.
    onStarted(mediaPlayer, media, false);
    AppMethodBeat.o(49780);
  }

  public void onSleeped(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void onStarted(IMediaPlayer mediaPlayer, IMedia media, boolean isFullScreen)
  {
    AppMethodBeat.i(49765);
    LogUtils.d(logTag, "onStarted = " + isFullScreen + ", mIsLive = " + isLive + ", getCurrentPosition =" + mediaPlayer.getCurrentPosition());
    // Kept for the 20 second position check in scheduleShow and for the end-time report in the
    // poll callback.
    player = mediaPlayer;
    adShowing = false;
    if ((liveInfoListener != null) && (media != null) && (media.isLive()))
    {
      liveProgramId = media.getLiveProgramId();
      // first poll is spread randomly over up to 600 seconds
      int delaySeconds = new Random().nextInt(600);
      LogUtils.d(logTag, "<<mLivePollRunnable fisrtdelayTime = " + delaySeconds);
      // Removing first leaves a single pending poll when both a start and a resume arrive.
      handler.removeCallbacks(pollRunnable);
      handler.postDelayed(pollRunnable, delaySeconds * 1000);
    }
    // Live media fetch details again on every start or resume; the callback stores the number and
    // shows it.
    if (isLive)
      fetchLiveDetail(media.getLiveProgramId());
    AppMethodBeat.o(49765);
  }

  public void onStopped(IMediaPlayer mediaPlayer, IMedia media)
  {
    AppMethodBeat.i(49823);
    showState = 0;
    liveProgramId = "";
    isLive = false;
    if ((liveInfoListener != null) && (media != null) && (media.isLive()))
      handler.removeCallbacks(pollRunnable);
    // Cancelling the pending hide and hiding directly clears the label without moving showState
    // off 0.
    handler.removeCallbacks(hideRunnable);
    if (waterMark != null)
      waterMark.setVisibility(View.GONE);
    AppMethodBeat.o(49823);
  }

  public void onStopping(IMediaPlayer mediaPlayer, IMedia media)
  {
    showState = 0;
  }

  public void onWakeuped(IMediaPlayer mediaPlayer, IMedia media)
  {
  }

  public void setDisplayLiveSample(boolean displaySample)
  {
    AppMethodBeat.i(49671);
    LogUtils.d(logTag, "isDisPlayLiveSample = " + displaySample);
    displayLiveSample = displaySample;
    AppMethodBeat.o(49671);
  }

  public void setLiveInfoListener(IMediaPlayer.OnLiveInfoListener listener)
  {
    AppMethodBeat.i(49714);
    this.liveInfoListener = new WeakReference<>(listener);
    AppMethodBeat.o(49714);
  }

  public void setRecordNumber(String number)
  {
    AppMethodBeat.i(49662);
    LogUtils.d(logTag, "setRecordNumber = " + number);
    // The literal text "null" counts as empty; a null recordNumber makes scheduleShow return
    // early.
    if ((StringUtils.isEmpty(number)) || (number.equals("null")))
    {
      recordNumber = null;
      AppMethodBeat.o(49662);
      return;
    }
    if (!isLive)
    {
      recordNumber = number;
      AppMethodBeat.o(49662);
      return;
    }
    // For live media the prefix is fixed when the number is stored, so setDisplayLiveSample has to
    // be called before this to have any effect.
    if (this.displayLiveSample)
    {
      recordNumber = (context.getResources().getString(R.string.live_record_num) + number);
      AppMethodBeat.o(49662);
      return;
    }
    recordNumber = (context.getResources().getString(R.string.program_record_num) + number);
    AppMethodBeat.o(49662);
  }

  public void setShowListener(ShowListener listener)
  {
    this.showListener = listener;
  }

  /**
   * hideDelay is how long the label stays visible. A call made while showState is 1 or 2 only
   * updates the text; a call made from 0 moves to showing and posts a hide. For example, on-demand
   * content at position 25000 ms returns before anything changes.
   */
  public void scheduleShow(final long hideDelay)
  {
    AppMethodBeat.i(49678);
    LogUtils.d(logTag, "show delay " + hideDelay + ", liveNumber = " + recordNumber + ", mShowState = " + showState + ",mIsLive = " + isLive);
    // on-demand content shows the number only during its first 20 seconds
    if ((waterMark == null) || (adShowing) || (StringUtils.isEmpty(recordNumber)) || ((!isLive) && (player != null) && (player.getCurrentPosition() > 20000L)))
    {
      AppMethodBeat.o(49678);
      return;
    }
    waterMark.setText(recordNumber);
    if (showState == 0)
    {
      showState = stateShowing;
      // A non-positive size from switchScreen keeps the label invisible, yet the state still
      // becomes showing and the hide timer still runs.
      if (waterMark.mRealSize > 0.0F)
        waterMark.setVisibility(View.VISIBLE);
      handler.postDelayed(hideRunnable, hideDelay);
    }
    AppMethodBeat.o(49678);
  }

  public void hide()
  {
    AppMethodBeat.i(49687);
    // State 2 blocks further shows until a stop, error or completion resets it to 0.
    showState = stateHidden;
    if (waterMark != null)
      waterMark.setVisibility(View.GONE);
    AppMethodBeat.o(49687);
  }

  public void release()
  {
    AppMethodBeat.i(49696);
    LogUtils.d(logTag, "release");
    // Drops the label and the listener and cancels the poll; a hideRunnable that is still pending
    // only calls hide, which checks for the null label.
    if (waterMark != null)
    {
      parent.removeView(waterMark);
      waterMark = null;
    }
    showListener = null;
    handler.removeCallbacks(pollRunnable);
    AppMethodBeat.o(49696);
  }

  public void switchScreen(boolean isFullScreen, float ratio)
  {
    AppMethodBeat.i(49653);
    // Measurements are taken only before the label is shown, so switches made while it is on
    // screen reuse the values from the last unshown state.
    if (showState == 0)
    {
      surfaceViewBottomMargin = (surfaceViewParent.getBottom() - surfaceView.getBottom());
      zoomRatio = ratio;
    }
    LogUtils.d(logTag, "switchScreen isFullScreen=" + isFullScreen + ",zoomRatio= " + ratio + ",surfaceviewParent.getBottom() =" + surfaceViewParent.getBottom() + ", surfaceView.getBottom() =" + surfaceView.getBottom() + ", mSurfaceViewBottomMargin = " + surfaceViewBottomMargin);
    if (isFullScreen)
      ratio = 1.0F;
    // adjust the stored surface margin by the zoom ratio it was measured at
    int surfaceMargin = surfaceViewBottomMargin;
    float scaled;
    // Worked example with an 84 px base: an 80 px gap stored at zoomRatio 0.5 with a full-screen
    // ratio of 1 gives 80 / 0.5 = 160, so bottom = (160 + 84) * 1 = 244 and right = 84; at an
    // equal ratio the gap stays as stored.
    if (zoomRatio < ratio)
    {
      scaled = surfaceMargin / zoomRatio;
      surfaceMargin = (int)scaled;
    }
    else if (zoomRatio > ratio)
    {
      scaled = surfaceMargin * zoomRatio;
      surfaceMargin = (int)scaled;
    }
    int bottomMargin = (int)((surfaceMargin + baseMargin) * ratio);
    int rightMargin = (int)(baseMargin * ratio);
    // mRealSize is the size actually applied; a non-positive value keeps the previous text size
    // and hides the label if it is showing.
    waterMark.mRealSize = MarkerLayout.computeSize(ratio, waterMark.mTextSize, true);
    if (waterMark.mRealSize > 0.0F)
      waterMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, waterMark.mRealSize);
    if (showState == stateShowing)
      waterMark.setVisibility(waterMark.mRealSize > 0.0F ? View.VISIBLE : View.GONE);
    // The cast relies on the parent keeping the FrameLayout.LayoutParams added in the constructor.
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)waterMark.getLayoutParams();
    localLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
    localLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    localLayoutParams.rightMargin = rightMargin;
    localLayoutParams.bottomMargin = bottomMargin;
    waterMark.setLayoutParams(localLayoutParams);
    AppMethodBeat.o(49653);
  }

  public static abstract interface ShowListener
  {
    public abstract void onShowChanged(boolean enabled);
  }

  private class UiHandler extends Handler
  {
    public UiHandler(Looper looper)
    {
      super(looper);
    }

    public void handleMessage(Message msg)
    {
      AppMethodBeat.i(49623);
      super.handleMessage(msg);
      // Message 1 comes from the live-detail callback after a new number is stored; message 2
      // reports watermarkEnabled to the ShowListener.
      switch (msg.what)
      {
      case 1:
        ProgramRecordNumberView.this.scheduleShow(5000L);
        break;
      case 2:
        if (showListener != null)
          showListener.onShowChanged(watermarkEnabled);
        break;
      default:
        break;
      }
      AppMethodBeat.o(49623);
    }
  }

  private class LiveDetailCallback
    implements INetworkDataCallback
  {
    private LiveDetailCallback()
    {
    }

    public void onDone(NetworkData data)
    {
      AppMethodBeat.i(49568);
      LogUtils.d(logTag, ">>LiveDetailCallback onDone:" + data.getApiCode() + "/" + data.getHttpCode() + "/" + data.getResponse());
      int httpCode = data.getHttpCode();
      int apiCode = data.getApiCode();
      // Only HTTP 200 together with API code 0 is parsed; any other response keeps the current
      // number and state.
      if ((httpCode != 200) || (apiCode != 0))
      {
        LogUtils.w(logTag, "<<LiveDetailCallback onDone failed");
        AppMethodBeat.o(49568);
        return;
      }
      try
      {
        // A missing data, watermark or isDisplayMark field throws before any setter runs, so the
        // catch leaves the current number and state unchanged.
        JSONObject localJSONObject = JSONObject.parseObject(data.getResponse()).getJSONObject("data");
        String liveNumber = localJSONObject.getString("liveNumber");
        boolean serverWatermark = localJSONObject.getString("watermark").equals("true");
        boolean displayMark = localJSONObject.getString("isDisplayMark").equals("1");
        // This has to run before setRecordNumber, which picks the live prefix from this flag.
        setDisplayLiveSample(displayMark);
        setRecordNumber(liveNumber);
        handler.sendEmptyMessage(1);
        if (showListener != null)
        {
          String sdkShowWatermark = SdkConfig.getInstance().getExtraInfo("SDKShowLiveWaterMark");
          LogUtils.d(logTag, "sdklive_watermark =" + sdkShowWatermark);
          // Enabled only when the server's watermark is "true", the SDK extra info
          // SDKShowLiveWaterMark is "1" and isDisplayMark is "1".
          watermarkEnabled = ((serverWatermark) && (sdkShowWatermark.equals("1")) && (displayMark));
          handler.sendEmptyMessage(2);
        }
      }
      catch (Exception e)
      {
        LogUtils.w(logTag, "parseObject failed");
        ThrowableExtension.printStackTrace(e);
      }
      AppMethodBeat.o(49568);
    }
  }

  private class LivePollCallback
    implements INetworkDataCallback
  {
    private LivePollCallback()
    {
    }

    public void onDone(NetworkData data)
    {
      AppMethodBeat.i(49594);
      LogUtils.d(logTag, ">>LivePollCallback onDone:" + data.getApiCode() + "/" + data.getHttpCode() + "/" + data.getResponse());
      int i = data.getHttpCode();
      int j = data.getApiCode();
      if ((i != 200) || (j != 0))
      {
        LogUtils.w(logTag, "<<LivePollCallback onDone failed");
        AppMethodBeat.o(49594);
        return;
      }
      try
      {
        JSONObject localJSONObject = JSONObject.parseObject(data.getResponse());
        JSONObject copyJSONObject = new JSONObject(localJSONObject);
        LogUtils.d(logTag, ">>LivePollCallback object= " + localJSONObject);
        JSONObject dataJSONObject = copyJSONObject.getJSONObject("data");
        // "ed" is the end time, passed on when it is non-empty; "next" is the server's next poll
        // interval in seconds.
        String endTime = dataJSONObject.getString("ed");
        i = dataJSONObject.getIntValue("next");
        if (!StringUtils.isEmpty(endTime))
          liveInfoListener.get().OnLiveEndTime(player, endTime);
        j = i;
        if (disablePoll)
        {
          j = 0;
          LogUtils.d(logTag, ">>LivePollCallback next =0");
        }
        // intervals below 180 seconds fall back to a 5 minute poll
        handler.removeCallbacks(pollRunnable);
        // For example, next = 240 schedules the poll after 240000 ms, while next = 60 or a
        // disabled poll uses 300000 ms.
        if (j < 180)
          handler.postDelayed(pollRunnable, 300000L);
        else
          handler.postDelayed(pollRunnable, j * 1000);
      }
      catch (Exception e)
      {
        LogUtils.w(logTag, "parseObject failed");
        ThrowableExtension.printStackTrace(e);
      }
      AppMethodBeat.o(49594);
    }
  }

  private void fetchLivePoll()
  {
    AppMethodBeat.i(49847);
    LogUtils.d(logTag, " fetchLivePoll LiveProgramId = " + liveProgramId);
    // An empty id means the media has stopped or was never polled, so no request goes out and no
    // further poll is scheduled.
    if (StringUtils.isEmpty(liveProgramId))
    {
      AppMethodBeat.o(49847);
      return;
    }
    DataManager localDataManager = PlayerSdkImpl.getInstance().getDataManager();
    if (localDataManager != null)
    {
      // The request carries the SDK's Authorization extra info as a header; a null task sends
      // nothing.
      String path = "/api/live/poll?qipuId=" + liveProgramId;
      Map<String, String> localMap = new HashMap<>();
      localMap.put("Authorization", SdkConfig.getInstance().getExtraInfo("Authorization"));
      IAPIDataFetchTask task = localDataManager.fetchNetworkData("itv_live_livePoll", path, null, localMap, new LivePollCallback());
      if (task != null)
        task.call();
    }
    AppMethodBeat.o(49847);
  }

  private void fetchLiveDetail(String programId)
  {
    AppMethodBeat.i(49842);
    LogUtils.d(logTag, " mCurrentVideo.getLiveProgramId() = " + programId);
    DataManager localDataManager = PlayerSdkImpl.getInstance().getDataManager();
    if (localDataManager != null)
    {
      // Unlike the poll, this does not check whether the id is empty.
      String path = "/api/live/detail?qipuId=" + programId;
      Map<String, String> localMap = new HashMap<>();
      localMap.put("Authorization", SdkConfig.getInstance().getExtraInfo("Authorization"));
      IAPIDataFetchTask task = localDataManager.fetchNetworkData("itv_live_liveDetail", path, null, localMap, new LiveDetailCallback());
      if (task != null)
        task.call();
    }
    AppMethodBeat.o(49842);
  }
}
