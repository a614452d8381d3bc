/*
 * Drives the bottom seek bar overlay of a video player by turning events from the OverlayContext
 * into seek bar content: line segments, thumb images, time labels, tips and seek preview images.
 * The constructor registers most event receivers, initView registers the star-point receiver, and
 * releaseOuter unregisters all of them, so a panel keeps reacting until it is released. A seek
 * gesture goes through onSeekBegin, then onSeekProgressChanged and updateSeekViews, then
 * onSeekEnd. onSeekEnd uses the shared mSeekEndType to choose between seeking, playing the next
 * video and notifying the player. onShow and onHide animate the root view and the background
 * panel, and optional Bundle keys set the direction, duration and heights of those animations.
 * Star lines and quick-watch lines share one seek bar line list, and mEnabledSpecialProgressModes
 * decides whether the normal progress fill is drawn.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.base.data.util.QuickWatchUtils;
import com.norlelor.video.app.player.base.data.util.StarValueUtils;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback2;
import com.norlelor.video.app.player.business.controller.widget.views.OverlayWidgetView;
import com.norlelor.video.app.player.business.live.LiveStateChangedEvent;
import com.norlelor.video.app.player.business.live.LiveStatus;
import com.norlelor.video.app.player.business.live.LiveTimeShiftAbilityChangedEvent;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.tip.CommonTipSendHelper;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.external.provider.ChannelProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnHeadTailInfoEvent;
import com.norlelor.video.app.player.framework.event.OnNextVideoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchEnableStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchPlayStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchPointInfoEvent;
import com.norlelor.video.app.player.framework.event.OnStarPlayStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointChangedEvent;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.app.player.utils.TextViewUtils;
import com.norlelor.video.app.player.utils.TipTextUtils;
import com.norlelor.video.app.player.utils.ViewAnimationUtils;
import com.norlelor.video.component.widget.BezierInterpolator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.norlelor.video.player.widget.seekbar.PlayerSeekBar;
import com.norlelor.video.share.player.ui.seekimage.SeekPreView;
import com.norlelor.video.share.player.ui.seekimage.SeekPreViewLayout;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the AI-recommend listener and the ChannelProvider callback. It receives the play,
 * pause and indicator bitmaps through the three onConfigBitmap*Success methods and changes the
 * seek end type through notifyCanJumpContinuousPlayPage.
 */
