package com.norlelor.video.app.player.business.controller.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.sdk.utils.ListenerDispatcher;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuOverlay;
import com.norlelor.video.app.player.business.controller.widget.views.OverlayWidgetView;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.utils.TextViewUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.lib.share.sdk.player.PlayerLifecycleCallback;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.widget.seekbar.PlayerSeekBar;
import com.norlelor.video.share.player.ui.seekimage.SeekPreView;
import com.norlelor.video.share.player.ui.seekimage.SeekPreViewLayout;
import com.gitvvideo.letv.R;

import java.util.concurrent.TimeUnit;

/**
 * The seek bar panel of the full player (CommonSeekBarPanel, InteractSeekBarPanel): a sub layer of
 * TitleAndSeekBarOverlay (its OverlayWidgetView), which shows and hides it with show/hide types;
 * the panel asks the overlay to show or hide through its message controller. It is the player's
 * event input (confirm from OpenViewController, left/right while it is shown, slides and taps from
 * the touch handler): left/right move a seek in steps, which its seek observable passes to the
 * listeners the presenter adds (the panel itself first), and the seek ends when the keys stop;
 * confirm and a tap toggle play/pause through the presenter's listener. The progress observable
 * feeds it the playing position.
 */
public abstract class BaseOverlayPanel implements IEventInput, IEventInput.OnUserSeekListener, PlayerProgressListener, OverlayShowListener {
    /** A seek step of a key press or a slide; it grows with the key's repeat count. */
    private static final long SEEK_STEP_MS = 10000L;
    /** A key seek ends when no key came for this long (keys come without their up event too). */
    private static final long SEEK_END_DELAY_MS = 500L;
    /** The message that starts a seek: the panel stays shown while the user seeks. */
    private static final int MSG_SEEK_BEGIN = 0;
    /** The messages that hide the panel: seek end (1105) and leaving full screen (1114). */
    private static final int MSG_SEEK_END_HIDE = 1105;
    private static final int MSG_LEAVE_FULLSCREEN = 1114;
    /** Show types of the star (just look) and quick-watch seek bars. */
    private static final int SHOW_TYPE_JUST_LOOK = 1005;
    private static final int SHOW_TYPE_QUICK_WATCH = 1014;
    /** onSeekForbidden types: the seek stands at the start, or at the end of what may be sought. */
    private static final int FORBIDDEN_AT_START = 1;
    private static final int FORBIDDEN_AT_END = 2;

