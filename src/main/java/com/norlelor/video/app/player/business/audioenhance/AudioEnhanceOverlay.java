/*
 * Shows a one-time promotional panel over the full-screen player after a bitstream level is
 * selected, animates it in and then fades it out on its own. Player events drive it: a selection
 * posts showOverlayRunnable to a main-thread handler, which checks canShowOverlay before calling
 * show, while a bitstream change, an exit from full screen or the end of playback hides the panel.
 * When shown, onShow2 bumps the daily and total counters in AudioEnhanceDataModel, lays out the
 * view and starts a chain of callbacks: background fade, then either Lottie clips or static images
 * together with the title fade, then a timed fade-out that calls hide. The flags isShowing,
 * hasShownOnThisVV and cancelShowOverlay are shared by the receivers, runnables and animation
 * callbacks, and the animation-end callbacks recheck isShowing before starting the next step, so a
 * hide midway stops the chain.
 */
package com.norlelor.video.app.player.business.audioenhance;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangingEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.gitvvideo.letv.R;

@OverlayTag(key = 45, priority = 9)
public class AudioEnhanceOverlay extends Overlay {
    /**
     * Appends the identity hash in hex so log lines from different overlay instances can be told
     * apart.
     */
    final String logTag = ("AudioEnhanceOverlay@" + Integer.toHexString(hashCode()));
    /**
     * Bound to the main looper, so the show runnable, the image hold timers and the delayed hide
     * all run on the UI thread, where view changes are allowed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Context androidContext;
    /**
     * Set when a bitstream change starts and cleared only when playback completes, stops or
     * errors; while true, both canShowOverlay and interceptShow refuse to show.
     */
    private boolean cancelShowOverlay;
    private View contentView;
    private View bgView;
    private LinearLayout titleContent;
    private TextView mainTitleView;
    private TextView subtitleView;
    private ImageView topImage;
    private ImageView rightImage;
    private ImageView bottomImage;
    private ImageView leftImage;
    private LottieComposition topComposition;
    private LottieComposition rightComposition;
    private LottieComposition bottomComposition;
    private LottieComposition leftComposition;
    private LottieAnimationView topLottie;
    private LottieAnimationView rightLottie;
    private LottieAnimationView bottomLottie;
    private LottieAnimationView leftLottie;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * True from onShow2 until onShowDetailed; animation callbacks read it to decide whether to
     * continue the sequence.
     */
    boolean isShowing;
    /**
     * Limits the panel to one showing per playback: set in onShow2, reset on completed, stopped or
     * error.
     */
    private boolean hasShownOnThisVV;
    private AudioEnhanceDataModel dataModel;
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(76870);
            handlePlayerState(event);
            AppMethodBeat.o(76870);
        }

        public void handlePlayerState(OnPlayerStateEvent event) {
            AppMethodBeat.i(76868);
            LogUtils.i(AudioEnhanceOverlay.this.logTag, new Object[]{"mOnPlayerStateEventReceiver event=", event});
            switch (event.getState()) {
                case ON_COMPLETED:
                case ON_STOPPED:
                case ON_ERROR:
                    AudioEnhanceOverlay.this.hide();
                    // Dropping every pending message also discards a queued showOverlayRunnable,
                    // the image hold timers and the delayed hide, so nothing left over from the
                    // finished playback fires into the next one.
                    AudioEnhanceOverlay.this.handler.removeCallbacksAndMessages(null);
                    // Both flags are reset here, and only here, so the next playback can show the
                    // panel again.
                    AudioEnhanceOverlay.this.hasShownOnThisVV = false;
                    AudioEnhanceOverlay.this.cancelShowOverlay = false;
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(76868);
        }
    };
    private final EventReceiver<OnLevelBitStreamSelectedEvent> bitStreamSelectedReceiver = new EventReceiver<OnLevelBitStreamSelectedEvent>() {
        public void onReceive(OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(46160);
            handleBitStreamSelected(event);
            AppMethodBeat.o(46160);
        }

        public void handleBitStreamSelected(OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(46147);
            // The channel type is read only for the log line; it does not affect whether the panel
            // shows.
            int channelType = event.getLevelBitStream().getChannelType();
            LogUtils.i(AudioEnhanceOverlay.this.logTag, new Object[]{"OnBitStreamSelectedEvent channelType=", Integer.valueOf(channelType), " event=", event});
            // Removing before posting keeps at most one pending show: two selections in quick
            // succession yield a single run of showOverlayRunnable.
            AudioEnhanceOverlay.this.handler.removeCallbacks(AudioEnhanceOverlay.this.showOverlayRunnable);
            AudioEnhanceOverlay.this.handler.post(AudioEnhanceOverlay.this.showOverlayRunnable);
            AppMethodBeat.o(46147);
        }
    };
    /**
     * Runs after the current message on the main thread; canShowOverlay is evaluated when it runs,
     * not when it is posted, so state changes in between still count.
     */
    private Runnable showOverlayRunnable = new Runnable() {
        public void run() {
            AppMethodBeat.i(67041);
            LogUtils.i(AudioEnhanceOverlay.this.logTag, "into delay show overlay runnable");
            if (canShowOverlay()) {
                // Show type 0 and a null bundle are passed; onShow2 does not read either argument.
                AudioEnhanceOverlay.this.show(0, null);
            }
            AppMethodBeat.o(67041);
        }
    };
    private final EventReceiver<OnLevelBitStreamChangingEvent> bitStreamChangingReceiver = new EventReceiver<OnLevelBitStreamChangingEvent>() {
        public void onReceive(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(66936);
            handleBitStreamChanging(event);
            AppMethodBeat.o(66936);
        }

        public void handleBitStreamChanging(OnLevelBitStreamChangingEvent event) {
            AppMethodBeat.i(66933);
            LogUtils.i(AudioEnhanceOverlay.this.logTag, "OnLevelBitStreamChangingEvent");
            // Cancels a pending show and latches cancelShowOverlay, so a selection event arriving
            // later in the same playback cannot show the panel; hide also takes down a panel
            // already on screen.
            AudioEnhanceOverlay.this.handler.removeCallbacks(AudioEnhanceOverlay.this.showOverlayRunnable);
            AudioEnhanceOverlay.this.cancelShowOverlay = true;
            AudioEnhanceOverlay.this.hide();
            AppMethodBeat.o(66933);
        }
    };
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        public void onReceive(OnViewModeChangeEvent event) {
            AppMethodBeat.i(70339);
            handleViewModeChange(event);
            AppMethodBeat.o(70339);
        }

        public void handleViewModeChange(OnViewModeChangeEvent event) {
            AppMethodBeat.i(70336);
            LogUtils.i(AudioEnhanceOverlay.this.logTag, new Object[]{"mOnViewModeChangeEventReceiver event=", event});
            // Leaving full screen hides the panel; returning to full screen does not show it again
            // by itself.
            if (!isFullScreen()) {
                AudioEnhanceOverlay.this.hide();
            }
            AppMethodBeat.o(70336);
        }
    };

    /**
     * Fetches the data model and registers this overlay and its four receivers with the overlay
     * context; no view is inflated until the first show.
     */
    public AudioEnhanceOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(70922);
        this.androidContext = overlayContext.getContext();
        this.dataModel = this.context.getDataModel(AudioEnhanceDataModel.class);
        overlayContext.register(this);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, this.bitStreamSelectedReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamChangingEvent.class, this.bitStreamChangingReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, this.viewModeReceiver);
        AppMethodBeat.o(70922);
    }

    private boolean isFullScreen() {
        AppMethodBeat.i(70925);
        boolean fullScreen = this.context.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
        AppMethodBeat.o(70925);
        return fullScreen;
    }

    /**
     * All eight conditions must pass for an automatic show. Example: with a total shown count of 3
     * and a total maximum of 3, the total limit counts as reached and the result is false even if
     * nothing showed today; with a daily count of 1 against a daily maximum of 2 and a total of 1
     * against 5, the counters pass and the result depends on the remaining checks. The panel also
     * stays hidden while the context reports ids 1 or 2 as showing, or when the main title text is
     * empty.
     */
    private boolean canShowOverlay() {
        AppMethodBeat.i(70927);
        boolean isPreview = this.context.getVideoProvider().getCurrent().isPreview();
        boolean isForecast = this.context.getVideoProvider().getCurrent().getVideoSource() == VideoSource.FORECAST;
        boolean isFullScreen = isFullScreen();
        boolean isTotalUsedCountFull = this.dataModel.getTotalShownCount() >= this.dataModel.getTotalMaxCount();
        boolean isTodayUsedCountFull = this.dataModel.getTodayShownCount() >= this.dataModel.getDailyMaxCount();
        boolean isTitleTextOk = !TextUtils.isEmpty(this.dataModel.getMainTitleText());
        boolean isShowTipView = this.context.isShowing(1) || this.context.isShowing(2);
        boolean canShow = !this.cancelShowOverlay && !isPreview && !isForecast && isFullScreen && !isTotalUsedCountFull && !isTodayUsedCountFull && isTitleTextOk && !isShowTipView;
        LogUtils.i(this.logTag, new Object[]{"canShowOverlay: ", Boolean.valueOf(canShow), " mCancelShowOverlay=", Boolean.valueOf(this.cancelShowOverlay), " isPreview=", Boolean.valueOf(isPreview), " isForecast=", Boolean.valueOf(isForecast), " isFullScreen=", Boolean.valueOf(isFullScreen), " isTotalUsedCountFull=", Boolean.valueOf(isTotalUsedCountFull), " isTodayUsedCountFull=", Boolean.valueOf(isTodayUsedCountFull), " isTitleTextOk=", Boolean.valueOf(isTitleTextOk), " isShowTipView=", Boolean.valueOf(isShowTipView)});
        AppMethodBeat.o(70927);
        return canShow;
    }

    /**
     * Returns true only when the panel has not shown yet in this playback, no bitstream change has
     * cancelled it and the player is full screen; these are a subset of canShowOverlay's checks,
     * evaluated again at show time.
     */
    @Override
    protected boolean interceptShow(int showType, Bundle bundle) {
        boolean needShow;
        AppMethodBeat.i(70929);
        LogUtils.i(this.logTag, new Object[]{"isNeedShow mHasShownOnThisVV=", Boolean.valueOf(this.hasShownOnThisVV), " mCancelShowOverlay=", Boolean.valueOf(this.cancelShowOverlay), " isFullScreen=", Boolean.valueOf(isFullScreen())});
        if (this.hasShownOnThisVV || this.cancelShowOverlay || !isFullScreen()) {
            needShow = false;
        } else {
            needShow = true;
        }
        AppMethodBeat.o(70929);
        return needShow;
    }

    /**
     * Reports shown only when the content view exists and View.isShown is true, which also
     * requires the view and all its ancestors to be visible; before the first inflate it reports
     * hidden.
     */
    @Override
    public IShowController.ViewStatus getViewStatus() {
        AppMethodBeat.i(70931);
        IShowController.ViewStatus viewStatus;
        if (this.contentView == null || !this.contentView.isShown()) {
            viewStatus = IShowController.ViewStatus.STATUS_HIDE;
            AppMethodBeat.o(70931);
            return viewStatus;
        }
        viewStatus = IShowController.ViewStatus.STATUS_SHOW;
        AppMethodBeat.o(70931);
        return viewStatus;
    }

    /**
     * The counters are incremented before any view work, so a show counts even if a hide later
     * cuts the animation short. Example: a daily count of 1 and a total of 4 become 2 and 5, and
     * canShowOverlay then compares those against the daily and total maxima.
     */
    @Override
    protected void onShow2(int showType, Bundle bundle) {
        AppMethodBeat.i(70933);
        LogUtils.i(this.logTag, new Object[]{"onShow mCancelShowOverlay=", Boolean.valueOf(this.cancelShowOverlay)});
        this.isShowing = true;
        this.hasShownOnThisVV = true;
        AudioEnhanceDataModel audioEnhanceDataModel = this.dataModel;
        audioEnhanceDataModel.setTodayShownCount(audioEnhanceDataModel.getTodayShownCount() + 1);
        audioEnhanceDataModel = this.dataModel;
        audioEnhanceDataModel.setTotalShownCount(audioEnhanceDataModel.getTotalShownCount() + 1);
        // Must run before the texts are set, because on the first show it is what creates the
        // title views.
        inflateContentView();
        this.mainTitleView.setText(this.dataModel.getMainTitleText());
        this.subtitleView.setText(this.dataModel.getSubtitleText());
        // Starts the animation chain; every later step is triggered from this fade's end callback.
        showBgAnimation();
        AppMethodBeat.o(70933);
    }

    /**
     * Inflates once and caches all child views, then on every call resets each child to its start
     * state, so a second show does not inherit the visibility left by the first.
     */
    private void inflateContentView() {
        AppMethodBeat.i(70936);
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.context.getContext()).inflate(R.layout.player_audio_enhance_overlay, null);
            this.contentView.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_audio_enhance");
            this.contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.bgView = this.contentView.findViewById(R.id.view_bg);
            this.titleContent = (LinearLayout) this.contentView.findViewById(R.id.ll_title_content);
            this.mainTitleView = (TextView) this.contentView.findViewById(R.id.tv_main_title);
            this.subtitleView = (TextView) this.contentView.findViewById(R.id.tv_subtitle);
            this.topImage = (ImageView) this.contentView.findViewById(R.id.iv_audio_enhance_top);
            this.rightImage = (ImageView) this.contentView.findViewById(R.id.iv_audio_enhance_right);
            this.bottomImage = (ImageView) this.contentView.findViewById(R.id.iv_audio_enhance_bottom);
            this.leftImage = (ImageView) this.contentView.findViewById(R.id.iv_audio_enhance_left);
            this.topLottie = (LottieAnimationView) this.contentView.findViewById(R.id.lottie_audio_enhance_top);
            this.rightLottie = (LottieAnimationView) this.contentView.findViewById(R.id.lottie_audio_enhance_right);
            this.bottomLottie = (LottieAnimationView) this.contentView.findViewById(R.id.lottie_audio_enhance_bottom);
            this.leftLottie = (LottieAnimationView) this.contentView.findViewById(R.id.lottie_audio_enhance_left);
        }
        this.contentView.setVisibility(View.VISIBLE);
        // Background and title use INVISIBLE rather than GONE, so they keep their layout space
        // while waiting for their fades.
        this.bgView.setVisibility(View.INVISIBLE);
        this.titleContent.setVisibility(View.INVISIBLE);
        this.topImage.setVisibility(View.GONE);
        this.rightImage.setVisibility(View.GONE);
        this.bottomImage.setVisibility(View.GONE);
        this.leftImage.setVisibility(View.GONE);
        this.topLottie.setVisibility(View.GONE);
        this.rightLottie.setVisibility(View.GONE);
        this.bottomLottie.setVisibility(View.GONE);
        this.leftLottie.setVisibility(View.GONE);
        // Removing before adding avoids adding a view that already has a parent, which would
        // throw, and places the panel last in the root so it draws above earlier children.
        this.context.getRootView().removeView(this.contentView);
        this.context.getRootView().addView(this.contentView, this.contentLayoutParams);
        AppMethodBeat.o(70936);
    }

    /**
     * Fades the background from 0 to 0.7 alpha in 200 ms; the enter animation starts only if the
     * overlay is still showing when that fade ends.
     */
    private void showBgAnimation() {
        AppMethodBeat.i(70939);
        fadeView(this.bgView, 0.0f, 0.7f, 200, new LabeledAnimationListener("bgAlphaAnimation show") {
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(73120);
                LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{"bgAlphaAnimation show onAnimationEnd mIsShowing=", Boolean.valueOf(AudioEnhanceOverlay.this.isShowing)});
                if (AudioEnhanceOverlay.this.isShowing) {
                    AudioEnhanceOverlay.this.startEnterAnimation();
                }
                AppMethodBeat.o(73120);
            }
        });
        AppMethodBeat.o(70939);
    }

    /**
     * Lottie clips are chosen only on API 16 or newer and when the performance flag reads "1";
     * otherwise the four static images fade in. The title fade starts at the same moment in either
     * branch.
     */
    final void startEnterAnimation() {
        AppMethodBeat.i(70942);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isHighPerformanceDevice()) {
            playLottieAnimations();
        } else {
            showDefaultImages();
        }
        showTitleAnimation();
        AppMethodBeat.o(70942);
    }

    private boolean isHighPerformanceDevice() {
        AppMethodBeat.i(70945);
        // getPerformanceModeFlag is called with false; any value other than the string "1",
        // including null, counts as a low-performance device.
        boolean isDeviceHighPerformance = TextUtils.equals(HighPerformanceManager.getPerformanceModeFlag(false), "1");
        LogUtils.d(this.logTag, new Object[]{"isHighDevice = ", Boolean.valueOf(isDeviceHighPerformance)});
        AppMethodBeat.o(70945);
        return isDeviceHighPerformance;
    }

    /**
     * Each of the four asset clips is parsed once and cached in its composition field. On the
     * first show each clip plays from its load callback; later shows play the cached composition
     * at once. The four loads are independent, so on the first show the clips may start at
     * slightly different times.
     */
    private void playLottieAnimations() {
        AppMethodBeat.i(70947);
        if (this.topComposition == null) {
            LottieComposition.Factory.fromAssetFileName(this.androidContext, "audioenhance/up.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    AppMethodBeat.i(71375);
                    LogUtils.d(AudioEnhanceOverlay.this.logTag, "mLottieCompositionTop loaded");
                    AudioEnhanceOverlay.this.topComposition = composition;
                    playLottie(AudioEnhanceOverlay.this.topLottie, AudioEnhanceOverlay.this.topComposition);
                    AppMethodBeat.o(71375);
                }
            });
        } else {
            playLottie(this.topLottie, this.topComposition);
        }
        if (this.rightComposition == null) {
            LottieComposition.Factory.fromAssetFileName(this.androidContext, "audioenhance/right.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    AppMethodBeat.i(65143);
                    LogUtils.d(AudioEnhanceOverlay.this.logTag, "mLottieCompositionRight loaded");
                    AudioEnhanceOverlay.this.rightComposition = composition;
                    playLottie(AudioEnhanceOverlay.this.rightLottie, AudioEnhanceOverlay.this.rightComposition);
                    AppMethodBeat.o(65143);
                }
            });
        } else {
            playLottie(this.rightLottie, this.rightComposition);
        }
        if (this.bottomComposition == null) {
            LottieComposition.Factory.fromAssetFileName(this.androidContext, "audioenhance/down.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    AppMethodBeat.i(71878);
                    LogUtils.d(AudioEnhanceOverlay.this.logTag, "mLottieCompositionBottom loaded");
                    AudioEnhanceOverlay.this.bottomComposition = composition;
                    playLottie(AudioEnhanceOverlay.this.bottomLottie, AudioEnhanceOverlay.this.bottomComposition);
                    AppMethodBeat.o(71878);
                }
            });
        } else {
            playLottie(this.bottomLottie, this.bottomComposition);
        }
        if (this.leftComposition == null) {
            LottieComposition.Factory.fromAssetFileName(this.androidContext, "audioenhance/left.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    AppMethodBeat.i(78295);
                    LogUtils.d(AudioEnhanceOverlay.this.logTag, "mLottieCompositionLeft loaded");
                    AudioEnhanceOverlay.this.leftComposition = composition;
                    playLottie(AudioEnhanceOverlay.this.leftLottie, AudioEnhanceOverlay.this.leftComposition);
                    AppMethodBeat.o(78295);
                }
            });
        } else {
            playLottie(this.leftLottie, this.leftComposition);
        }
        AppMethodBeat.o(70947);
    }

    // Plays the animation once, then once more if the overlay is still showing.
    private void playLottie(final LottieAnimationView view, final LottieComposition composition) {
        AppMethodBeat.i(70950);
        playLottieAnimation(view, composition, new EmptyAnimatorListener() {
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(58495);
                LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{"playTwiceLottieAnimation first onAnimationEnd mIsShowing=", Boolean.valueOf(AudioEnhanceOverlay.this.isShowing), " view=", view, " listener=", this});
                // The listener removes itself first, so the second playback, which passes no
                // listener, cannot trigger a third run.
                view.removeAnimatorListener(this);
                if (AudioEnhanceOverlay.this.isShowing) {
                    AudioEnhanceOverlay.this.playLottieAnimation(view, composition, null);
                }
                AppMethodBeat.o(58495);
            }
        });
        AppMethodBeat.o(70950);
    }

    /**
     * No-op adapter so callers override only the callback they need, here onAnimationEnd.
     */
    class EmptyAnimatorListener implements Animator.AnimatorListener {
        EmptyAnimatorListener() {
        }

        public void onAnimationStart(Animator animator) {
        }

        public void onAnimationEnd(Animator animator) {
        }

        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Sets alpha to 1, progress to 0 and turns looping off before playing, so a replay starts from
     * the first frame at full opacity and stops after one pass; the listener is attached only when
     * it is non-null.
     */
    final void playLottieAnimation(LottieAnimationView view, LottieComposition composition, Animator.AnimatorListener listener) {
        AppMethodBeat.i(70953);
        LogUtils.d(this.logTag, new Object[]{"playLottieAnimation view=", view, " listener=", listener});
        view.setComposition(composition);
        view.setAlpha(1.0f);
        view.setProgress(0.0f);
        view.loop(false);
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
        AppMethodBeat.o(70953);
    }

    /**
     * The string arguments only label log output.
     */
    private void showDefaultImages() {
        AppMethodBeat.i(70955);
        showImageView(this.topImage, "mDefaultAudioEnhanceTopView");
        showImageView(this.rightImage, "mDefaultAudioEnhanceRightView");
        showImageView(this.bottomImage, "mDefaultAudioEnhanceBottomView");
        showImageView(this.leftImage, "mDefaultAudioEnhanceLeftView");
        AppMethodBeat.o(70955);
    }

    /**
     * Timeline per image: a 1000 ms fade in, a 2500 ms hold, then a 1000 ms fade out in
     * hideImageView, so an image is gone about 4500 ms after it starts, unless the overlay is
     * hidden first.
     */
    private void showImageView(final ImageView view, final String tag) {
        AppMethodBeat.i(70958);
        view.setVisibility(View.VISIBLE);
        fadeView(view, 0.0f, 1.0f, 1000, new LabeledAnimationListener(tag + " show") {
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(58198);
                LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{tag, " show onAnimationEnd mIsShowing=", Boolean.valueOf(AudioEnhanceOverlay.this.isShowing)});
                if (!AudioEnhanceOverlay.this.isShowing) {
                    AppMethodBeat.o(58198);
                    return;
                }
                // This runnable is not kept in a field, so only removeCallbacksAndMessages(null)
                // can cancel it; the isShowing check inside covers a hide that happens during the
                // hold.
                AudioEnhanceOverlay.this.handler.postDelayed(new Runnable() {
                    public void run() {
                        AppMethodBeat.i(72751);
                        LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{tag, " show time over mIsShowing=", Boolean.valueOf(AudioEnhanceOverlay.this.isShowing)});
                        if (AudioEnhanceOverlay.this.isShowing) {
                            hideImageView(view, tag);
                        }
                        AppMethodBeat.o(72751);
                    }
                }, 2500);
                AppMethodBeat.o(58198);
            }
        });
        AppMethodBeat.o(70958);
    }

    /**
     * GONE is set when the fade ends because the alpha animation does not keep its final frame
     * without fillAfter; without this step the image would reappear at full alpha.
     */
    private void hideImageView(final ImageView view, final String tag) {
        AppMethodBeat.i(70961);
        fadeView(view, 1.0f, 0.0f, 1000, new LabeledAnimationListener(tag + " hide") {
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(78304);
                LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{tag, " hide onAnimationEnd"});
                view.setVisibility(View.GONE);
                AppMethodBeat.o(78304);
            }
        });
        AppMethodBeat.o(70961);
    }

    /**
     * The title fades in over 500 ms, and its end schedules delayHideRunnable 5000 ms later.
     * Counting the 200 ms background fade, the fade-out starts about 5700 ms after onShow2 and
     * ends about 6200 ms after it.
     */
    private void showTitleAnimation() {
        AppMethodBeat.i(70963);
        fadeView(this.titleContent, 0.0f, 1.0f, 500, new LabeledAnimationListener("titleAlphaAnimation show") {
            public void onAnimationEnd(Animation animation) {
                AppMethodBeat.i(38213);
                LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{"titleAlphaAnimation show onAnimationEnd mIsShowing=", Boolean.valueOf(AudioEnhanceOverlay.this.isShowing)});
                if (AudioEnhanceOverlay.this.isShowing) {
                    AudioEnhanceOverlay.this.handler.postDelayed(AudioEnhanceOverlay.this.delayHideRunnable, 5000);
                }
                AppMethodBeat.o(38213);
            }
        });
        AppMethodBeat.o(70963);
    }

    /**
     * The view is made VISIBLE before the animation starts, so a view left GONE or INVISIBLE still
     * draws during the fade; a new AlphaAnimation is built on every call, so no two listeners
     * share an animation.
     */
    private void fadeView(View view, float startAlpha, float endAlpha, long duration, Animation.AnimationListener listener) {
        AppMethodBeat.i(70966);
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        AppMethodBeat.o(70966);
    }

    /**
     * Fades the whole panel out over 500 ms, then calls hide. onShowDetailed removes it from the
     * handler, so a hide before the 5000 ms delay has elapsed cancels it.
     */
    final Runnable delayHideRunnable = new Runnable() {
        public void run() {
            AppMethodBeat.i(77761);
            LogUtils.i(AudioEnhanceOverlay.this.logTag, "mDelayDoHideAnimRunnable run");
            fadeView(AudioEnhanceOverlay.this.contentView, 1.0f, 0.0f, 500, new LabeledAnimationListener("mContentView hide") {
                public void onAnimationEnd(Animation animation) {
                    AppMethodBeat.i(41888);
                    LogUtils.d(AudioEnhanceOverlay.this.logTag, "mContentView hide onAnimationEnd");
                    AudioEnhanceOverlay.this.hide();
                    AppMethodBeat.o(41888);
                }
            });
            AppMethodBeat.o(77761);
        }
    };

    /**
     * Logs each callback under its label; subclasses override onAnimationEnd to chain the next
     * step, while start and repeat only log.
     */
    class LabeledAnimationListener implements Animation.AnimationListener {
        private String label;

        public LabeledAnimationListener(String label) {
            this.label = label;
        }

        public void onAnimationStart(Animation animation) {
            AppMethodBeat.i(73705);
            LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{this.label, " onAnimationStart"});
            AppMethodBeat.o(73705);
        }

        public void onAnimationRepeat(Animation animation) {
            AppMethodBeat.i(73710);
            LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{this.label, " onAnimationRepeat"});
            AppMethodBeat.o(73710);
        }

        public void onAnimationEnd(Animation animation) {
            AppMethodBeat.i(73708);
            LogUtils.d(AudioEnhanceOverlay.this.logTag, new Object[]{this.label, " onAnimationEnd"});
            AppMethodBeat.o(73708);
        }
    }

    /**
     * Undoes a show: clears isShowing first so pending callbacks stop chaining, drops the delayed
     * hide, stops every running view and Lottie animation and hides the content view. It also
     * works before the first inflate, because every view access is null-checked.
     */
    @Override
    protected void onShowDetailed(int showType, Bundle bundle, boolean isLocked, int openType) {
        AppMethodBeat.i(70969);
        LogUtils.i(this.logTag, new Object[]{"onHide type=", Integer.valueOf(showType)});
        this.isShowing = false;
        this.handler.removeCallbacks(this.delayHideRunnable);
        clearAnimations();
        if (this.contentView != null) {
            this.contentView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(70969);
    }

    /**
     * topImage and topLottie serve as the null check for their three siblings, because
     * inflateContentView assigns all four views of each group together.
     */
    private void clearAnimations() {
        AppMethodBeat.i(70973);
        if (this.bgView != null) {
            this.bgView.clearAnimation();
        }
        if (this.titleContent != null) {
            this.titleContent.clearAnimation();
        }
        if (this.topImage != null) {
            this.topImage.clearAnimation();
            this.rightImage.clearAnimation();
            this.bottomImage.clearAnimation();
            this.leftImage.clearAnimation();
        }
        if (this.topLottie != null) {
            this.topLottie.cancelAnimation();
            this.rightLottie.cancelAnimation();
            this.bottomLottie.cancelAnimation();
            this.leftLottie.cancelAnimation();
        }
        if (this.contentView != null) {
            this.contentView.clearAnimation();
        }
        AppMethodBeat.o(70973);
    }

    /**
     * Returns the same tag name for every show type.
     */
    @Override
    protected String getTagName(int showType) {
        return "AUDIO_ENHANCE_VIEW";
    }
}
