/*
 * Runs a seek bar overlay panel that listens for player state events, inflates its own seek bar
 * layout, and swaps hint text and a seek-direction button while the user seeks. The constructor
 * enables the panel and registers playerStateReceiver, and releaseOuter unregisters it and
 * detaches the root view, so those two calls bracket the panel's life. The seek callbacks share
 * the isSeeking flag: onSeekBegin sets it, and onSeekEnd, onSeekCancel and onHide clear it. onShow
 * and onHide switch visibility, pick an animation from Bundle flags that they reset after reading,
 * and onShow sends show pingbacks.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback2;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemUtils;
import com.norlelor.video.app.player.business.controller.widget.views.OverlayWidgetView;
import com.norlelor.video.app.player.business.tip.CommonTipSendHelper;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.app.player.utils.TextViewUtils;
import com.norlelor.video.app.player.utils.ViewAnimationUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.gitvvideo.letv.R;

public class InteractSeekBarPanel extends BaseOverlayPanel {
    private TextView interactTextView;
    /**
     * The identity hash in the tag tells apart the log lines of several panels that are alive at
     * once.
     */
    private final String logTag = ("Player/ui/InteractSeekBarPanel@" + Integer.toHexString(hashCode()));
    /**
     * Built in addSeekBarView together with defaultSeekText, so both stay null until the seek bar
     * view is added; showDefaultState and the seek callbacks only read them.
     */
    protected SpannableStringBuilder backwardSeekText;
    protected SpannableStringBuilder defaultSeekText;
    protected String forwardText;
    private ImageView seekButtonView;
    protected View seekbarLayout;
    /**
     * Created at construction and registered in the constructor; releaseOuter unregisters this
     * same instance, so the field must not be replaced in between.
     */
    private EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent obj) {
            AppMethodBeat.i(84316);
            handleEvent(obj);
            AppMethodBeat.o(84316);
        }

        // Events for a different video are dropped unless the source type is SHORT_TO_FEATURE and
        // is not counted as short video; only then do another video's events reach the switch.
        public void handleEvent(OnPlayerStateEvent event) {
            AppMethodBeat.i(84315);
            LogUtils.d(InteractSeekBarPanel.this.logTag, "onReceive event=", event.toString(), " ViewMode=", InteractSeekBarPanel.this.overlayContext.getPlayerManager().getViewMode());
            if (!InteractSeekBarPanel.this.overlayContext.getVideoProvider().getCurrent().equalVideo(event.getVideo()) && (SourceTypes.isShortVideo(InteractSeekBarPanel.this.sourceType) || InteractSeekBarPanel.this.sourceType != SourceType.SHORT_TO_FEATURE)) {
                AppMethodBeat.o(84315);
                return;
            }
            switch (event.getState()) {
                case ON_STARTED:
                    InteractSeekBarPanel.this.setPanelEnabled(true, "ON_STARTED");
                    break;
                case ON_AD_STARTED:
                    InteractSeekBarPanel.this.onAdStarted(event);
                    break;
                case ON_PAUSED:
                case ON_AD_PAUSED:
                    // Pause handling only matters while the panel is visible, and it is skipped
                    // while an ad landing page is up so the panel does not react to that pause.
                    if (!InteractSeekBarPanel.this.isShowing()) {
                        AppMethodBeat.o(84315);
                        return;
                    }
                    if (InteractSeekBarPanel.this.overlayContext.getAdManager().isAdLanding()) {
                        LogUtils.d(InteractSeekBarPanel.this.logTag, "receive ON_PAUSED return because ad landing page is showing");
                        AppMethodBeat.o(84315);
                        return;
                    }
                    InteractSeekBarPanel.this.controller.sendMessage(1004, null);
                    if (InteractSeekBarPanel.this.seekBar != null) {
                        // The icon is refreshed from playStateHelper rather than from the event,
                        // so it reflects the helper's current pause state.
                        InteractSeekBarPanel.this.updatePlayPauseIcon(InteractSeekBarPanel.this.playStateHelper.isPaused(), "ON_PAUSED");
                    }
                    break;
                case ON_STOPPED:
                case ON_COMPLETED:
                case ON_ERROR:
                    LogUtils.e(InteractSeekBarPanel.this.logTag, "ON_STOPPED/ON_COMPLETED/ON_ERROR");
                    // Stop, completion and error all disable the panel and clear pending handler
                    // work through release, but the panel stays registered for later events.
                    InteractSeekBarPanel.this.release("ON_STOPPED/ON_COMPLETED/ON_ERROR");
                    break;
                case ON_AD_END:
                    InteractSeekBarPanel.this.setPanelEnabled(true, "ON_AD_END");
                    break;
                case ON_RESUME:
                case ON_AD_RESUME:
                    if (!InteractSeekBarPanel.this.isShowing()) {
                        AppMethodBeat.o(84315);
                        return;
                    }
                    if (InteractSeekBarPanel.this.seekBar != null) {
                        InteractSeekBarPanel.this.updatePlayPauseIcon(InteractSeekBarPanel.this.playStateHelper.isPaused(), "ON_RESUME");
                    }
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(84315);
        }
    };

    public InteractSeekBarPanel(Context context, GalaPlayerView videoView, OverlayContext overlayContext, OverlayWidgetView widgetView) {
        super(context, videoView, overlayContext, widgetView);
        AppMethodBeat.i(63467);
        LogUtils.i(this.logTag, "InteractSeekBarPanel()");
        // Enabled before the receiver is registered, so the panel is already active when the first
        // state event arrives.
        setPanelEnabled(true, "InteractSeekBarPanel()");
        this.isPanelFlag = true;
        setEventMode(IEventInput.EventMode.MODULE_INTERACT);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        AppMethodBeat.o(63467);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(63471);
        LogUtils.d(this.logTag, "initView() viewInited:", Boolean.valueOf(this.viewInited));
        // viewInited is set before super.initView runs, so a second call returns at once and the
        // views are never built twice.
        if (this.viewInited) {
            AppMethodBeat.o(63471);
            return;
        }
        this.viewInited = true;
        super.initView();
        AppMethodBeat.o(63471);
    }

    @Override
    protected void addSeekBarView(ViewGroup rootView) {
        AppMethodBeat.i(63477);
        // Inflated with attachToRoot false and added explicitly, so the z-order tag is set before
        // the view joins rootView.
        View root = LayoutInflater.from(this.context).inflate(R.layout.player_layout_interact_seekbar, rootView, false);
        root.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_seekbar");
        rootView.addView(root);
        this.bottomHeight = ResourceUtil.getDimen(R.dimen.dimen_587dp);
        // The lookups search rootView, which only contains the inflated views after addView, so
        // they must stay below it.
        this.interactTextView = (TextView) rootView.findViewById(R.id.interact_seekbar_text);
        this.seekbarLayout = (FrameLayout) rootView.findViewById(R.id.layout_seekbar);
        this.seekButtonView = (ImageView) rootView.findViewById(R.id.img_seek_button);
        String prefix = ResourceUtil.getStr(R.string.player_interact_seekbar_defalut_prefix);
        // desc is shared by the default and the backward text; setSpan expects it non-null, since
        // a null desc would be concatenated as the four letters "null".
        String desc = RecommendFunctionItemUtils.getItemNameByKey(this.overlayContext.getVideoProvider().getCurrent(), "hdmap", this.overlayContext);
        String suffix = ResourceUtil.getStr(R.string.player_interact_seekbar_defalut_suffix);
        this.defaultSeekText = new SpannableStringBuilder(prefix + desc + suffix);
        // The highlight covers desc plus one character on each side. For example, with a prefix of
        // length 4 and a desc of length 3, start is 3 and end is 8, so the suffix needs at least
        // one character to keep end within the text.
        int start = prefix.length() - 1;
        int end = (prefix.length() + desc.length()) + 1;
        // The span bounds must lie inside the text, or setSpan throws.
        this.defaultSeekText.setSpan(new ForegroundColorSpan(Color.parseColor("#E0B31F")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.forwardText = ResourceUtil.getStr(R.string.player_interact_seekbar_forword);
        String backWorldPrefix = ResourceUtil.getStr(R.string.player_interact_seekbar_back_prefix);
        String backWordSuffix = ResourceUtil.getStr(R.string.player_interact_seekbar_back_suffix);
        this.backwardSeekText = new SpannableStringBuilder(backWorldPrefix + desc + backWordSuffix);
        // The backward highlight uses the fixed range 1 to 5 rather than desc's position, so it
        // needs at least five characters of text.
        this.backwardSeekText.setSpan(new ForegroundColorSpan(Color.parseColor("#E0B31F")), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.interactTextView.setText(this.defaultSeekText);
        AppMethodBeat.o(63477);
    }

    @Override
    protected void initSeekBarParams() {
        AppMethodBeat.i(63481);
        // Colours come from resources, the numeric zero entries pass no value for those
        // parameters, and the only size given is the 3dp dimension converted to pixels.
        this.seekBar.invokeParam(ResourceUtil.getColor(R.color.timed_seek_bar_background_color), ResourceUtil.getColor(R.color.timed_seek_bar_secondary_color), ResourceUtil.getColor(R.color.timed_seek_bar_progress_color), 0, 0, ResourceUtil.getColor(R.color.timed_seek_bar_thumb_color), 0, ResourceUtil.getColor(R.color.timed_seek_bar_head_tailer_color), 0, 0, 0.0f, 0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.dimen_3dp), 0);
        AppMethodBeat.o(63481);
    }

    private void updatePlayPauseIcon(boolean isPause, String from) {
        AppMethodBeat.i(63486);
        LogUtils.d(this.logTag, "updatePlayPauseIcon() from=", from, " pause=", Boolean.valueOf(isPause));
        // Resetting to the default state first hides the seek button, so the play/pause icon
        // updated next is the visible one.
        showDefaultState();
        setPlayPauseIcon(isPause);
        AppMethodBeat.o(63486);
    }

    private void showDefaultState() {
        AppMethodBeat.i(63490);
        if (this.interactTextView != null) {
            this.interactTextView.setText(this.defaultSeekText);
        }
        // The seek button and the play/pause icon are never shown together.
        this.seekButtonView.setVisibility(View.GONE);
        this.playPauseIcon.setVisibility(View.VISIBLE);
        AppMethodBeat.o(63490);
    }

    private void updateSeekDirection(int seekDirection) {
        AppMethodBeat.i(63496);
        LogUtils.d(this.logTag, "seekDirection direction=", Integer.valueOf(seekDirection));
        // Only directions 1 and 0 change the views; any other value leaves the button, icon and
        // layout as they were.
        if (seekDirection == 1) {
            this.playPauseIcon.setVisibility(View.GONE);
            this.seekButtonView.setVisibility(View.VISIBLE);
            this.seekButtonView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.player_interact_forward));
            // seekbarLayout is made visible here and set INVISIBLE again in onHide, so each seek
            // reveals it afresh.
            if (this.seekbarLayout != null) {
                this.seekbarLayout.setVisibility(View.VISIBLE);
            }
        } else if (seekDirection == 0) {
            this.playPauseIcon.setVisibility(View.GONE);
            this.seekButtonView.setVisibility(View.VISIBLE);
            this.seekButtonView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.player_interact_back));
            if (this.seekbarLayout != null) {
                this.seekbarLayout.setVisibility(View.VISIBLE);
            }
        }
        AppMethodBeat.o(63496);
    }

    @Override
    public void onSeekBegin(long position) {
        AppMethodBeat.i(63501);
        this.isSeeking = true;
        // The message is sent only while the panel is showing and not pinned by isKeepShowing, so
        // a pinned panel stays untouched.
        if (isShowing() && !isKeepShowing()) {
            this.controller.sendMessage(0, null);
        }
        AppMethodBeat.o(63501);
    }

    @Override
    public void onSeekProgressChanged(long position, long direction, long progress) {
        AppMethodBeat.i(63505);
        // direction arrives as a long and is narrowed to int; the values 0 and 1 it is compared
        // with survive the cast unchanged.
        updateSeekDirection((int) direction);
        if (this.interactTextView != null) {
            boolean defaultText = true;
            // Direction 1 reaching the end (progress equal to position) shows the forward text,
            // and direction 0 reaching position 0 shows the backward text. Every
            // other case falls back to the default text.
            if (direction == 1 && progress == position) {
                this.interactTextView.setText(this.forwardText);
                defaultText = false;
            } else if (direction == 0 && 0 == position) {
                this.interactTextView.setText(this.backwardSeekText);
                defaultText = false;
            }
            if (defaultText) {
                this.interactTextView.setText(this.defaultSeekText);
            }
        }
        // The progress view is updated after the text, on every call, whichever text was chosen.
        updateProgress(position, true, true);
        AppMethodBeat.o(63505);
    }

    @Override
    public void onSeekEnd(long seekPositon, long viewProgress, boolean slient) {
        AppMethodBeat.i(63509);
        LogUtils.d(this.logTag, "onSeekEnd progress=", Long.valueOf(seekPositon), " viewProgress=", Long.valueOf(viewProgress));
        // Any long-lag bitstream tip is cleared as soon as the seek ends.
        CommonTipSendHelper.removeTip(TipDataFactory.TipType.BITSTREAM_LAG_LONG_TIME);
        // When paused, the seek bar is hidden after a 300 ms delay and isSeeking stays true until
        // then or until onHide clears it. When playing, it is cleared and hidden at once.
        if (this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.PAUSE || this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE) {
            LogUtils.e(this.logTag, "onSeekEnd delay hide seekbar");
            this.controller.sendMessageDelayed(300, 1105, "onSeekEnd");
        } else {
            this.isSeeking = false;
            this.controller.sendEmptyMessage(1105);
        }
        // The seek is issued after the hide message is queued, and the status is read again
        // afterwards, so playback restarts only if the player still reports a paused state.
        this.overlayContext.getPlayerManager().seekTo(seekPositon);
        if (this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.PAUSE || this.overlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE) {
            this.overlayContext.getPlayerManager().start();
        }
        AppMethodBeat.o(63509);
    }

    @Override
    public void onSeekCancel(long seekPositon) {
        // Only the flag is cleared; the direction button and hint text stay until the next show or
        // play/pause update.
        this.isSeeking = false;
    }

    @Override
    public void onSeekForbidden(long progress, long direction, int remindType) {
        AppMethodBeat.i(63518);
        LogUtils.d(this.logTag, "onSeekForbidden direction=", Long.valueOf(direction), " mInteractText=", this.interactTextView);
        if (this.interactTextView != null) {
            // The backward text is shown for every forbidden seek, whatever the direction or
            // remindType.
            this.interactTextView.setText(this.backwardSeekText);
        }
        if (this.seekbarLayout != null) {
            this.seekbarLayout.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(63518);
    }

    @Override
    protected void setPanelHeight(boolean adTaken) {
        AppMethodBeat.i(63520);
        // adTaken is not used; the height is set to the 266dp dimension in pixels each time.
        this.rootView.getLayoutParams().height = this.context.getResources().getDimensionPixelSize(R.dimen.dimen_266dp);
        AppMethodBeat.o(63520);
    }

    @Override
    public void updateSeekViews(int direcition, long seekPostion, long currentPosition, boolean slient) {
        AppMethodBeat.i(63526);
        LogUtils.d(this.logTag, "onSeekProgressChanged(", Integer.valueOf(direcition), ",", Long.valueOf(seekPostion), ",", Long.valueOf(currentPosition), ", ", Boolean.valueOf(slient), ")");
        // The direction is stored in seekX, but the time shown comes from this.progress, not from
        // seekPostion or currentPosition.
        this.seekX = direcition;
        if (this.timeTextView != null) {
            updateTime(this.progress);
            this.timeTextView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(63526);
    }

    @Override
    protected void updateTime(long stragePosition) {
        AppMethodBeat.i(63530);
        // Text is only rewritten while the time view is already visible. updateSeekViews
        // makes it visible after this call, so the first call after it was hidden leaves the old
        // text.
        if (this.timeTextView.getVisibility() == View.VISIBLE) {
            TextViewUtils.setText(this.timeTextView, StringUtils.stringForTime(Math.min(stragePosition, this.maxProgress), true));
        }
        // The time container is made visible even when the text above was left unchanged.
        this.timeContainer.setVisibility(View.VISIBLE);
        AppMethodBeat.o(63530);
    }

    @Override
    protected void onHide(boolean isAnimation, Bundle options) {
        AppMethodBeat.i(63533);
        // The flags are reset before any view check, so the state is cleared even when rootView
        // is null or already hidden.
        this.mShowing = false;
        this.dealShowAnimEnd = false;
        this.isSeeking = false;
        this.mAnimating = false;
        // When the device mode does not support animation, the hide falls back to the instant
        // branch below.
        if (!FunctionModeTool.get().isSupportAnimation()) {
            isAnimation = false;
        }
        LogUtils.d(this.logTag, "hide() anim:", Boolean.valueOf(isAnimation));
        if (this.seekbarLayout != null) {
            // The layout space is kept while the seek bar is hidden.
            this.seekbarLayout.setVisibility(View.INVISIBLE);
        }
        if (this.rootView != null && this.rootView.getVisibility() == View.VISIBLE) {
            // Only pending work posted with the boxed token 103 is dropped, so other messages on
            // handler survive the hide.
            this.handler.removeCallbacksAndMessages(Integer.valueOf(103));
            this.rootView.clearAnimation();
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            if (isAnimation) {
                this.dealHideAnimEnd = true;
                LogUtils.e(this.logTag, "mDealHideAnimEnd = true");
                // The up-animation flag is reset to false once read, so reusing the same Bundle
                // does not repeat the upward slide.
                boolean isTopDirection = options != null && options.getBoolean("SHOW_BUNDLE_UP_ANIM");
                this.bottomBgPanel.hideBg(this.bottomHeight, 150, this.bottomOffset, "InteractSeekBarPanel#hide");
                if (isTopDirection) {
                    options.putBoolean("SHOW_BUNDLE_UP_ANIM", false);
                    ViewAnimationUtils.animateView(this.rootView, true, true, -ResourceUtil.getDimen(R.dimen.dimen_212dp), 300, this.hideAnimListener, null);
                } else {
                    ViewAnimationUtils.animateView(this.rootView, false, 150, this.bottomOffset, this.hideAnimListener);
                }
            } else {
                // Without animation the root is made INVISIBLE at once and the background hides
                // with zero duration.
                this.rootView.setVisibility(View.INVISIBLE);
                this.bottomBgPanel.hideBg(this.bottomHeight, 0, this.bottomOffset, "InteractSeekBarPanel#hide");
            }
        }
        AppMethodBeat.o(63533);
    }

    @Override
    protected void onShow(boolean isAnimation, Bundle options) {
        AppMethodBeat.i(63537);
        this.mShowing = true;
        boolean pause = this.playStateHelper.isPaused();
        this.dealHideAnimEnd = false;
        this.mAnimating = false;
        this.rootView.clearAnimation();
        // The earlier shown state decides both whether pingbacks are sent and which animation
        // branch runs below.
        boolean oldShown = this.rootView.isShown();
        LogUtils.d(this.logTag, "show() isShown:", Boolean.valueOf(oldShown), ", pause:", Boolean.valueOf(pause));
        this.rootView.setVisibility(View.VISIBLE);
        // Pingbacks fire only on a transition from hidden to shown; an animated show is tagged
        // play_bar and manual, an instant one start_bar and auto.
        if (!oldShown) {
            String rseat;
            if (isAnimation) {
                rseat = "play_bar";
            } else {
                rseat = "start_bar";
            }
            BlockShowPingback2.sendBlockShow(FeaturePingbackHelper.getRpage(this.sourceType), rseat, FeaturePingbackHelper.getC1(this.video, this.sourceType), FeaturePingbackHelper.getVideoParam(this.video), PlayerPingbackUtils.getPrtct(this.sourceType), "normal");
            String optype = isAnimation ? "manual" : "auto";
            BabelPingback pingback = BabelPingback.obtain();
            pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_seek_auto_show").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "seek").putParam(BabelPingbackCoreDefinition.PingbackParams.OPTYPE.getKey(), optype).putParam(BabelPingbackCoreDefinition.PingbackParams.SEEKMODE.getKey(), "normal");
            BabelPingbackService.INSTANCE.send(pingback);
        }
        refreshPanelViews(true);
        setPanelHeight(false);
        updateTime(this.progress);
        resetSeekState();
        // Three cases: the down flag slides the root in from above and resets the flag; an already
        // shown root just redraws its background; otherwise the background and root animate in
        // from the bottom over 300 ms.
        boolean isTopDirection = options != null && options.getBoolean("SHOW_BUNDLE_DOWN_ANIM");
        if (isTopDirection) {
            this.mAnimating = true;
            options.putBoolean("SHOW_BUNDLE_DOWN_ANIM", false);
            this.bottomBgPanel.showBg(this.bottomHeight, 0, this.bottomOffset, "InteractSeekBarPanel#show");
            ViewAnimationUtils.animateView(this.rootView, false, true, -ResourceUtil.getDimen(R.dimen.dimen_212dp), 300, this.showAnimListener, null);
        } else if (oldShown) {
            this.bottomBgPanel.showBg(this.bottomHeight, 0, this.bottomOffset, "InteractSeekBarPanel#show");
        } else {
            this.mAnimating = true;
            LogUtils.d(this.logTag, "show() start animation");
            this.bottomBgPanel.showBg(this.bottomHeight, 300, this.bottomOffset, "InteractSeekBarPanel#show");
            ViewAnimationUtils.animateView(this.rootView, true, 300, this.bottomOffset, this.showAnimListener);
        }
        // The default state is applied last, so a show always ends with the default text and the
        // play/pause icon rather than the seek button.
        showDefaultState();
        AppMethodBeat.o(63537);
    }

    private void release(String callFrom) {
        AppMethodBeat.i(63541);
        LogUtils.e(this.logTag, "release() callFrom=", callFrom, "mVideo=", this.video);
        // Disabling the panel comes before clearing the handler, so no queued message runs against
        // an enabled panel after release.
        setPanelEnabled(false, "callFrom");
        // A null token removes every pending callback and message on handler, including delayed
        // hides.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(63541);
    }

    @Override
    public void releaseOuter(String callFrom) {
        AppMethodBeat.i(63547);
        LogUtils.e(this.logTag, "releaseOuter() callFrom=", callFrom, "mVideo=", this.video);
        // The base release runs first, then this panel's own cleanup, then the root view is
        // removed from bottomBgPanel and the receiver is unregistered, so no further state events
        // reach a detached panel.
        super.releaseOuter(callFrom);
        release(callFrom);
        if (this.rootView != null) {
            this.bottomBgPanel.removeView(this.rootView);
        }
        if (this.overlayContext != null) {
            this.overlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        }
        AppMethodBeat.o(63547);
    }
}