    private final String tag = "Player/ui/BaseOverlayPanel@" + Integer.toHexString(hashCode());
    protected final Context context;
    protected final OverlayContext overlayContext;
    /** The player view: the panel's parent and the bottom background behind it. */
    protected final GalaPlayerView bottomBgPanel;
    protected final OverlayWidgetView widgetView;
    protected final SourceType sourceType;
    protected IVideo video;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final MessageController controller = new MessageController();
    protected final PlayerStatusMonitor playStateHelper;
    protected RelativeLayout rootView;
    protected PlayerSeekBar seekBar;
    protected IconSwitchView playPauseIcon;
    protected TextView currentTimeText;
    protected TextView timeSeparatorText;
    protected TextView totalTimeText;
    protected TextView timeTextView;
    protected View timeContainer;
    protected SeekPreViewLayout seekPreViewLayout;
    protected SeekPreView seekPreView;
    protected LinearLayout quickWatchTipLayout;
    protected String seekPreviewUrl;
    /** 1 while the seek preview of the video is there (SeekPreviewController), else 0. */
    protected int seekPreviewState;
    /** Height of the bottom background while the panel shows, and how far (of its height) it slides. */
    protected int bottomHeight;
    protected float bottomOffset = 1.0f;
    protected int seekBarLeftMargin;
    /** The thumb's x on the seek bar. */
    protected int seekX;
    protected long progress;
    protected long maxProgress;
    protected long maxSeekableProgress;
    protected boolean isSeeking;
    protected boolean mShowing;
    protected boolean mAnimating;
    protected boolean dealShowAnimEnd;
    protected boolean dealHideAnimEnd;
    protected boolean viewInited;
    protected boolean playStarted;
    /** The seek-end card (next episode, VIP, recommendation) belongs to the normal seek bar only. */
    protected boolean seekEndEnabled = true;
    /** A panel that is shown only while setPanelEnabled allows it (the interactive one). */
    protected boolean isPanelFlag;
    /** The show or hide animation running now. */
    protected Animator animator;
    protected final Animator.AnimatorListener showAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animator = animation;
            dealShowAnimEnd = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A hide that came meanwhile cleared the flag; then the end of this show is not dealt.
            if (dealShowAnimEnd) {
                dealShowAnimEnd = false;
                mAnimating = false;
            }
        }
    };
    protected final Animator.AnimatorListener hideAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            animator = animation;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A show that came meanwhile cleared the flag and keeps the panel visible.
            if (dealHideAnimEnd && rootView != null) {
                dealHideAnimEnd = false;
                rootView.setVisibility(View.INVISIBLE);
                rootView.setTranslationY(0f);
                rootView.setAlpha(1f);
            }
        }
    };
    private final SeekObservable seekObservable = new SeekObservable();
    private PlayerLifecycleCallback userPlayPauseListener;
    private MenuOverlay menuOverlay;
    private EventMode eventMode = EventMode.MODULE;
    private boolean panelEnabled;
    private boolean keySeeking;
    private boolean lastSeekForward;
    private long seekProgress;
    private final Runnable seekEndRunnable = new Runnable() {
        @Override
        public void run() {
            endSeek();
        }
    };
    private final EventReceiver<OnVideoChangedEvent> videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            video = event.getVideo();
            progress = 0;
            maxProgress = 0;
            maxSeekableProgress = 0;
        }
    };
    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            switch (event.getState()) {
                case ON_STARTED:
                case ON_AD_STARTED:
                    if (event.getVideo() != null) {
                        video = event.getVideo();
                    }
                    playStarted = true;
                    break;
                case ON_STOPPED:
                case ON_COMPLETED:
                case ON_ERROR:
                    playStarted = false;
                    cancelSeek();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the panel's requests to its overlay: a seek start keeps the panel shown (no delayed
     * hide), seek end hides it after its time (4 s, as a show) and leaving full screen at once,
     * every other message shows it with that type (pause 1004, star 1005, quick watch 1014).
     */
    protected class MessageController {
        public void sendMessage(int what, Bundle bundle) {
            LogUtils.d(tag, "sendMessage what=", what);
            if (widgetView == null) {
                return;
            }
            switch (what) {
                case MSG_SEEK_BEGIN:
                    if (!isShown()) {
                        widgetView.requestShowOverlay(what, bundle);
                    }
                    widgetView.removeDelayHide("seek begin");
                    break;
                case MSG_SEEK_END_HIDE:
                    // the panel stays its time after a seek, so a key while it shows seeks again
                    widgetView.sendDelayHide(4000, what, "seek end");
                    break;
                case MSG_LEAVE_FULLSCREEN:
                    widgetView.requestHideOverlay(what);
                    break;
                default:
                    widgetView.requestShowOverlay(what, bundle);
                    break;
            }
        }

        public void sendEmptyMessage(int what) {
            sendMessage(what, null);
        }

        public void sendMessageDelayed(int delay, final int what, String from) {
            LogUtils.d(tag, "sendMessageDelayed what=", what, " delay=", delay, " from=", from);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage(what, null);
                }
            }, delay);
        }
    }

    /** The panel's seek listeners; a seek step is passed to each in the order they were added. */
    public static class SeekObservable extends ListenerDispatcher<IEventInput.OnUserSeekListener> implements IEventInput.OnUserSeekListener {
        @Override
        public void onSeekBegin(long progress) {
            for (IEventInput.OnUserSeekListener listener : getListeners()) {
                listener.onSeekBegin(progress);
            }
        }

        @Override
        public void onSeekCancel(long progress) {
            for (IEventInput.OnUserSeekListener listener : getListeners()) {
                listener.onSeekCancel(progress);
            }
        }

        @Override
        public void onSeekEnd(long progress, long viewProgress, boolean isSeekToLatest) {
            for (IEventInput.OnUserSeekListener listener : getListeners()) {
                listener.onSeekEnd(progress, viewProgress, isSeekToLatest);
            }
        }

        @Override
        public void onSeekProgressChanged(long progress, long direction, long max) {
            for (IEventInput.OnUserSeekListener listener : getListeners()) {
                listener.onSeekProgressChanged(progress, direction, max);
            }
        }

        @Override
        public void onSeekForbidden(long progress, long direction, int type) {
            for (IEventInput.OnUserSeekListener listener : getListeners()) {
                listener.onSeekForbidden(progress, direction, type);
            }
        }
    }

    public BaseOverlayPanel(Context context, GalaPlayerView mainView, OverlayContext overlayContext, OverlayWidgetView widgetView) {
        this.context = context;
        this.bottomBgPanel = mainView;
        this.overlayContext = overlayContext;
        this.widgetView = widgetView;
        this.sourceType = overlayContext.getVideoProvider().getSourceType();
        this.video = overlayContext.getVideoProvider().getCurrent();
        this.playStateHelper = new PlayerStatusMonitor(overlayContext);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.stateReceiver);
        // while shown, left/right come here ahead of OpenViewController, at the priority of its overlay
        OverlayManager.getInstance().register("KEY_SEEKBAR_PANEL", this, OverlayManager.keyPriorityOf(widgetView == null ? null : widgetView.getClass()));
    }

    // ---- views ----

    /** Builds the panel: its root at the bottom of the player view, the subclass's seek bar layout in it. */
    public void initView() {
        if (this.rootView != null) {
            return;
        }
        LogUtils.d(this.tag, "initView()");
        this.rootView = new RelativeLayout(this.context);
        this.rootView.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_seekbar");
        this.rootView.setClipChildren(false);
        this.rootView.setVisibility(View.INVISIBLE);
        addSeekBarView(this.rootView);
        this.seekBar = (PlayerSeekBar) this.rootView.findViewById(R.id.play_seekbar);
        this.playPauseIcon = (IconSwitchView) this.rootView.findViewById(R.id.play_pause_icon);
        this.currentTimeText = (TextView) this.rootView.findViewById(R.id.play_text_current_time);
        this.timeSeparatorText = (TextView) this.rootView.findViewById(R.id.play_text_time_separator);
        this.totalTimeText = (TextView) this.rootView.findViewById(R.id.play_text_total_time);
        this.timeTextView = (TextView) this.rootView.findViewById(R.id.play_text_seek_time);
        this.timeContainer = this.rootView.findViewById(R.id.play_seek_time_layout);
        this.seekBarLeftMargin = ResourceUtil.getDimen(R.dimen.seek_bar_left_margin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil.getDimen(R.dimen.dimen_266dp), Gravity.BOTTOM);
        this.bottomBgPanel.addView(this.rootView, params);
        if (this.seekBar != null) {
            initSeekBarParams();
            this.seekBar.setMax(this.maxProgress);
            this.seekBar.setProgress(this.progress);
        }
        initChannelProvider();
    }

    /** Puts the panel's own layout into the root view. */
    protected abstract void addSeekBarView(ViewGroup bottomGroup);

    /** Colours and sizes of the seek bar. */
    protected abstract void initSeekBarParams();

    /** Asks the channel's configuration for the panel's pictures; nothing by default. */
    protected void initChannelProvider() {
    }

    protected abstract void setPanelHeight(boolean isFullScreen);

    /** Writes the time labels for the progress. */
    protected abstract void updateTime(long progress);

    protected abstract void onShow(boolean isStarted, Bundle bundle);

    protected abstract void onHide(boolean withAnimation, Bundle bundle);

    /** The thumb moved to seekBarX; isOutside when the progress is past what may be sought. */
    public abstract void updateSeekViews(int seekBarX, long progress, long viewProgress, boolean isOutside);

    /** Lays the seek preview (or the seek-end card) out at the thumb; nothing by default. */
    protected void updateSeekPreviewPosition(long showProgress, int seekBarX, int textWidth, int seekBarWidth) {
    }

    /** The user moved the progress (a seek step). */
    protected void onUserSetProgress() {
    }

    /** Prepares the views ahead of the first show. */
    public void preInit() {
        initView();
    }

    /** Takes the player's position and duration, so the bar is right when it first shows. */
    public void prepare() {
        long duration = this.overlayContext.getPlayerManager().getDuration();
        if (duration > 0) {
            setMaxProgress(duration);
        }
        long position = this.overlayContext.getPlayerManager().getCurrentPosition();
        updateProgress(Math.max(0, position), false, false);
    }

    public void onShowReady(int type, Bundle bundle) {
        initView();
        if (!this.keySeeking) {
            prepare();
        }
    }

    // ---- show and hide (from TitleAndSeekBarOverlay) ----

    public void show(int type, Bundle bundle) {
        LogUtils.d(this.tag, "show type=", type, " fullScreen=", isFullScreen(), " panelEnabled=", this.panelEnabled);
        if (this.isPanelFlag && !this.panelEnabled) {
            return;
        }
        if (!isFullScreen()) {
            return;
        }
        initView();
        if (this.rootView == null) {
            return;
        }
        if (type == SHOW_TYPE_JUST_LOOK) {
            showJustLook();
        } else if (type == SHOW_TYPE_QUICK_WATCH) {
            showQuickWatch();
        } else {
            onShow(this.playStarted, bundle);
        }
    }

    public void hide(int type, Bundle bundle) {
        LogUtils.d(this.tag, "hide type=", type);
        if (this.rootView == null) {
            return;
        }
        onHide(type != MSG_LEAVE_FULLSCREEN && isFullScreen(), bundle);
    }

    /** Hides the panel itself, outside the overlay's show types. */
    public void hide(boolean withAnimation, String from) {
        LogUtils.d(this.tag, "hide() anim=", withAnimation, " from=", from);
        if (this.rootView == null) {
            return;
        }
        onHide(withAnimation, null);
    }

    /** The star (just look) seek bar; a plain show by default. */
    public void showJustLook() {
        onShow(this.playStarted, null);
    }

    /** The quick-watch seek bar; a plain show by default. */
    public void showQuickWatch() {
        onShow(this.playStarted, null);
    }

    public boolean isShown() {
        return this.rootView != null && this.rootView.getVisibility() == View.VISIBLE;
    }

    public boolean isShowing() {
        return this.mShowing;
    }

    /** The menu stands open with the panel: the panel stays until the menu goes. */
    public boolean isKeepShowing() {
        return this.menuOverlay != null && this.overlayContext.isShowing(5);
    }

    public void onViewModeChanged(GalaPlayerViewMode mode, float zoomRatio) {
        switchScreen(mode, zoomRatio);
    }

    /** Leaving full screen hides the panel. */
    public void switchScreen(GalaPlayerViewMode mode, float ratio) {
        if (mode != GalaPlayerViewMode.FULLSCREEN) {
            this.controller.sendEmptyMessage(MSG_LEAVE_FULLSCREEN);
        }
    }

    protected boolean isFullScreen() {
        return this.overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
    }

    protected boolean isPlayingAd() {
        return this.overlayContext.getPlayerManager().isAdPlayingOrPausing();
    }

    /** An ad starts: a running seek is dropped and the panel goes. */
    protected void onAdStarted(OnPlayerStateEvent event) {
        LogUtils.d(this.tag, "onAdStarted ", event);
        cancelSeek();
        hide(false, "onAdStarted");
    }

    /** Brings the bar, the time labels and the play/pause icon up to the player's state. */
    protected void refreshPanelViews(boolean withAnimation) {
        if (this.seekBar != null) {
            this.seekBar.setMax(this.maxProgress);
            this.seekBar.setProgress(this.progress);
        }
        if (this.playPauseIcon != null) {
            if (this.playStateHelper.isPaused()) {
                this.playPauseIcon.showPlayIcon(withAnimation);
            } else {
                this.playPauseIcon.showPauseIcon(withAnimation);
            }
        }
    }

    /** Puts the thumb and the views at the playing position, leaving any seek. */
    protected void resetSeekState() {
        this.seekProgress = this.progress;
        if (this.seekBar != null) {
            this.seekBar.setProgress(this.progress);
            updateSeekViews(seekBarXOf(this.progress), this.progress, this.progress, false);
        }
    }

    /** The icon shows play while paused and pause while playing. */
    protected void setPlayPauseIcon(boolean pause) {
        if (this.playPauseIcon == null) {
            return;
        }
        boolean withAnimation = isShown();
        if (pause) {
            this.playPauseIcon.showPlayIcon(withAnimation);
        } else {
            this.playPauseIcon.showPauseIcon(withAnimation);
        }
    }

    // ---- progress ----

    protected void updateProgress(long progress, boolean fromUser, boolean refreshViews) {
        this.progress = progress;
        if (this.seekBar == null) {
            return;
        }
        this.seekBar.setProgress(progress);
        if (fromUser && this.seekPreviewState == 1) {
            onUserSetProgress();
        }
        if (refreshViews) {
            long seekable = seekableMax();
            updateSeekViews(seekBarXOf(progress), progress, progress, seekable > 0 && progress > seekable);
        }
    }

    protected int getSeekX() {
        return this.seekX;
    }

    private int seekBarXOf(long position) {
        if (this.seekBar == null || this.maxProgress <= 0) {
            return 0;
        }
        long clamped = Math.max(0, Math.min(position, this.maxProgress));
        return (int) (this.seekBar.getSeekBarWidth() * clamped / this.maxProgress);
    }

    private void setMaxProgress(long duration) {
        this.maxProgress = duration;
        // A preview video may be sought only within its preview time.
        if (this.video != null && this.video.isPreview() && this.video.getPreviewTime() > 0) {
            this.maxSeekableProgress = Math.min(duration, (long) this.video.getPreviewTime());
        } else {
            this.maxSeekableProgress = duration;
        }
        if (this.seekBar != null) {
            this.seekBar.setMax(duration);
        }
        TextViewUtils.setText(this.totalTimeText, StringUtils.stringForTime(TimeUnit.MILLISECONDS.toSeconds(duration) * 1000, true));
    }

    private long seekableMax() {
        return this.maxSeekableProgress > 0 ? this.maxSeekableProgress : this.maxProgress;
    }

    @Override
    public void onProgressChanged(long position, long duration) {
        if (duration > 0 && duration != this.maxProgress) {
            setMaxProgress(duration);
        }
        // While the user seeks, the bar shows the seek, not the playing position.
        if (!this.keySeeking && !this.isSeeking) {
            updateProgress(position, false, isShown());
        }
    }

    @Override
    public void onRateChanged(int rate) {
    }

    @Override
    public void onSeekResult(long position, boolean success, long duration) {
        if (duration > 0 && duration != this.maxProgress) {
            setMaxProgress(duration);
        }
        if (success && !this.keySeeking) {
            updateProgress(position, false, isShown());
        }
    }

    public void setSeekPreviewUrl(String seekPreviewUrl) {
        this.seekPreviewUrl = seekPreviewUrl;
    }

    public void setSeekPreviewState(int state) {
        this.seekPreviewState = state;
    }

    public boolean isSeekBarEnabled() {
        return this.seekBar != null && this.seekBar.isEnabled();
    }

    public void setSeekBarEnabled(boolean isEnabled) {
        if (this.seekBar != null) {
            this.seekBar.setEnabled(isEnabled);
        }
    }

    /** The head and tail marks (player notify 46: skipping head and tail turned on or off). */
    public void setHeadTailVisible(Boolean visible) {
        if (this.seekBar != null) {
            this.seekBar.setHeadTailVisible(visible != null && visible);
        }
    }

    // ---- input ----

    public SeekObservable getSeekObservable() {
        return this.seekObservable;
    }

    public void setUserPlayPauseListener(PlayerLifecycleCallback listener) {
        this.userPlayPauseListener = listener;
    }

    public void setMenuOverlay(MenuOverlay menuOverlay) {
        this.menuOverlay = menuOverlay;
    }

    /** The interactive mode seeks within the playing block and has no seek-end card. */
    public void setEventMode(EventMode mode) {
        this.eventMode = mode;
        this.seekEndEnabled = mode == EventMode.MODULE;
    }

    public void setPanelEnabled(boolean enabled, String from) {
        LogUtils.d(this.tag, "setPanelEnabled ", enabled, " from=", from);
        this.panelEnabled = enabled;
        if (!enabled) {
            cancelSeek();
        }
    }

    /** Left/right while the panel is shown: they move the seek. */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return isShown() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    togglePlayPause();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!canSeek()) {
                    return false;
                }
                boolean forward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    seekStep(forward, event.getRepeatCount());
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    endSeek();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onHorizontalSlide(boolean forward) {
        if (canSeek()) {
            seekStep(forward, 0);
        }
    }

    @Override
    public void onSingleTap() {
        togglePlayPause();
    }

    private void togglePlayPause() {
        LogUtils.d(this.tag, "togglePlayPause listener=", this.userPlayPauseListener);
        if (this.userPlayPauseListener != null) {
            this.userPlayPauseListener.onDestroy();
        } else if (this.playStateHelper.isPaused()) {
            this.overlayContext.getPlayerManager().start();
        } else {
            this.overlayContext.getPlayerManager().pause();
        }
    }

    private boolean canSeek() {
        return (!this.isPanelFlag || this.panelEnabled) && isSeekBarEnabled() && this.maxProgress > 0 && !isPlayingAd();
    }

    private void seekStep(boolean forward, int repeatCount) {
        long limit = seekableMax();
        if (!this.keySeeking) {
            this.keySeeking = true;
            this.seekProgress = this.progress;
            this.seekObservable.onSeekBegin(this.progress);
        }
        this.lastSeekForward = forward;
        long step = SEEK_STEP_MS * (1 + repeatCount / 5);
        long target = this.seekProgress + (forward ? step : -step);
        long direction = forward ? 1 : 0;
        if ((!forward && this.seekProgress <= 0) || (forward && this.seekProgress >= limit)) {
            this.seekObservable.onSeekForbidden(this.seekProgress, direction, forward ? FORBIDDEN_AT_END : FORBIDDEN_AT_START);
        } else {
            this.seekProgress = Math.max(0, Math.min(target, limit));
            this.seekObservable.onSeekProgressChanged(this.seekProgress, direction, limit);
        }
        this.handler.removeCallbacks(this.seekEndRunnable);
        this.handler.postDelayed(this.seekEndRunnable, SEEK_END_DELAY_MS);
    }

    private void endSeek() {
        this.handler.removeCallbacks(this.seekEndRunnable);
        if (!this.keySeeking) {
            return;
        }
        this.keySeeking = false;
        boolean toLatest = this.lastSeekForward && this.seekProgress >= seekableMax();
        LogUtils.d(this.tag, "endSeek progress=", this.seekProgress, " toLatest=", toLatest);
        this.seekObservable.onSeekEnd(this.seekProgress, this.seekProgress, toLatest);
    }

    private void cancelSeek() {
        this.handler.removeCallbacks(this.seekEndRunnable);
        if (this.keySeeking) {
            this.keySeeking = false;
            this.seekObservable.onSeekCancel(this.progress);
        }
    }

    // ---- release ----

    /** Drops the panel's receivers and pending work; subclasses then take their views away. */
    public void releaseOuter(String from) {
        LogUtils.d(this.tag, "releaseOuter from=", from);
        cancelSeek();
        this.handler.removeCallbacksAndMessages(null);
        this.overlayContext.unregisterReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        this.overlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.stateReceiver);
        OverlayManager.getInstance().unregister("KEY_SEEKBAR_PANEL");
        this.menuOverlay = null;
        this.userPlayPauseListener = null;
    }
}