public class CommonSeekBarPanel extends BaseOverlayPanel implements AIRecommendDataListener, ChannelProvider.ChannelProviderCallback {
    /**
     * Created at most once, by initChannelProvider, and given this panel as its callback. The
     * bitmaps it delivers end up in the three bitmap fields below.
     */
    protected ChannelProvider channelProvider;
    /**
     * Read from the player manager in initView and replaced on every LiveStateChangedEvent.
     * updateTime checks it to choose between the time-shifting label and the living label.
     */
    protected LiveStatus liveStatus;
    /**
     * Used as the thumb only when quick-watch lines are applied and no indicator bitmap has
     * arrived from the channel config.
     */
    private static final int quickWatchThumbResId = R.drawable.seekbar_thumb_quick_watch;
    /**
     * The default thumb. It is passed to invokeParam and restored whenever quick-watch lines are
     * cleared or the seek bar is re-enabled while no indicator bitmap is present.
     */
    private static final int circlePointResId = R.drawable.seekbar_circle_point;
    private LinearLayout mProgressTimeLayout;
    private TextView mRemainTimeText;
    private TextView mLivingOrShiftingText;
    /**
     * Holds the last point passed to applyStarValuePoint. showJustLook checks its ID to decide
     * whether to run the line-expand animation.
     */
    private IStarValuePoint mStarValuePoint;
    /**
     * Created lazily and holds the special modes currently drawing line segments: 2 from
     * applyStarValuePoint and 3 from setQuickWatchAttribute. While the set is non-empty, the
     * normal progress fill is switched off.
     */
    private Set<Integer> mEnabledSpecialProgressModes;
    /**
     * The play, pause and indicator bitmaps come from the channel config callbacks. Each callback
     * releases the previous bitmap reference before storing the new one.
     */
    private Bitmap mBitmapOfPlayBtn;
    private Bitmap mBitmapOfPauseBtn;
    private Bitmap mBitmapOfIndicatorBtn;
    /**
     * Updated only when the seek bar exists at the time setQuickWatchAttribute runs.
     * showQuickWatch reads it to decide whether to show the tip and expand the lines.
     */
    private boolean mQuickWatchOpen;
    /**
     * Ensures that only the first quick-watch play-state event with state 1 after a reset asks for
     * the quick-watch bar. It is reset by point-info events, enable-state events and
     * dealStopEvent.
     */
    private boolean mIsFirstFragmentStartEventCalled;
    /**
     * Both tip strings are cached and passed back to TipTextUtils.resolveText on each updateTime
     * call, so the resolved text is reused.
     */
    private String mLivingTip;
    private String mLiveShiftingTip;
    /**
     * Appends the identity hash in hex, so log lines from two panels alive at the same time can be
     * told apart.
     */
    private final String logTag = ("Player/ui/CommonSeekBarPanel@" + Integer.toHexString(hashCode()));
    // 1: seek to the next video, 2: preview that needs VIP, 3: AI recommend page
    private int mSeekEndType = -1;
    /**
     * Written only by getSeekEndBitmap. refreshSeekEndBitmap compares it with the current
     * next-video type so that an unchanged end bitmap is not loaded again.
     */
    private int mNextVideoType = 0;
    /**
     * setSeekPreViewStatus sets this to false on every call and back to true only after all of its
     * checks pass. updateSeekViews draws the preview strip only while it is true.
     */
    protected boolean mSeekPreViewEnabled = false;
    /**
     * Head and tail times are in milliseconds and stay at -1 until an OnHeadTailInfoEvent arrives.
     * They are divided by 1000 before reaching setRectangleProgress. For example, a head of 90000
     * becomes 90, and -1 / 1000 becomes 0 under Java integer division.
     */
    protected int mTailProgress = -1;
    protected int mHeadProgress = -1;
    /**
     * Handles player lifecycle events. It hides the panel on start and ad end, refreshes the
     * play/pause icon on resume and pause, and resets the panel's state on stop, completion or
     * error.
     */
    private EventReceiver<OnPlayerStateEvent> mPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(60281);
            handle(event);
            AppMethodBeat.o(60281);
        }

        public void handle(OnPlayerStateEvent event) {
            AppMethodBeat.i(60276);
            LogUtils.d(CommonSeekBarPanel.this.logTag, "onReceive event=", event.toString(), " ViewMode=", CommonSeekBarPanel.this.overlayContext.getPlayerManager().getViewMode());
            IVideo item = event.getVideo();
            // Events for the current video are always handled. Events for other videos are handled
            // only when the source is neither a short video nor SHORT_TO_FEATURE, so short-video
            // sources ignore state changes that belong to neighbouring items.
            if (CommonSeekBarPanel.this.overlayContext.getVideoProvider().getCurrent().equalVideo(item) || (!SourceTypes.isShortVideo(CommonSeekBarPanel.this.sourceType) && CommonSeekBarPanel.this.sourceType != SourceType.SHORT_TO_FEATURE)) {
                switch (event.getState()) {
                    case ON_STARTED:
                        // playStarted is later read by switchScreen and cleared by dealStopEvent.
                        // A preview video sets the end type to 2, which OnNextVideoReadyEvent will
                        // not overwrite.
                        CommonSeekBarPanel.this.playStarted = true;
                        CommonSeekBarPanel.this.hide(true, "ON_STARTED");
                        if (event.getVideo().isPreview()) {
                            CommonSeekBarPanel.this.mSeekEndType = 2;
                            break;
                        }
                        break;
                    case ON_AD_STARTED:
                        CommonSeekBarPanel.this.playStarted = true;
                        CommonSeekBarPanel.this.onAdStarted(event);
                        break;
                    case ON_AD_END:
                        CommonSeekBarPanel.this.hide(true, "ON_AD_END");
                        break;
                    case ON_RESUME:
                    case ON_AD_RESUME:
                        // Resume and pause are ignored outside fullscreen. Each early return still
                        // closes the AppMethodBeat.i call opened above, which keeps the i/o calls
                        // paired on every exit path.
                        if (!CommonSeekBarPanel.this.isFullScreen()) {
                            AppMethodBeat.o(60276);
                            return;
                        } else if (CommonSeekBarPanel.this.seekBar != null) {
                            CommonSeekBarPanel.this.clearSeekTip();
                            CommonSeekBarPanel.this.updatePlayPauseIcon(CommonSeekBarPanel.this.playStateHelper.isPaused(), "ON_RESUME");
                            break;
                        }
                        break;
                    case ON_PAUSED:
                    case ON_AD_PAUSED:
                        if (!CommonSeekBarPanel.this.isFullScreen()) {
                            AppMethodBeat.o(60276);
                            return;
                        } else if (CommonSeekBarPanel.this.overlayContext.getAdManager().isAdLanding()) {
                            LogUtils.d(CommonSeekBarPanel.this.logTag, "receive ON_PAUSED return because ad landing page is showing");
                            AppMethodBeat.o(60276);
                            return;
                        } else {
                            CommonSeekBarPanel.this.controller.sendMessage(1004, null);
                            if (CommonSeekBarPanel.this.seekBar != null) {
                                CommonSeekBarPanel.this.clearSeekTip();
                                CommonSeekBarPanel.this.updatePlayPauseIcon(CommonSeekBarPanel.this.playStateHelper.isPaused(), "ON_PAUSED");
                                break;
                            }
                        }
                        break;
                    case ON_STOPPED:
                    case ON_COMPLETED:
                    case ON_ERROR:
                        LogUtils.e(CommonSeekBarPanel.this.logTag, "ON_STOPPED/ON_COMPLETED/ON_ERROR");
                        // The double negation means: the quick-watch lines are cleared only when
                        // quick watch is open and the seek bar exists. This happens before
                        // dealStopEvent resets the rest of the state.
                        if (!(!QuickWatchUtils.isQuickWatchOpen(CommonSeekBarPanel.this.overlayContext) || CommonSeekBarPanel.this.seekBar == null)) {
                            CommonSeekBarPanel.this.setQuickWatchAttribute(false, null);
                        }
                        CommonSeekBarPanel.this.dealStopEvent("ON_STOPPED/ON_COMPLETED/ON_ERROR");
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(60276);
                return;
            }
            AppMethodBeat.o(60276);
        }
    };
    /**
     * Reacts to star-point changes. The current point's lines are applied only in just-look mode;
     * in every other mode the star lines are cleared. Interactive videos, and calls made before
     * the seek bar exists, are skipped.
     */
    private EventReceiver<OnStarPointChangedEvent> mOnStarPointChangedEventReceiver = new EventReceiver<OnStarPointChangedEvent>() {
        @Override
        public void onReceive(OnStarPointChangedEvent event) {
            AppMethodBeat.i(77484);
            handle(event);
            AppMethodBeat.o(77484);
        }

        public void handle(OnStarPointChangedEvent event) {
            AppMethodBeat.i(77481);
            IVideo videoIF = CommonSeekBarPanel.this.overlayContext.getVideoProvider().getCurrent();
            boolean isInteract = DataUtils.isInteractVideo(videoIF) || DataUtils.isInteractMovie(videoIF);
            boolean isPlayInJustLookTaMode = StarValueUtils.isPlayInJustLookTaMode(CommonSeekBarPanel.this.overlayContext);
            LogUtils.i(CommonSeekBarPanel.this.logTag, "mOnStarPointChangedEventReceiver ", event, " isFullScreen=", Boolean.valueOf(CommonSeekBarPanel.this.isFullScreen()), " isPlayInJustLookTaMode=", Boolean.valueOf(isPlayInJustLookTaMode), " isInteract=", Boolean.valueOf(isInteract), " mSeekBar=", CommonSeekBarPanel.this.seekBar);
            if (isInteract) {
                AppMethodBeat.o(77481);
            } else if (CommonSeekBarPanel.this.seekBar == null) {
                AppMethodBeat.o(77481);
            } else {
                if (isPlayInJustLookTaMode) {
                    CommonSeekBarPanel.this.applyStarValuePoint(event.getStarPoint());
                } else {
                    // Both branches clear the star lines. Only when just-look is unavailable, and
                    // the player is in fullscreen, does the handler also send the seek bar
                    // message, and it sends it without the needShown bundle.
                    if (StarValueUtils.isJustLookTaAvailable(CommonSeekBarPanel.this.overlayContext)) {
                        CommonSeekBarPanel.this.applyStarValuePoint(null);
                    } else {
                        CommonSeekBarPanel.this.applyStarValuePoint(null);
                        if (CommonSeekBarPanel.this.isFullScreen()) {
                            CommonSeekBarPanel.this.sendSeekBarShowMessage(false);
                        }
                    }
                }
                AppMethodBeat.o(77481);
            }
        }
    };
    private EventReceiver<OnStarPlayStateChangedEvent> mOnStarPlayStateChangedEventReceiver = new EventReceiver<OnStarPlayStateChangedEvent>() {
        @Override
        public void onReceive(OnStarPlayStateChangedEvent event) {
            AppMethodBeat.i(61863);
            handle(event);
            AppMethodBeat.o(61863);
        }

        public void handle(OnStarPlayStateChangedEvent event) {
            AppMethodBeat.i(61860);
            LogUtils.i(CommonSeekBarPanel.this.logTag, "mOnStarPlayStateChangedEventReceiver ", event, " isFullScreen=", Boolean.valueOf(CommonSeekBarPanel.this.isFullScreen()));
            // Only state 1 in fullscreen asks for the seek bar, with needShown set. Every other
            // state is only logged.
            if (event.getState() == 1 && CommonSeekBarPanel.this.isFullScreen()) {
                CommonSeekBarPanel.this.sendSeekBarShowMessage(true);
            }
            AppMethodBeat.o(61860);
        }
    };
    private EventReceiver<OnQuickWatchPointInfoEvent> mOnQuickWatchPointInfoEventReceiver = new EventReceiver<OnQuickWatchPointInfoEvent>() {
        @Override
        public void onReceive(OnQuickWatchPointInfoEvent event) {
            AppMethodBeat.i(61201);
            handle(event);
            AppMethodBeat.o(61201);
        }

        public void handle(OnQuickWatchPointInfoEvent event) {
            AppMethodBeat.i(61197);
            IVideo videoIF = CommonSeekBarPanel.this.overlayContext.getVideoProvider().getCurrent();
            boolean isInteract = DataUtils.isInteractVideo(videoIF) || DataUtils.isInteractMovie(videoIF);
            LogUtils.i(CommonSeekBarPanel.this.logTag, "OnQuickWatchPointInfoEvent event=", event, " isInteract=", Boolean.valueOf(isInteract));
            if (isInteract) {
                AppMethodBeat.o(61197);
                return;
            }
            // Clearing the flag lets the next quick-watch play event with state 1 request the bar
            // again. The lines are cleared only outside just-look mode, so star lines already on
            // the bar are not wiped by this event.
            CommonSeekBarPanel.this.mIsFirstFragmentStartEventCalled = false;
            if (QuickWatchUtils.isQuickWatchOpen(CommonSeekBarPanel.this.overlayContext)) {
                CommonSeekBarPanel.this.setQuickWatchAttribute(true, event.getQuickWatchPoint());
            } else if (!StarValueUtils.isPlayInJustLookTaMode(CommonSeekBarPanel.this.overlayContext)) {
                CommonSeekBarPanel.this.setQuickWatchAttribute(false, null);
            }
            // The end tip needs quick watch to be both playing and open. showQuickWatchEndTip adds
            // its own checks on top of these.
            if (QuickWatchUtils.isQuickWatchPlaying(CommonSeekBarPanel.this.overlayContext) && QuickWatchUtils.isQuickWatchOpen(CommonSeekBarPanel.this.overlayContext)) {
                CommonSeekBarPanel.this.showQuickWatchEndTip();
            }
            AppMethodBeat.o(61197);
        }
    };
    private EventReceiver<OnQuickWatchEnableStateChangedEvent> mOnQuickWatchEnableStateChangedEventReceiver = new EventReceiver<OnQuickWatchEnableStateChangedEvent>() {
        @Override
        public void onReceive(OnQuickWatchEnableStateChangedEvent event) {
            AppMethodBeat.i(79100);
            handle(event);
            AppMethodBeat.o(79100);
        }

        public void handle(OnQuickWatchEnableStateChangedEvent event) {
            AppMethodBeat.i(79098);
            LogUtils.i(CommonSeekBarPanel.this.logTag, "OnQuickWatchEnableStateChangedEvent event=", event);
            CommonSeekBarPanel.this.mIsFirstFragmentStartEventCalled = false;
            // Unlike the point-info handler, this one applies the enable state directly, with no
            // just-look guard. Disabling quick watch therefore always clears the line list.
            CommonSeekBarPanel.this.setQuickWatchAttribute(event.isEnabled(), event.getQuickWatchPoint());
            if (event.isEnabled()) {
                CommonSeekBarPanel.this.showQuickWatchEndTip();
            } else {
                CommonSeekBarPanel.this.sendQuickWatchShowMessage(false);
            }
            AppMethodBeat.o(79098);
        }
    };
    private EventReceiver<OnQuickWatchPlayStateChangedEvent> mOnQuickWatchPlayStateChangedEventReceiver = new EventReceiver<OnQuickWatchPlayStateChangedEvent>() {
        @Override
        public void onReceive(OnQuickWatchPlayStateChangedEvent event) {
            AppMethodBeat.i(58851);
            handle(event);
            AppMethodBeat.o(58851);
        }

        public void handle(OnQuickWatchPlayStateChangedEvent event) {
            AppMethodBeat.i(58845);
            LogUtils.i(CommonSeekBarPanel.this.logTag, "mOnQuickWatchPlayStateChangedEventReceiver event=", event, " isFullScreen=", Boolean.valueOf(CommonSeekBarPanel.this.isFullScreen()), " isFirstFragmentStartEventCalled=", Boolean.valueOf(CommonSeekBarPanel.this.mIsFirstFragmentStartEventCalled));
            // Only the first event with state 1 after a reset counts. The flag is set even outside
            // fullscreen, so a later state-1 event will not send the message even after the screen
            // mode changes.
            if (event.getState() == 1 && !CommonSeekBarPanel.this.mIsFirstFragmentStartEventCalled) {
                CommonSeekBarPanel.this.mIsFirstFragmentStartEventCalled = true;
                if (CommonSeekBarPanel.this.isFullScreen()) {
                    CommonSeekBarPanel.this.sendQuickWatchShowMessage(true);
                }
            }
            AppMethodBeat.o(58845);
        }
    };
    private EventReceiver<OnNextVideoReadyEvent> mOnNextVideoReadyEventReceiver = new EventReceiver<OnNextVideoReadyEvent>() {
        @Override
        public void onReceive(OnNextVideoReadyEvent event) {
            AppMethodBeat.i(78147);
            handle(event);
            AppMethodBeat.o(78147);
        }

        public void handle(OnNextVideoReadyEvent event) {
            AppMethodBeat.i(78145);
            // The candidate type becomes 1 only when the event carries a video and seek-to-next is
            // enabled; otherwise it is -1. Types 2 and 3 are never replaced here, and an unchanged
            // value skips the redraw. For example, a current type of -1 plus an event with an
            // enabled next video gives 1 and refreshes the end bitmap.
            int seekEndType = -1;
            if (!(event.getVideo() == null || !DataUtils.isSeekToNextEnabled(CommonSeekBarPanel.this.overlayContext))) {
                seekEndType = 1;
            }
            LogUtils.i(CommonSeekBarPanel.this.logTag, "onReceive OnNextVideoReadyEvent mSeekEndType=", Integer.valueOf(CommonSeekBarPanel.this.mSeekEndType), "; seekEndType=", Integer.valueOf(seekEndType), "; event=", event);
            if (CommonSeekBarPanel.this.mSeekEndType == 2 || CommonSeekBarPanel.this.mSeekEndType == 3) {
                AppMethodBeat.o(78145);
            } else if (CommonSeekBarPanel.this.mSeekEndType == seekEndType) {
                AppMethodBeat.o(78145);
            } else {
                CommonSeekBarPanel.this.mSeekEndType = seekEndType;
                CommonSeekBarPanel.this.refreshSeekEndBitmap();
                AppMethodBeat.o(78145);
            }
        }
    };
    private final EventReceiver<OnHeadTailInfoEvent> mHeadTailReceiver = new EventReceiver<OnHeadTailInfoEvent>() {
        @Override
        public void onReceive(OnHeadTailInfoEvent event) {
            AppMethodBeat.i(63410);
            handle(event);
            AppMethodBeat.o(63410);
        }

        public void handle(OnHeadTailInfoEvent event) {
            AppMethodBeat.i(63404);
            // Stores the head and tail times even if the seek bar is not built yet. onShow and the
            // just-look and quick-watch show paths apply them later.
            CommonSeekBarPanel.this.setHeadAndTailProgress(event.getHeadTime(), event.getTailTime());
            AppMethodBeat.o(63404);
        }
    };
    private EventReceiver<LiveStateChangedEvent> mLiveStateChangedEventEventReceiver = new EventReceiver<LiveStateChangedEvent>() {
        @Override
        public void onReceive(LiveStateChangedEvent event) {
            AppMethodBeat.i(54869);
            handle(event);
            AppMethodBeat.o(54869);
        }

        public void handle(LiveStateChangedEvent event) {
            AppMethodBeat.i(54862);
            LogUtils.d(CommonSeekBarPanel.this.logTag, "onReceive LiveStateChangedEvent event=", event);
            CommonSeekBarPanel.this.liveStatus = event.getLiveState();
            // Stores the new status first so that updateTime, reached through refreshPanelViews,
            // picks the matching label. The boolean passed on says whether the root view is
            // currently shown.
            if (CommonSeekBarPanel.this.rootView != null && CommonSeekBarPanel.this.rootView.isShown()) {
                CommonSeekBarPanel.this.refreshPanelViews(true);
            } else {
                CommonSeekBarPanel.this.refreshPanelViews(false);
            }
            AppMethodBeat.o(54862);
        }
    };
    private final EventReceiver<LiveTimeShiftAbilityChangedEvent> mTimeShiftChangedEventEventReceiver = new EventReceiver<LiveTimeShiftAbilityChangedEvent>() {
        @Override
        public void onReceive(LiveTimeShiftAbilityChangedEvent event) {
            AppMethodBeat.i(63395);
            handle(event);
            AppMethodBeat.o(63395);
        }

        public void handle(LiveTimeShiftAbilityChangedEvent event) {
            AppMethodBeat.i(63389);
            LogUtils.d(CommonSeekBarPanel.this.logTag, "LiveTimeShiftAbilityChangedEvent() event " + event);
            boolean change2Unsupport = event.isChange2Unsupport();
            boolean isLiveEnd = event.isLiveEnd();
            LiveStatus currentLiveStatus = CommonSeekBarPanel.this.overlayContext.getPlayerManager().getLiveStatus();
            // Only a change to "unsupported" matters. When the live stream has ended, overlays 5
            // and 3 are hidden without a tip. Otherwise a 3000 ms tip matching the current status
            // is shown, and the same two overlays are hidden.
            if (!change2Unsupport) {
                AppMethodBeat.o(63389);
            } else if (isLiveEnd) {
                CommonSeekBarPanel.this.overlayContext.hideOverlay(5);
                CommonSeekBarPanel.this.overlayContext.hideOverlay(3);
                AppMethodBeat.o(63389);
            } else {
                switch (currentLiveStatus) {
                    case LIVE_STREAMING:
                    case UNKNOWN:
                        OverlayManager.getInstance().showTipText(ResourceUtil.getStr(R.string.live_timeshift_toUnsupport_live_streaming_message), 3000);
                        break;
                    case LIVE_TIME_SHIFTING:
                        // While time-shifting, playback first jumps back to the latest live point,
                        // since shifting is no longer possible, and then the tip is shown.
                        CommonSeekBarPanel.this.overlayContext.getPlayerManager().liveGoLatest();
                        OverlayManager.getInstance().showTipText(ResourceUtil.getStr(R.string.live_timeshift_toUnsupport_message), 3000);
                        break;
                    default:
                        break;
                }
                CommonSeekBarPanel.this.overlayContext.hideOverlay(5);
                CommonSeekBarPanel.this.overlayContext.hideOverlay(3);
                AppMethodBeat.o(63389);
            }
        }
    };
    /**
     * A single runnable instance is reused by every postHideAdRunnable call. dealStopEvent's
     * removeCallbacksAndMessages(null) also drops any pending run.
     */
    private final HideAdRunnable mHideAdRunnable = new HideAdRunnable();

    private class HideAdRunnable implements Runnable {
        private HideAdRunnable() {
        }

        @Override
        public void run() {
            AppMethodBeat.i(79229);
            LogUtils.d(CommonSeekBarPanel.this.logTag, "mHideAdRunnable.run()");
            CommonSeekBarPanel.this.overlayContext.getAdManager().hidePauseAd();
            AppMethodBeat.o(79229);
        }
    }

    /**
     * The end tip and the quick-watch bar request are sent together, and only when the data layer
     * allows the tip and the player is in fullscreen.
     */
    private void showQuickWatchEndTip() {
        AppMethodBeat.i(70558);
        if (QuickWatchUtils.canShowQuickWatchEndTip(this.overlayContext) && isFullScreen()) {
            OverlayManager.getInstance().showTipRes(R.string.quick_watch_end_tips, 1);
            sendQuickWatchShowMessage(true);
        }
        AppMethodBeat.o(70558);
    }

    /**
     * When isShow is false, the message carries a null bundle rather than needShown=false, so the
     * receiver can only tell the two cases apart by whether a bundle is present.
     */
    private void sendQuickWatchShowMessage(boolean isShow) {
        AppMethodBeat.i(70561);
        Bundle bundle = null;
        if (isShow) {
            bundle = new Bundle();
            bundle.putBoolean("needShown", true);
        }
        this.controller.sendMessage(1014, bundle);
        AppMethodBeat.o(70561);
    }

    /**
     * Follows the same bundle rule as sendQuickWatchShowMessage: needShown is present only when
     * needAdd is true, and otherwise the bundle is null.
     */
    private void sendSeekBarShowMessage(boolean needAdd) {
        AppMethodBeat.i(70564);
        Bundle bundle = null;
        if (needAdd) {
            bundle = new Bundle();
            bundle.putBoolean("needShown", true);
        }
        this.controller.sendMessage(1005, bundle);
        AppMethodBeat.o(70564);
    }

    /**
     * The star-point receiver is not registered here; initView registers it. The quick-watch
     * receivers are registered only if a QuickWatchDataModel exists at construction time.
     */
    public CommonSeekBarPanel(Context context, GalaPlayerView mainView, OverlayContext overlayContext, OverlayWidgetView panelProvider) {
        super(context, mainView, overlayContext, panelProvider);
        AppMethodBeat.i(70582);
        LogUtils.i(this.logTag, "CommonSeekBarPanel()");
        overlayContext.registerReceiver(OnStarPlayStateChangedEvent.class, this.mOnStarPlayStateChangedEventReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.mPlayerStateEventReceiver);
        overlayContext.registerStickyReceiver(OnHeadTailInfoEvent.class, this.mHeadTailReceiver);
        overlayContext.registerReceiver(LiveStateChangedEvent.class, this.mLiveStateChangedEventEventReceiver);
        overlayContext.registerReceiver(LiveTimeShiftAbilityChangedEvent.class, this.mTimeShiftChangedEventEventReceiver);
        overlayContext.registerReceiver(OnNextVideoReadyEvent.class, this.mOnNextVideoReadyEventReceiver);
        if (((QuickWatchDataModel) overlayContext.getDataModel(QuickWatchDataModel.class)) != null) {
            overlayContext.registerReceiver(OnQuickWatchPointInfoEvent.class, this.mOnQuickWatchPointInfoEventReceiver);
            overlayContext.registerReceiver(OnQuickWatchEnableStateChangedEvent.class, this.mOnQuickWatchEnableStateChangedEventReceiver);
            overlayContext.registerReceiver(OnQuickWatchPlayStateChangedEvent.class, this.mOnQuickWatchPlayStateChangedEventReceiver);
        } else {
            LogUtils.w(this.logTag, "Construct QuickWatchDataModel == null");
        }
        AIRecommendDataModel aiRecommendDataModel = overlayContext.getDataModel(AIRecommendDataModel.class);
        if (aiRecommendDataModel != null) {
            aiRecommendDataModel.registerAIRecommendDataListener(this);
        }
        AppMethodBeat.o(70582);
    }

    @Override
    protected void onUserSetProgress() {
        AppMethodBeat.i(70566);
        LogUtils.d(this.logTag, "setProgress: fromUse mSeekPreViewUrl=", this.seekPreviewUrl);
        // A drag opens the preview strip only when a preview URL exists, the root view is visible
        // and the strip is not already visible. Repeated progress updates therefore do not re-run
        // the setup.
        if (StringUtils.isEmpty(this.seekPreviewUrl)) {
            AppMethodBeat.o(70566);
        } else if (this.rootView == null || this.rootView.getVisibility() != View.VISIBLE || (this.seekPreViewLayout != null && this.seekPreViewLayout.getVisibility() == View.VISIBLE)) {
            AppMethodBeat.o(70566);
        } else {
            setSeekPreViewStatus(true);
            AppMethodBeat.o(70566);
        }
    }

    private void setSeekPreViewStatus(boolean isShow) {
        AppMethodBeat.i(70568);
        LogUtils.d(this.logTag, "setSeekPreViewStatus() open:", Boolean.valueOf(isShow));
        // Resetting the flag first means every early return below leaves the strip disabled.
        // Hiding only makes the layout invisible; it does not change the panel height.
        this.mSeekPreViewEnabled = false;
        if (isShow) {
            boolean isPreview;
            if (this.video == null || !this.video.isPreview()) {
                isPreview = false;
            } else {
                isPreview = true;
            }
            // The strip is refused for preview videos, an empty URL, a missing root view, a
            // bitstream whose benefit type is 2, and content ads. Only after all of these checks
            // does the flag turn true.
            if (isPreview || StringUtils.isEmpty(this.seekPreviewUrl) || this.rootView == null) {
                LogUtils.d(this.logTag, "setSeekPreViewStatus() isPreview=", Boolean.valueOf(isPreview), " mRootView=", this.rootView, " mSeekPreViewUrl=", this.seekPreviewUrl);
                AppMethodBeat.o(70568);
                return;
            }
            ILevelBitStream bitStream = this.overlayContext.getPlayerManager().getCurrentLevelBitStream();
            if (bitStream != null && bitStream.getVideoBenefitType() == 2) {
                LogUtils.d(this.logTag, "setSeekPreViewStatus() is vip bitStream");
                AppMethodBeat.o(70568);
                return;
            } else if (ContentAdUtils.isContentAd(this.overlayContext)) {
                LogUtils.d(this.logTag, "setSeekPreViewStatus() isContentAd");
                AppMethodBeat.o(70568);
                return;
            } else {
                this.mSeekPreViewEnabled = true;
                // A layout that was detached by releaseOuter is re-attached by initSeekPreView
                // rather than rebuilt. The end bitmap is recomputed here, which also refreshes
                // mNextVideoType.
                if (this.seekPreViewLayout == null || this.seekPreViewLayout.getParent() == null) {
                    initSeekPreView();
                }
                this.seekPreViewLayout.setUrl(this.seekPreviewUrl);
                Bitmap lastBitmap = getSeekEndBitmap(this.mSeekEndType);
                this.seekPreViewLayout.setLastBitmap(lastBitmap);
            }
        } else if (this.seekPreViewLayout != null) {
            this.seekPreViewLayout.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(70568);
    }

    @Override
    public void notifyCanJumpContinuousPlayPage(boolean isAutoAIRecommendPlay) {
        AppMethodBeat.i(70570);
        LogUtils.i(this.logTag, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:", Boolean.valueOf(isAutoAIRecommendPlay), "; mSeekEndType=", Integer.valueOf(this.mSeekEndType));
        // A false flag changes nothing. Because type 2 is checked first, a preview that needs VIP
        // keeps priority over the AI-recommend end card, and an existing type 3 is not redrawn.
        if (isAutoAIRecommendPlay) {
            if (this.mSeekEndType == 2) {
                AppMethodBeat.o(70570);
            } else if (this.mSeekEndType == 3) {
                AppMethodBeat.o(70570);
            } else {
                this.mSeekEndType = 3;
                refreshSeekEndBitmap();
                AppMethodBeat.o(70570);
            }
        } else {
            AppMethodBeat.o(70570);
        }
    }

    private void refreshSeekEndBitmap() {
        AppMethodBeat.i(70573);
        // Redraws only when the preview strip is visible and, for seek end type 1, the next video
        // type differs from the value cached by the last getSeekEndBitmap call. This avoids
        // reloading the same end bitmap.
        if (!(this.seekPreViewLayout == null || this.seekPreViewLayout.getVisibility() != View.VISIBLE || (this.mSeekEndType == 1 && DataUtils.getNextVideoType(this.video, this.overlayContext.getVideoProvider().getNext()) == this.mNextVideoType))) {
            Bitmap lastBitmap = getSeekEndBitmap(this.mSeekEndType);
            this.seekPreViewLayout.setLastBitmap(lastBitmap);
        }
        AppMethodBeat.o(70573);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(70577);
        LogUtils.d(this.logTag, "initView() isViewInited:", Boolean.valueOf(this.viewInited));
        // The flag is set before super.initView, so a call re-entering from the base class returns
        // early. Repeated calls never register the star-point receiver twice.
        if (this.viewInited) {
            AppMethodBeat.o(70577);
            return;
        }
        this.viewInited = true;
        super.initView();
        this.overlayContext.registerStickyReceiver(OnStarPointChangedEvent.class, this.mOnStarPointChangedEventReceiver);
        // Re-applying the stored URL refreshes maxSeekableProgress and the preview layout now that
        // the view exists.
        setSeekPreviewUrl(this.seekPreviewUrl);
        this.liveStatus = this.overlayContext.getPlayerManager().getLiveStatus();
        // Quick watch takes precedence. The star point of the current video is applied only when
        // quick watch is closed and just-look mode is on.
        if (QuickWatchUtils.isQuickWatchOpen(this.overlayContext)) {
            setQuickWatchAttribute(true, this.overlayContext.getDataModel(QuickWatchDataModel.class).getQuickWatchPointInfo());
        } else if (StarValueUtils.isPlayInJustLookTaMode(this.overlayContext)) {
            applyStarValuePoint(this.overlayContext.getVideoProvider().getCurrent().getCurrentStar());
        }
        AppMethodBeat.o(70577);
    }

    @Override
    protected void addSeekBarView(ViewGroup bottomGroup) {
        AppMethodBeat.i(70579);
        // The inflated bar is tagged for z-ordering before being added. bottomHeight, set to 280dp
        // here, is the default background height for every showBg and hideBg call.
        View view = LayoutInflater.from(this.context).inflate(R.layout.player_layout_playseekbar, bottomGroup, false);
        view.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_seekbar");
        bottomGroup.addView(view);
        this.bottomHeight = ResourceUtil.getDimen(R.dimen.dimen_280dp);
        this.mProgressTimeLayout = (LinearLayout) bottomGroup.findViewById(R.id.play_progress_time_layout);
        this.mRemainTimeText = (TextView) bottomGroup.findViewById(R.id.play_text_remain_time);
        this.mLivingOrShiftingText = (TextView) bottomGroup.findViewById(R.id.play_text_living_or_shifting);
        AppMethodBeat.o(70579);
    }

    @Override
    protected void initSeekBarParams() {
        AppMethodBeat.i(70581);
        // circlePointResId is passed in as the last argument, the same default thumb that
        // setSeekBarEnabled and setQuickWatchAttribute fall back to.
        this.seekBar.invokeParam(ResourceUtil.getColor(R.color.timed_seek_bar_background_color), ResourceUtil.getColor(R.color.timed_seek_bar_secondary_color), ResourceUtil.getColor(R.color.timed_seek_bar_progress_color), ResourceUtil.getColor(R.color.timed_seek_bar_ai_seek_point_color), 0, ResourceUtil.getColor(R.color.timed_seek_bar_thumb_color), ResourceUtil.getColor(R.color.timed_seek_bar_line_segment_background_color), ResourceUtil.getColor(R.color.timed_seek_bar_head_tailer_color), ResourceUtil.getColor(R.color.timed_seek_bar_line_segment_left_start_color), ResourceUtil.getColor(R.color.timed_seek_bar_line_segment_left_end_color), 0.675f, ResourceUtil.getColor(R.color.timed_seek_bar_line_segment_right_color), this.context.getResources().getDimensionPixelSize(R.dimen.dimen_2dp), this.context.getResources().getDimensionPixelSize(R.dimen.dimen_3dp), circlePointResId);
        this.seekBar.setDisabledColor(452984831, 1727592696, 871954680);
        AppMethodBeat.o(70581);
    }

    /**
     * Hides the panel without animation and removes every pending handler callback, including the
     * hide-ad runnable. Resetting the end type to -1 lets the next video compute its own end card.
     */
    private void dealStopEvent(String from) {
        AppMethodBeat.i(70584);
        LogUtils.i(this.logTag, "dealStopEvent() callFrom=", from, "mVideo=", this.video);
        hide(false, "dealStopEvent()");
        this.handler.removeCallbacksAndMessages(null);
        this.mIsFirstFragmentStartEventCalled = false;
        this.playStarted = false;
        this.mSeekEndType = -1;
        AppMethodBeat.o(70584);
    }

    @Override
    public void releaseOuter(String from) {
        AppMethodBeat.i(70586);
        LogUtils.e(this.logTag, "releaseOuter() callFrom=", from, "mVideo=", this.video);
        // The superclass releases first. The root view is then detached from the background panel,
        // and the preview strip is detached and released only if it is still attached somewhere.
        super.releaseOuter(from);
        dealStopEvent(from);
        if (this.rootView != null) {
            this.bottomBgPanel.removeView(this.rootView);
            if (!(this.seekPreViewLayout == null || this.seekPreViewLayout.getParent() == null)) {
                ((ViewGroup) this.seekPreViewLayout.getParent()).removeView(this.seekPreViewLayout);
                this.seekPreViewLayout.release();
            }
        }
        if (this.overlayContext != null) {
            this.overlayContext.unregisterReceiver(OnStarPlayStateChangedEvent.class, this.mOnStarPlayStateChangedEventReceiver);
            this.overlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.mPlayerStateEventReceiver);
            this.overlayContext.unregisterReceiver(OnHeadTailInfoEvent.class, this.mHeadTailReceiver);
            this.overlayContext.unregisterReceiver(LiveStateChangedEvent.class, this.mLiveStateChangedEventEventReceiver);
            this.overlayContext.unregisterReceiver(LiveTimeShiftAbilityChangedEvent.class, this.mTimeShiftChangedEventEventReceiver);
            // Also unregistered when initView never ran and the star receiver was never
            // registered.
            this.overlayContext.unregisterReceiver(OnStarPointChangedEvent.class, this.mOnStarPointChangedEventReceiver);
            this.overlayContext.unregisterReceiver(OnNextVideoReadyEvent.class, this.mOnNextVideoReadyEventReceiver);
            // The quick-watch receivers are unregistered only when the data model is present now,
            // which mirrors the condition the constructor used to register them.
            if (((QuickWatchDataModel) this.overlayContext.getDataModel(QuickWatchDataModel.class)) != null) {
                this.overlayContext.unregisterReceiver(OnQuickWatchPointInfoEvent.class, this.mOnQuickWatchPointInfoEventReceiver);
                this.overlayContext.unregisterReceiver(OnQuickWatchEnableStateChangedEvent.class, this.mOnQuickWatchEnableStateChangedEventReceiver);
                this.overlayContext.unregisterReceiver(OnQuickWatchPlayStateChangedEvent.class, this.mOnQuickWatchPlayStateChangedEventReceiver);
            } else {
                LogUtils.w(this.logTag, "Construct QuickWatchDataModel == null");
            }
            AIRecommendDataModel aiRecommendDataModel = this.overlayContext.getDataModel(AIRecommendDataModel.class);
            if (aiRecommendDataModel != null) {
                aiRecommendDataModel.unregisterAIRecommendDataListener(this);
            }
        }
        AppMethodBeat.o(70586);
    }

    @Override
    public void switchScreen(GalaPlayerViewMode mode, float ratio) {
        AppMethodBeat.i(70588);
        LogUtils.d(this.logTag, "switchScreen viewMode=", mode, " zoomRatio=", Float.valueOf(ratio));
        // Leaving fullscreen sends message 1114. Entering fullscreen while playing, after playback
        // has started, and where the title/seek bar overlay is supported does nothing. In all
        // other cases the showing overlays are cleared, except for special or short-video sources.
        if (mode != GalaPlayerViewMode.FULLSCREEN) {
            this.controller.sendEmptyMessage(1114);
        } else if (this.overlayContext.getPlayerManager().isPlaying() && this.playStarted && FunctionModeTool.get().isSupportTitleAndSeekBarOverlay()) {
        } else {
            LogUtils.i(this.logTag, "switchScreen not show seekbar isPlaying=", Boolean.valueOf(this.overlayContext.getPlayerManager().isPlaying()), " isSupportTitleAndSeekBarOverlay=", Boolean.valueOf(FunctionModeTool.get().isSupportTitleAndSeekBarOverlay()));
            if (PlayerUtils.isSpecialSourceType(this.sourceType) || SourceTypes.isShortVideo(this.sourceType)) {
                AppMethodBeat.o(70588);
                return;
            }
            this.overlayContext.clearShowingOverlay();
        }
        AppMethodBeat.o(70588);
    }

    private void setHeadAndTailProgress(int head, int tail) {
        AppMethodBeat.i(70589);
        this.mHeadProgress = head;
        this.mTailProgress = tail;
        if (this.seekBar != null) {
            // The width is only logged. The seek bar receives the head and tail converted to
            // seconds.
            int seekBarWidth = this.seekBar.getSeekBarWidth();
            LogUtils.d(this.logTag, "setHeadAndTailProgress=", Integer.valueOf(head), " tailProgress=", Integer.valueOf(tail), " seerBarWidth=", Integer.valueOf(seekBarWidth));
            this.seekBar.setRectangleProgress(new int[]{this.mHeadProgress / 1000, this.mTailProgress / 1000});
        }
        AppMethodBeat.o(70589);
    }

    @Override
    public void onSeekBegin(long progress) {
        AppMethodBeat.i(70592);
        // isSeeking stays true until onSeekEnd, onSeekCancel or onHide clears it. The controller
        // message is sent only in fullscreen and when no ad is playing.
        this.isSeeking = true;
        clearSeekTip();
        if (isFullScreen() && !isPlayingAd()) {
            this.controller.sendMessage(0, null);
        }
        AppMethodBeat.o(70592);
    }

    @Override
    public void onSeekProgressChanged(long showProgress, long seekProgress, long magnet_position) {
        AppMethodBeat.i(70595);
        // Only the displayed progress is used; the seek and magnet positions are ignored here.
        updateProgress(showProgress, true, true);
        AppMethodBeat.o(70595);
    }

    @Override
    public void onSeekEnd(long realSeekPosition, long exactlyPosition, boolean isForward) {
        AppMethodBeat.i(70598);
        LogUtils.d(this.logTag, "onSeekEnd progress=", Long.valueOf(realSeekPosition), " viewProgress=", Long.valueOf(exactlyPosition));
        CommonTipSendHelper.removeTip(TipDataFactory.TipType.BITSTREAM_LAG_LONG_TIME);
        // When paused, isSeeking is left true and message 1105 is not sent, so the bar stays up.
        // The start() call at the end of this method then resumes playback.
        if (this.overlayContext.getPlayerManager().getStatus() != PlayerStatus.PAUSE && this.overlayContext.getPlayerManager().getStatus() != PlayerStatus.AD_PAUSE) {
            this.isSeeking = false;
            this.controller.sendEmptyMessage(1105);
        } else {
            LogUtils.e(this.logTag, "onSeekEnd delay hide seekbar");
        }
        boolean isSeekEnd = isSeekEnd(exactlyPosition);
        boolean dealSeekEnd = false;
        // With type 1 at the end and a next video available, the panel plays the next video or
        // sends event 47, depending on a feature flag that defaults to true. With type 3 at the
        // end, it sends event 31. Every other combination performs a normal seek; for example,
        // type -1 always seeks.
        if (this.mSeekEndType == 1) {
            if (!isSeekEnd || this.overlayContext.getPlayerManager().getNextVideo() == null) {
                dealSeekEnd = true;
            } else if (this.overlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_default_action_on_seek_to_next", true)) {
                this.overlayContext.getPlayerManager().playNext();
            } else {
                this.overlayContext.notifyPlayerEvent(47, null);
            }
        } else if (this.mSeekEndType != 3) {
            dealSeekEnd = true;
        } else if (isSeekEnd) {
            this.overlayContext.notifyPlayerEvent(31, null);
        } else {
            dealSeekEnd = true;
        }
        if (dealSeekEnd) {
            // A forward seek on a video that supports live time shift does not seek to a position.
            // Instead it jumps to the latest live point, unless the stream is already live.
            if (this.video.isSupportLiveTimeShift() && isForward) {
                if (this.overlayContext.getPlayerManager().getLiveStatus() != LiveStatus.LIVE_STREAMING) {
                    this.overlayContext.getPlayerManager().liveGoLatest();
                }
            } else {
                this.overlayContext.getPlayerManager().seekTo(realSeekPosition);
            }
        }
        // The status is read again after the seek. A panel that was paused during the gesture is
        // restarted, for both normal and ad pauses.
        if (this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.PAUSE || this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE) {
            this.overlayContext.getPlayerManager().start();
        }
        AppMethodBeat.o(70598);
    }

    private boolean isSeekEnd(long progress) {
        boolean isSeekEnd;
        AppMethodBeat.i(70601);
        // A negative end time falls back to maxProgress. With a preview URL, the end is reached at
        // maxProgress rounded down to a multiple of 10, or at the end time. For example, a
        // maxProgress of 123457 gives 123450, so a progress of 123452 counts as the end. Without a
        // URL, only exactly maxSeekableProgress counts, and never for a preview video.
        long endTime = this.overlayContext.getPlayerManager().getCurrentVideoEndTime();
        if (endTime < 0) {
            endTime = this.maxProgress;
        }
        if (!StringUtils.isEmpty(this.seekPreviewUrl) ? progress >= this.maxProgress - (this.maxProgress % 10) || progress >= endTime : progress == this.maxSeekableProgress && !this.video.isPreview()) {
            isSeekEnd = true;
        } else {
            isSeekEnd = false;
        }
        LogUtils.d(this.logTag, "isSeekEnd, isSeekEnd=", Boolean.valueOf(isSeekEnd), ", progress=", Long.valueOf(progress), ", mMaxProgress=", Long.valueOf(this.maxProgress), ", endTime=", Long.valueOf(endTime), ", mMaxSeekableProgress=", Long.valueOf(this.maxSeekableProgress), ", mSeekPreViewUrl=", this.seekPreviewUrl);
        AppMethodBeat.o(70601);
        return isSeekEnd;
    }

    @Override
    public void onSeekCancel(long progress) {
        // A cancelled seek only clears the flag. No seek is issued and no controller message is
        // sent.
        this.isSeeking = false;
    }

    @Override
    protected void setPanelHeight(boolean isFullScreen) {
        AppMethodBeat.i(70607);
        // rootView must already exist. Fullscreen height (578dp) is used whenever a preview strip
        // or end card is showing; 266dp is used otherwise.
        int height = isFullScreen ? this.context.getResources().getDimensionPixelSize(R.dimen.dimen_578dp) : this.context.getResources().getDimensionPixelSize(R.dimen.dimen_266dp);
        this.rootView.getLayoutParams().height = height;
        AppMethodBeat.o(70607);
    }

    @Override
    public void updateSeekViews(int seekBarX, long progress, long viewProgress, boolean isOutside) {
        int seekViewOffset = 0;
        AppMethodBeat.i(70610);
        this.seekX = seekBarX;
        // While a tip is showing, the tip follows the thumb, centred on it, and the time label is
        // hidden. In that case seekViewOffset stays 0 for the preview drawing.
        if (this.quickWatchTipLayout != null) {
            RelativeLayout.LayoutParams quickWatchTipParams = (RelativeLayout.LayoutParams) this.quickWatchTipLayout.getLayoutParams();
            quickWatchTipParams.leftMargin = this.seekBarLeftMargin + seekBarX - (quickWatchTipParams.width / 2);
            this.quickWatchTipLayout.setLayoutParams(quickWatchTipParams);
            if (!(this.mProgressTimeLayout == null || this.mProgressTimeLayout.getVisibility() != View.VISIBLE)) {
                this.mProgressTimeLayout.setVisibility(View.INVISIBLE);
            }
        } else if (this.mProgressTimeLayout != null) {
            // updateTime takes the panel's progress field, not the progress parameter of this
            // method.
            updateTime(this.progress);
            RelativeLayout.LayoutParams progressTimeParams = (RelativeLayout.LayoutParams) this.mProgressTimeLayout.getLayoutParams();
            float textLengthSum = (measureTextWidth(this.currentTimeText) + measureTextWidth(this.timeSeparatorText)) + measureTextWidth(this.totalTimeText);
            // Centres the time label on the thumb and clamps it to the bar's edges. With a 120 px
            // label the offset is 60. A seekBarX of 30 pins the label to the left margin. On a
            // 1000 px bar, a seekBarX of 970 gives 970 + 60 > 1000, so the label ends flush with
            // the right edge at seekBarLeftMargin + 1000 - 120.
            seekViewOffset = (int) Math.ceil(textLengthSum / 2.0f);
            if (seekBarX < seekViewOffset) {
                progressTimeParams.leftMargin = this.seekBarLeftMargin;
            } else if (seekBarX + seekViewOffset > this.seekBar.getSeekBarWidth()) {
                progressTimeParams.leftMargin = (this.seekBarLeftMargin + this.seekBar.getSeekBarWidth()) - ((int) textLengthSum);
            } else {
                progressTimeParams.leftMargin = (this.seekBarLeftMargin + seekBarX) - seekViewOffset;
            }
            this.mProgressTimeLayout.setLayoutParams(progressTimeParams);
            this.mProgressTimeLayout.setVisibility(View.VISIBLE);
        }
        // Each drag update with the strip enabled redraws it, raises the panel to full height and
        // posts the hide-ad runnable.
        if (this.seekPreViewLayout != null && this.mSeekPreViewEnabled) {
            this.seekPreViewLayout.drawView(seekBarX, progress, viewProgress, seekViewOffset, this.seekBar.getSeekBarWidth());
            this.seekPreViewLayout.setVisibility(View.VISIBLE);
            setPanelHeight(true);
            postHideAdRunnable();
        }
        updateSeekPreviewPosition(this.progress, seekBarX, seekViewOffset, this.seekBar.getSeekBarWidth());
        AppMethodBeat.o(70610);
    }

    /**
     * Invisible labels count as zero width, so in live mode the hidden separator and total-time
     * labels do not widen the centring offset.
     */
    private float measureTextWidth(TextView textView) {
        AppMethodBeat.i(70614);
        if (textView.getVisibility() != View.VISIBLE) {
            AppMethodBeat.o(70614);
            return 0.0f;
        }
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        AppMethodBeat.o(70614);
        return textWidth;
    }

    private void postHideAdRunnable() {
        AppMethodBeat.i(70616);
        this.handler.post(this.mHideAdRunnable);
        AppMethodBeat.o(70616);
    }

    @Override
    public void setSeekBarEnabled(boolean isEnabled) {
        AppMethodBeat.i(70618);
        if (this.seekBar == null) {
            AppMethodBeat.o(70618);
            return;
        }
        // Enabling restores the configured indicator bitmap, or the default circle when none has
        // arrived. Disabling removes the thumb entirely.
        if (isEnabled) {
            if (this.mBitmapOfIndicatorBtn == null) {
                this.seekBar.setThumb(circlePointResId);
            } else {
                this.seekBar.setThumb(this.mBitmapOfIndicatorBtn);
            }
            this.seekBar.setEnabled(true);
        } else {
            this.seekBar.setEnabled(false);
            this.seekBar.setThumb(null);
        }
        AppMethodBeat.o(70618);
    }

    @Override
    protected void initChannelProvider() {
        AppMethodBeat.i(70620);
        // Created once per panel, and the request uses the current video's channel id, so video
        // must be set before this runs.
        if (this.channelProvider == null) {
            this.channelProvider = new ChannelProvider(this);
            this.channelProvider.requestConfig(this.video.getChannelId());
        }
        AppMethodBeat.o(70620);
    }

    private void updatePlayPauseIcon(boolean pause, String from) {
        AppMethodBeat.i(70623);
        LogUtils.d(this.logTag, "updatePlayPauseIcon() pause:", Boolean.valueOf(pause), "; from:", from);
        setPlayPauseIcon(pause);
        AppMethodBeat.o(70623);
    }

    @Override
    protected void updateTime(long progress) {
        AppMethodBeat.i(70625);
        String currentTimeStr = "";
        String remainTime = "";
        // Times are truncated to whole seconds before formatting. For example, with a max of
        // 125700 and a progress of 61900, the current time is 61000 and the remaining time is
        // 125000 - 61000 = 64000. A negative progress leaves both strings empty. At or beyond the
        // max, the remaining time reads 00:00:00.
        if (progress < 0) {
            LogUtils.d(this.logTag, "updateTime progress < 0, progress=", Long.valueOf(progress));
        } else if (progress >= this.maxProgress) {
            currentTimeStr = StringUtils.stringForTime(TimeUnit.MILLISECONDS.toSeconds(this.maxProgress) * 1000, true);
            remainTime = "00:00:00";
        } else {
            long duration = TimeUnit.MILLISECONDS.toSeconds(this.maxProgress) * 1000;
            long curProgress = TimeUnit.MILLISECONDS.toSeconds(progress) * 1000;
            currentTimeStr = StringUtils.stringForTime(curProgress, true);
            remainTime = StringUtils.stringForTime(duration - curProgress, true);
        }
        TextViewUtils.setText(this.currentTimeText, currentTimeStr);
        TextViewUtils.setText(this.mRemainTimeText, remainTime);
        // A time-shift live video that has not ended shows only the current time plus a shifting
        // or living label. In the non-live case, an empty current time hides every label.
        if (this.video.isSupportLiveTimeShift() && !com.norlelor.video.lib.share.utils.DataUtils.isLiveEnd(this.video.getAlbum())) {
            this.currentTimeText.setVisibility(View.VISIBLE);
            this.timeSeparatorText.setVisibility(View.GONE);
            this.totalTimeText.setVisibility(View.GONE);
            this.mRemainTimeText.setVisibility(View.GONE);
            this.mLivingOrShiftingText.setVisibility(View.VISIBLE);
            if (this.liveStatus == LiveStatus.LIVE_TIME_SHIFTING) {
                this.mLiveShiftingTip = TipTextUtils.resolveText(this.mLiveShiftingTip, ResourceUtil.getStr(R.string.player_live_shifting));
                TextViewUtils.setText(this.mLivingOrShiftingText, this.mLiveShiftingTip);
            } else if (VideoUtils.isLiving(this.video)) {
                this.mLivingTip = TipTextUtils.resolveText(this.mLivingTip, ResourceUtil.getStr(R.string.player_living));
                TextViewUtils.setText(this.mLivingOrShiftingText, this.mLivingTip);
            } else {
                this.mLivingOrShiftingText.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(currentTimeStr)) {
            this.currentTimeText.setVisibility(View.GONE);
            this.timeSeparatorText.setVisibility(View.GONE);
            this.totalTimeText.setVisibility(View.GONE);
            this.mRemainTimeText.setVisibility(View.GONE);
            this.mLivingOrShiftingText.setVisibility(View.GONE);
        } else {
            this.currentTimeText.setVisibility(View.VISIBLE);
            this.timeSeparatorText.setVisibility(View.VISIBLE);
            this.totalTimeText.setVisibility(View.VISIBLE);
            this.mRemainTimeText.setVisibility(View.VISIBLE);
            this.mLivingOrShiftingText.setVisibility(View.GONE);
        }
        AppMethodBeat.o(70625);
    }

    @Override
    protected void onHide(boolean withAnimation, Bundle bundle) {
        int hideDuration = 150;
        boolean upAnim = false;
        AppMethodBeat.i(70627);
        // The state flags are reset before any view work. Animation is forced off when the
        // function mode does not support it.
        this.mShowing = false;
        this.dealShowAnimEnd = false;
        this.isSeeking = false;
        this.mAnimating = false;
        if (!FunctionModeTool.get().isSupportAnimation()) {
            withAnimation = false;
        }
        LogUtils.d(this.logTag, "hide() anim:", Boolean.valueOf(withAnimation));
        if (this.rootView != null) {
            setSeekPreViewStatus(false);
        }
        // The animated hide and the token-103 callback removal run only when the root view is
        // visible, but the preview views and the tip are always cleared further below.
        if (this.rootView != null && this.rootView.getVisibility() == View.VISIBLE) {
            this.handler.removeCallbacksAndMessages(Integer.valueOf(103));
            this.rootView.clearAnimation();
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            if (withAnimation) {
                this.dealHideAnimEnd = true;
                LogUtils.i(this.logTag, "hide() mDealHideAnimEnd = true");
                // The up-animation flag is written back to false in the caller's bundle, so a
                // reused bundle animates upward only once. The duration defaults to 150 ms. A
                // positive SHOW_BUNDLE_BG_HEIGHT switches the background to the curved hide with
                // that height.
                if (bundle != null && bundle.getBoolean("SHOW_BUNDLE_UP_ANIM", false)) {
                    upAnim = true;
                }
                if (bundle != null) {
                    hideDuration = bundle.getInt("HIDE_BUNDLE_SEEKBAR_HIDE_DURAION", 150);
                }
                int bgHeight = bundle == null ? -1 : bundle.getInt("SHOW_BUNDLE_BG_HEIGHT", -1);
                if (upAnim) {
                    bundle.putBoolean("SHOW_BUNDLE_UP_ANIM", false);
                    ViewAnimationUtils.animateView(this.rootView, true, true, -ResourceUtil.getDimen(R.dimen.dimen_212dp), hideDuration, this.hideAnimListener, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    if (bgHeight > 0) {
                        this.bottomBgPanel.hideBg(bgHeight, hideDuration, this.bottomOffset, "CommonSeekBarPanel#hide", true, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    } else {
                        this.bottomBgPanel.hideBg(this.bottomHeight, hideDuration, this.bottomOffset, "CommonSeekBarPanel#hide");
                    }
                } else {
                    int extraTranslateY;
                    if (bundle == null) {
                        extraTranslateY = -1;
                    } else {
                        extraTranslateY = bundle.getInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", -1);
                    }
                    // A positive extra translate slides the view down by that amount with the
                    // curve. Otherwise the view slides out by bottomOffset.
                    if (extraTranslateY > 0) {
                        ViewAnimationUtils.animateView(this.rootView, false, true, hideDuration, 0.0f, extraTranslateY, this.hideAnimListener, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    } else {
                        ViewAnimationUtils.animateView(this.rootView, false, true, hideDuration, this.bottomOffset, this.hideAnimListener);
                    }
                    if (bgHeight > 0) {
                        this.bottomBgPanel.hideBg(bgHeight, hideDuration, this.bottomOffset, "CommonSeekBarPanel#hide", true, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
                    } else {
                        this.bottomBgPanel.hideBg(this.bottomHeight, hideDuration, this.bottomOffset, "CommonSeekBarPanel#hide");
                    }
                }
            } else {
                // A hide without animation is instant: the root view becomes invisible and the
                // background is hidden with a duration of 0.
                this.rootView.setVisibility(View.INVISIBLE);
                this.bottomBgPanel.hideBg(this.bottomHeight, 0, this.bottomOffset, "CommonSeekBarPanel#hide");
            }
        }
        if (this.seekPreViewLayout != null) {
            this.seekPreViewLayout.hide();
        }
        if (this.seekPreView != null) {
            this.seekPreView.setVisibility(View.GONE);
        }
        clearSeekTip();
        AppMethodBeat.o(70627);
    }

    @Override
    protected void onShow(boolean isStarted, Bundle seekBarArgs) {
        int i = -1;
        AppMethodBeat.i(70630);
        this.mShowing = true;
        boolean isPause = this.playStateHelper.isPaused();
        this.dealHideAnimEnd = false;
        this.mAnimating = false;
        this.rootView.clearAnimation();
        // The shown state is read before the view is made visible. Pingbacks are sent only on a
        // real appearance: isStarted picks "play_bar" versus "start_bar" and "manual" versus
        // "auto".
        boolean isShown = this.rootView.isShown();
        LogUtils.i(this.logTag, "show() isShown:", Boolean.valueOf(isShown), ", pause:", Boolean.valueOf(isPause));
        this.rootView.setVisibility(View.VISIBLE);
        if (!isShown) {
            String rseat = isStarted ? "play_bar" : "start_bar";
            BlockShowPingback2.sendBlockShow(FeaturePingbackHelper.getRpage(this.sourceType), rseat, FeaturePingbackHelper.getC1(this.video, this.sourceType), FeaturePingbackHelper.getVideoParam(this.video), PlayerPingbackUtils.getPrtct(this.sourceType), "normal");
            String isAuto = isStarted ? "manual" : "auto";
            BabelPingback pingback = BabelPingback.obtain();
            pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_seek_auto_show").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "seek").putParam(BabelPingbackCoreDefinition.PingbackParams.OPTYPE.getKey(), isAuto).putParam(BabelPingbackCoreDefinition.PingbackParams.SEEKMODE.getKey(), "normal");
            BabelPingbackService.INSTANCE.send(pingback);
        }
        setSeekBarEnabled(true);
        this.seekBar.setRectangleProgress(new int[]{this.mHeadProgress / 1000, this.mTailProgress / 1000});
        refreshPanelViews(true);
        // Shows always start with the preview strip disabled. The height is full only if the strip
        // is still on screen at this point.
        setSeekPreViewStatus(false);
        if (this.seekPreViewLayout == null || !this.seekPreViewLayout.isShown()) {
            setPanelHeight(false);
        } else {
            setPanelHeight(true);
        }
        updateTime(this.progress);
        resetSeekState();
        // The show duration defaults to 300 ms. A down-animation flag, consumed like the up flag
        // in onHide, slides the view from -212dp with the background shown at once. A view that
        // was not already shown slides in. An already shown view only refreshes its background
        // with a duration of 0.
        boolean showAnim = seekBarArgs != null && seekBarArgs.getBoolean("SHOW_BUNDLE_DOWN_ANIM");
        int showDuration = seekBarArgs == null ? 300 : seekBarArgs.getInt("SHOW_BUNDLE_SEEKBAR_SHOW_DURATION", 300);
        int extraTranslateY = seekBarArgs == null ? -1 : seekBarArgs.getInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", -1);
        if (seekBarArgs != null) {
            i = seekBarArgs.getInt("SHOW_BUNDLE_BG_HEIGHT", -1);
        }
        int bgHeight = i;
        if (showAnim) {
            this.mAnimating = true;
            seekBarArgs.putBoolean("SHOW_BUNDLE_DOWN_ANIM", false);
            ViewAnimationUtils.animateView(this.rootView, false, true, -ResourceUtil.getDimen(R.dimen.dimen_212dp), showDuration, this.showAnimListener, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            if (bgHeight > 0) {
                this.bottomBgPanel.showBg(bgHeight, 0, this.bottomOffset, "CommonSeekBarPanel#show", new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            } else {
                this.bottomBgPanel.showBg(this.bottomHeight, 0, this.bottomOffset, "CommonSeekBarPanel#show");
            }
        } else if (!isShown) {
            LogUtils.d(this.logTag, "show() start animation");
            this.mAnimating = true;
            if (extraTranslateY > 0) {
                ViewAnimationUtils.animateView(this.rootView, true, true, showDuration, extraTranslateY, 0.0f, this.showAnimListener, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            } else {
                ViewAnimationUtils.animateView(this.rootView, true, true, showDuration, this.bottomOffset, this.showAnimListener);
            }
            if (bgHeight > 0) {
                this.bottomBgPanel.showBg(bgHeight, showDuration, this.bottomOffset, "CommonSeekBarPanel#show", new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            } else {
                this.bottomBgPanel.showBg(this.bottomHeight, showDuration, this.bottomOffset, "CommonSeekBarPanel#show");
            }
        } else {
            this.bottomBgPanel.showBg(this.bottomHeight, 0, this.bottomOffset, "CommonSeekBarPanel#show");
        }
        if (this.seekPreView != null) {
            this.seekPreView.setVisibility(View.GONE);
        }
        checkShowLiveShiftTip();
        AppMethodBeat.o(70630);
    }

    private void applyStarValuePoint(IStarValuePoint starValuePoint) {
        AppMethodBeat.i(70633);
        LogUtils.i(this.logTag, "notifyStarSelected( ", starValuePoint, ")");
        this.mStarValuePoint = starValuePoint;
        // A point with a non-empty ID draws its star lines and turns mode 2 on. A null point or an
        // empty ID clears the line list, which also removes any quick-watch lines, because both
        // features share that list.
        if (starValuePoint != null && !StringUtils.isEmpty(starValuePoint.getID())) {
            this.seekBar.setLineList(convertStarLines(starValuePoint.getSvpStarLineList()));
            setProgressMode(2, true);
        } else {
            this.seekBar.setLineList(null);
            setProgressMode(2, false);
        }
        AppMethodBeat.o(70633);
    }

    private List<PlayerSeekBar.LineSegment> convertStarLines(List<IStarValuePoint.SvpStarLine> lines) {
        AppMethodBeat.i(70635);
        List<PlayerSeekBar.LineSegment> newLines = new ArrayList<>();
        // Copies each start and end position into a new segment. A null list would throw in the
        // for-each loop.
        for (IStarValuePoint.SvpStarLine line : lines) {
            newLines.add(new PlayerSeekBar.LineSegment(line.mStartPosition, line.mEndPosition));
        }
        AppMethodBeat.o(70635);
        return newLines;
    }

    private synchronized void initSeekPreView() {
        AppMethodBeat.i(70637);
        LogUtils.d(this.logTag, "initSeekPreView mSeekPreViewLayout:", this.seekPreViewLayout);
        // A layout that exists but is detached is re-attached as it is, keeping its earlier
        // images. In every other case a new layout is built, starting invisible.
        if (this.seekPreViewLayout != null && this.seekPreViewLayout.getParent() == null) {
            this.rootView.addView(this.seekPreViewLayout);
            AppMethodBeat.o(70637);
            return;
        }
        this.seekPreViewLayout = new SeekPreViewLayout.Builder()
                .setNormalViewWidth(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_unselect_width))
                .setNormalViewHeight(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_unselect_height))
                .setSelectViewWidth(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_width))
                .setSelectViewHeight(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_height))
                .setSeekBarLeftMargin(ResourceUtil.getDimen(R.dimen.seek_bar_left_margin))
                .setViewPadding(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_item_spacing))
                .setNormalDefalutDrawable(ResourceUtil.getBitmap(R.drawable.bg_image))
                .setSelectDefalutDrawable(ResourceUtil.getBitmap(R.drawable.bg_image))
                .setSelectPos(5).setTotalViewNum(11).setImageSpace(10).setLoadCacheDuration(60).setLoadImageDelay(200)
                .create(this.context);
        this.seekPreViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.seekPreViewLayout.setGravity(Gravity.BOTTOM);
        // The strip's height is the selected image height plus 86dp plus the absolute focus
        // padding, anchored to the bottom above the preview bottom margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_height) + ResourceUtil.getDimen(R.dimen.dimen_86dp) + Math.abs(SeekPreViewLayout.FOCUSED_VIEW_PADDING));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, (int) this.context.getResources().getDimension(R.dimen.seek_bar_pre_view_margin_bottom));
        this.seekPreViewLayout.setVisibility(View.INVISIBLE);
        this.seekPreViewLayout.setUrl(this.seekPreviewUrl);
        this.seekPreViewLayout.setLayoutParams(params);
        this.rootView.addView(this.seekPreViewLayout);
        AppMethodBeat.o(70637);
    }

    @Override
    public void setSeekPreviewUrl(String seekPreviewUrl) {
        AppMethodBeat.i(70639);
        LogUtils.d(this.logTag, "setSeekViewUrl TimedSeek  seekPreViewUrl=", seekPreviewUrl, " mMaxProgress=", Long.valueOf(this.maxProgress));
        this.seekPreviewUrl = seekPreviewUrl;
        if (this.seekPreViewLayout != null) {
            this.seekPreViewLayout.setUrl(this.seekPreviewUrl);
        }
        // An empty URL disables the strip. With a URL and a known positive max, the whole length
        // becomes seekable; a max of 0 leaves maxSeekableProgress as it was.
        if (StringUtils.isEmpty(this.seekPreviewUrl)) {
            setSeekPreViewStatus(false);
        } else if (this.maxProgress > 0) {
            this.maxSeekableProgress = this.maxProgress;
        }
        AppMethodBeat.o(70639);
    }

    @Override
    public void showJustLook() {
        AppMethodBeat.i(70645);
        // Like onShow but without pingbacks or Bundle options: the view becomes visible at once
        // and slides in over 300 ms only if it was hidden. The star lines expand over 1000 ms when
        // the stored point has an ID.
        boolean isShow = this.rootView.isShown();
        LogUtils.i(this.logTag, "showJustLook() mRootView.isShown()=", Boolean.valueOf(isShow));
        this.mAnimating = false;
        this.rootView.clearAnimation();
        this.rootView.setVisibility(View.VISIBLE);
        setSeekPreViewStatus(false);
        setPanelHeight(false);
        updateTime(this.progress);
        resetSeekState();
        if (this.mBitmapOfIndicatorBtn != null) {
            this.seekBar.setThumb(this.mBitmapOfIndicatorBtn);
        }
        this.seekBar.setRectangleProgress(new int[]{this.mHeadProgress / 1000, this.mTailProgress / 1000});
        refreshPanelViews(true);
        if (!isShow) {
            LogUtils.d(this.logTag, "showJustLook() start bottomViewAnimation");
            this.mAnimating = true;
            this.bottomBgPanel.showBg(this.bottomHeight, 300, this.bottomOffset, "CommonSeekBarPanel#showJustLook");
            AnimationUtil.bottomViewAnimation(this.rootView, true, 300, this.bottomOffset, this.showAnimListener);
        }
        boolean hasStar = this.mStarValuePoint != null && !StringUtils.isEmpty(this.mStarValuePoint.getID());
        if (hasStar) {
            this.seekBar.startLineSegmentExpandAnimation(1000L, new AccelerateDecelerateInterpolator());
        }
        AppMethodBeat.o(70645);
    }

    private void setQuickWatchAttribute(boolean open, IQuickWatchPoint quickWatchPoint) {
        AppMethodBeat.i(70648);
        LogUtils.d(this.logTag, "setQuickWatchAttribute open=", Boolean.valueOf(open), " quickWatchPoint=", quickWatchPoint, " mBitmapOfIndicatorBtn=", this.mBitmapOfIndicatorBtn, " mSeekBar=", this.seekBar);
        // Without a seek bar, nothing changes, not even mQuickWatchOpen, so showQuickWatch still
        // sees the previous value.
        if (this.seekBar == null) {
            AppMethodBeat.o(70648);
            return;
        }
        this.mQuickWatchOpen = open;
        // Lines are drawn only when quick watch is open and the point has a non-empty line list.
        // Otherwise the lines are cleared, the default thumb is restored and mode 3 is turned off.
        // In both cases a configured indicator bitmap wins over the built-in thumbs.
        if (!open || quickWatchPoint == null || quickWatchPoint.getQuickWatchLineList() == null || quickWatchPoint.getQuickWatchLineList().isEmpty()) {
            this.seekBar.setLineList(null);
            if (this.mBitmapOfIndicatorBtn == null) {
                this.seekBar.setThumb(circlePointResId);
            } else {
                this.seekBar.setThumb(this.mBitmapOfIndicatorBtn);
            }
            setProgressMode(3, false);
        } else {
            this.seekBar.setLineList(convertQuickWatchLines(quickWatchPoint.getQuickWatchLineList()));
            if (this.mBitmapOfIndicatorBtn == null) {
                this.seekBar.setThumb(quickWatchThumbResId);
            } else {
                this.seekBar.setThumb(this.mBitmapOfIndicatorBtn);
            }
            setProgressMode(3, true);
        }
        AppMethodBeat.o(70648);
    }

    private List<PlayerSeekBar.LineSegment> convertQuickWatchLines(List<IQuickWatchPoint.QuickWatchLine> lines) {
        AppMethodBeat.i(70650);
        List<PlayerSeekBar.LineSegment> newLines = new ArrayList<>();
        // Copies each start and end position into a new segment. A null list would throw in the
        // for-each loop.
        for (IQuickWatchPoint.QuickWatchLine line : lines) {
            newLines.add(new PlayerSeekBar.LineSegment(line.mStartPosition, line.mEndPosition));
        }
        AppMethodBeat.o(70650);
        return newLines;
    }

    @Override
    public void showQuickWatch() {
        AppMethodBeat.i(70653);
        // Follows the same sequence as showJustLook. When quick watch is open, it also shows the
        // data model's seek bar tips and expands the lines over 1000 ms.
        boolean isShow = this.rootView.isShown();
        LogUtils.i(this.logTag, "showQuickWatch mRootView.isShown()=", Boolean.valueOf(isShow));
        this.mAnimating = false;
        this.rootView.clearAnimation();
        this.rootView.setVisibility(View.VISIBLE);
        setSeekPreViewStatus(false);
        setPanelHeight(false);
        updateTime(this.progress);
        resetSeekState();
        if (this.mBitmapOfIndicatorBtn != null) {
            this.seekBar.setThumb(this.mBitmapOfIndicatorBtn);
        }
        this.seekBar.setRectangleProgress(new int[]{this.mHeadProgress / 1000, this.mTailProgress / 1000});
        refreshPanelViews(true);
        if (!isShow) {
            LogUtils.i(this.logTag, "showQuickWatch start bottomViewAnimation");
            this.mAnimating = true;
            this.bottomBgPanel.showBg(this.bottomHeight, 300, this.bottomOffset, "CommonSeekBarPanel#showQuickWatch");
            ViewAnimationUtils.animateView(this.rootView, true, 300, this.bottomOffset, this.showAnimListener);
        }
        if (this.mQuickWatchOpen) {
            String tips = null;
            QuickWatchDataModel quickWatchDataModel = this.overlayContext.getDataModel(QuickWatchDataModel.class);
            if (quickWatchDataModel != null) {
                tips = quickWatchDataModel.getQuickWatchSeekBarTips();
            } else {
                LogUtils.e(this.logTag, "handleShowQuickWatchSeekbar QuickWatchDataModel == null");
            }
            showQuickWatchTip(tips, 1000);
            this.seekBar.startLineSegmentExpandAnimation(1000L, new AccelerateDecelerateInterpolator());
        }
        AppMethodBeat.o(70653);
    }

    private void showQuickWatchTip(String tips, int duration) {
        AppMethodBeat.i(70655);
        // Any previous tip is removed first. The data model is told the tip was shown only when
        // the duration is positive, the text is non-empty and showTipView succeeded.
        removeTipView();
        if (duration > 0 && !TextUtils.isEmpty(tips) && showTipView(tips)) {
            QuickWatchDataModel quickWatchDataModel = this.overlayContext.getDataModel(QuickWatchDataModel.class);
            if (quickWatchDataModel != null) {
                quickWatchDataModel.onQuickWatchSeekBarTipsShow();
            }
        }
        AppMethodBeat.o(70655);
    }

    private void clearSeekTip() {
        AppMethodBeat.i(70658);
        // This just removes the shared tip view, and it is called on resume, pause, seek begin and
        // hide.
        removeTipView();
        AppMethodBeat.o(70658);
    }

    private void checkShowLiveShiftTip() {
        AppMethodBeat.i(70661);
        long currentPosition = this.overlayContext.getPlayerManager().getCurrentPosition();
        boolean liveEnd = com.norlelor.video.lib.share.utils.DataUtils.isLiveEnd(this.video.getAlbum());
        LogUtils.d(this.logTag, "checkShowLiveShiftTip currentPosition=", Long.valueOf(currentPosition), " mProgress=", Long.valueOf(this.progress), " liveEnd=", Boolean.valueOf(liveEnd));
        // Shown only for a time-shift live video that has not ended, whose progress is above
        // 10000, while playing. The profile counter limits it to values below 2, and the counter
        // grows only when the tip view was actually shown.
        if (this.video.isSupportLiveTimeShift() && !liveEnd && this.progress > 10000 && !this.playStateHelper.isPaused()) {
            int prompTimes = this.overlayContext.getConfigProvider().getPlayerProfile().getLiveShiftTipShowCount();
            LogUtils.e(this.logTag, "checkShowLiveShiftTip count=", Integer.valueOf(prompTimes));
            if (prompTimes < 2) {
                String tips = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLiveReviewLoadingInfo();
                // Dynamic text takes priority, and the built-in string is used when it is empty.
                if (showTipView(StringUtils.isEmpty(tips) ? ResourceUtil.getStr(R.string.player_live_shift_seek_bar_tip) : tips)) {
                    this.overlayContext.getConfigProvider().getPlayerProfile().setLiveShiftTipShowCount(prompTimes + 1);
                }
            }
        }
        AppMethodBeat.o(70661);
    }

    private boolean showTipView(String msg) {
        AppMethodBeat.i(70664);
        if (this.rootView == null) {
            AppMethodBeat.o(70664);
            return false;
        }
        TextView tipMsg;
        // The quick-watch tip and the live-shift tip share this view. It is built once, positioned
        // under the current seek X, and only its text changes on later calls. The method returns
        // false only when no root view exists.
        if (this.quickWatchTipLayout == null) {
            this.quickWatchTipLayout = new LinearLayout(this.context);
            this.quickWatchTipLayout.setOrientation(LinearLayout.VERTICAL);
            this.quickWatchTipLayout.setGravity(Gravity.CENTER);
            this.quickWatchTipLayout.setBackgroundResource(R.drawable.player_bg_quick_watch_tips);
            int tipLayoutWidth = ResourceUtil.getDimen(R.dimen.dimen_258dp);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(tipLayoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayoutParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_121dp);
            rootLayoutParams.leftMargin = (getSeekX() + this.seekBarLeftMargin) - (rootLayoutParams.width / 2);
            this.rootView.addView(this.quickWatchTipLayout, rootLayoutParams);
            tipMsg = new TextView(this.context);
            tipMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_20sp));
            tipMsg.setTextColor(Color.parseColor("#050428"));
            tipMsg.setMaxLines(2);
            tipMsg.setLineSpacing(ResourceUtil.getDimen(R.dimen.dimen_8dp), 1.0f);
            LinearLayout.LayoutParams tipMsgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tipMsgLayoutParams.gravity = Gravity.CENTER;
            tipMsgLayoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_9dp);
            tipMsgLayoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_9dp);
            this.quickWatchTipLayout.addView(tipMsg, tipMsgLayoutParams);
        } else {
            tipMsg = (TextView) this.quickWatchTipLayout.getChildAt(0);
        }
        tipMsg.setText(msg);
        AppMethodBeat.o(70664);
        return true;
    }

    private void removeTipView() {
        AppMethodBeat.i(70666);
        if (!(this.rootView == null || this.quickWatchTipLayout == null)) {
            this.rootView.removeView(this.quickWatchTipLayout);
            // Nulling the field sends updateSeekViews back to its time-label branch. The next
            // showTipView call rebuilds the tip at the current thumb position.
            this.quickWatchTipLayout = null;
        }
        AppMethodBeat.o(70666);
    }

    @Override
    public void onConfigBitmapIndicatorSuccess(Bitmap bitmap) {
        AppMethodBeat.i(70669);
        // The old indicator bitmap is released before being replaced. The seek bar picks up the
        // new one the next time a thumb is set.
        releaseBitmap(this.mBitmapOfIndicatorBtn);
        this.mBitmapOfIndicatorBtn = bitmap;
        AppMethodBeat.o(70669);
    }

    @Override
    public void onConfigBitmapPauseSuccess(Bitmap bitmap) {
        AppMethodBeat.i(70672);
        releaseBitmap(this.mBitmapOfPauseBtn);
        this.mBitmapOfPauseBtn = bitmap;
        LogUtils.i(this.logTag, "onConfigBitmapPauseSuccess mBitmapOfPlayBtn=", this.mBitmapOfPlayBtn, "; mBitmapOfPauseBtn=", bitmap);
        // Play and pause images are applied only once both have arrived, so the outcome does not
        // depend on which callback comes first.
        if (!(this.mBitmapOfPlayBtn == null || this.mBitmapOfPauseBtn == null)) {
            this.playPauseIcon.setImages(this.mBitmapOfPlayBtn, this.mBitmapOfPauseBtn);
        }
        AppMethodBeat.o(70672);
    }

    @Override
    public void onConfigBitmapPlaySuccess(Bitmap bitmap) {
        AppMethodBeat.i(70675);
        releaseBitmap(this.mBitmapOfPlayBtn);
        this.mBitmapOfPlayBtn = bitmap;
        LogUtils.i(this.logTag, "onConfigBitmapPlaySuccess mBitmapOfPlayBtn=", bitmap, "; mBitmapOfPauseBtn=", this.mBitmapOfPauseBtn);
        // Mirrors the pause callback: the pair is applied only when both bitmaps are present.
        if (!(this.mBitmapOfPauseBtn == null || this.mBitmapOfPlayBtn == null)) {
            this.playPauseIcon.setImages(this.mBitmapOfPlayBtn, this.mBitmapOfPauseBtn);
        }
        AppMethodBeat.o(70675);
    }

    private static void releaseBitmap(Bitmap bitmap) {
        AppMethodBeat.i(70678);
        // Null bitmaps are skipped, so the first config callback of each kind releases nothing.
        if (bitmap != null) {
            ImageUtils.releaseBitmapReference(bitmap);
        }
        AppMethodBeat.o(70678);
    }

    @Override
    protected void updateSeekPreviewPosition(long showProgress, int seekBarX, int textWidth, int seekBarWidth) {
        AppMethodBeat.i(70681);
        if (this.rootView == null || this.video == null) {
            AppMethodBeat.o(70681);
        } else if (StringUtils.isEmpty(this.seekPreviewUrl) && this.seekEndEnabled && DataUtils.isSeekToNextEnabled(this.overlayContext)) {
            if (showProgress >= this.maxSeekableProgress) {
                Bitmap seekEndBitmap = getSeekEndBitmap(this.mSeekEndType);
                if (seekEndBitmap == null) {
                    if (this.seekPreView != null) {
                        this.seekPreView.setVisibility(View.GONE);
                    }
                    AppMethodBeat.o(70681);
                    return;
                }
                setPanelHeight(true);
                if (this.seekPreView != null) {
                    if (this.seekPreView.getParent() == null) {
                        this.rootView.addView(this.seekPreView);
                    }
                    this.seekPreView.setVisibility(View.VISIBLE);
                } else {
                    this.seekPreView = new SeekPreView(this.context);
                    this.seekPreView.setWidth(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_width));
                    this.seekPreView.setHeight(ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_height));
                    this.seekPreView.setSelectView(true);
                    this.seekPreView.setBackgroundResource(R.drawable.player_seekbar_preview_focus);
                    this.seekPreView.initView();
                    this.rootView.addView(this.seekPreView);
                    this.seekPreView.setVisibility(View.VISIBLE);
                }
                this.seekPreView.setBitmapAndRect(seekEndBitmap, new Rect(0, 0, seekEndBitmap.getWidth(), seekEndBitmap.getHeight()));
                int seekPreviewWidth = ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_width) + (Math.abs(SeekPreViewLayout.FOCUSED_VIEW_PADDING) * 2);
                int seekPreviewHeight = ResourceUtil.getDimen(R.dimen.seek_bar_pre_view_select_height) + (Math.abs(SeekPreViewLayout.FOCUSED_VIEW_PADDING) * 2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(seekPreviewWidth, seekPreviewHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Places the card from the right edge. For example, with a screen of 1920, a left
                // margin of 100 and a bar of 1720, the gap is 100; adding a textWidth of 60 gives
                // 160, and a card width of 300 then gives 160 - 150 = 10.
                params.rightMargin = ((ResourceUtil.getScreenWidth() - this.seekBarLeftMargin) - seekBarWidth) + textWidth;
                params.rightMargin -= seekPreviewWidth / 2;
                // The focus padding is added as it is here, whereas the card's width and height
                // use its absolute value.
                params.bottomMargin = ((int) this.context.getResources().getDimension(R.dimen.seek_bar_pre_view_margin_bottom)) + SeekPreViewLayout.FOCUSED_VIEW_PADDING;
                this.seekPreView.setLayoutParams(params);
            } else {
                if (this.seekPreView != null) {
                    this.seekPreView.setVisibility(View.GONE);
                }
                setPanelHeight(false);
            }
            AppMethodBeat.o(70681);
        } else {
            AppMethodBeat.o(70681);
        }
    }

    private void setProgressMode(int progressMode, boolean open) {
        AppMethodBeat.i(70684);
        LogUtils.i(this.logTag, "setProgressMode progressMode=", Integer.valueOf(progressMode), " open=", Boolean.valueOf(open), " mEnabledSpecialProgressModes=", this.mEnabledSpecialProgressModes);
        // Only modes 2 and 3 are handled. Opening either mode stops the normal progress fill,
        // which returns only when no mode is left. For example, with star then quick watch on, the
        // set is {2, 3}; closing 3 leaves {2}, so the fill stays off.
        if (progressMode == 2 || progressMode == 3) {
            if (open) {
                if (this.mEnabledSpecialProgressModes == null) {
                    this.mEnabledSpecialProgressModes = new HashSet<>();
                }
                this.mEnabledSpecialProgressModes.add(Integer.valueOf(progressMode));
                this.seekBar.setCanDrawProgress(false);
            } else {
                if (this.mEnabledSpecialProgressModes != null) {
                    this.mEnabledSpecialProgressModes.remove(Integer.valueOf(progressMode));
                }
                if (this.mEnabledSpecialProgressModes == null || this.mEnabledSpecialProgressModes.isEmpty()) {
                    this.seekBar.setCanDrawProgress(true);
                }
            }
        }
        AppMethodBeat.o(70684);
    }

    private Bitmap getSeekEndBitmap(int seekEndType) {
        Bitmap bitmap = null;
        AppMethodBeat.i(70687);
        // For type 1, next-video types 1, 2 and 3 map to the episode, phase and generic next
        // images, and type 0 gives no bitmap. Storing mNextVideoType is a side effect that
        // refreshSeekEndBitmap relies on. Types 2 and 3 use fixed images and reset the cached type
        // to 0; any other type returns null and leaves the cached type unchanged.
        if (seekEndType == 1) {
            IVideo nextVideo = this.overlayContext.getVideoProvider().getNext();
            this.mNextVideoType = DataUtils.getNextVideoType(this.video, nextVideo);
            switch (this.mNextVideoType) {
                case 0:
                    LogUtils.i(this.logTag, "getSeekEndBitmap has not next item .");
                    break;
                case 1:
                    bitmap = ResourceUtil.getBitmap(R.drawable.player_seek_next_episode);
                    break;
                case 2:
                    bitmap = ResourceUtil.getBitmap(R.drawable.player_seek_next_phase);
                    break;
                case 3:
                    bitmap = ResourceUtil.getBitmap(R.drawable.player_seek_next);
                    break;
                default:
                    break;
            }
        } else if (seekEndType == 2) {
            bitmap = ResourceUtil.getBitmap(R.drawable.player_seek_needvip);
            this.mNextVideoType = 0;
        } else if (seekEndType == 3) {
            bitmap = ResourceUtil.getBitmap(R.drawable.player_seek_airecommend);
            this.mNextVideoType = 0;
        }
        AppMethodBeat.o(70687);
        return bitmap;
    }

    @Override
    public void onSeekForbidden(long showProgress, long viewProgress, int forbiddentype) {
    }

    @Override
    public void acceptData(AIRecommendData data) {
    }
}
