/*
 * Shows a panel that offers the feature-length video matching the playing short video, in
 * fullscreen only. There are two views: a small title layout while playing (show type 2), and a
 * PauseTipView with album info, rank and two buttons (show type 1). Player events and
 * together-show callbacks for overlay 3 call tryShowOverlay, and onShow2 then builds the views
 * once and animates the right one. refreshAlbum fills both views from the playing album's related
 * albums and starts rank and album requests. Those results apply only while displayAlbum still
 * matches. Flags shared across callbacks carry focus and animation state from one call to the
 * next.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.Person;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.model.FeatureVideoDataModel;
import com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.utils.PlayerJumpUtils;
import com.norlelor.video.component.widget.BezierInterpolator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.detail.data.response.DetailTopInfo;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.feature.ui.overlay.TogetherShowOverlay;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.PingbackParams;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition.PingbackType;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.gitvvideo.letv.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;

/**
 * Key 58 is the id this class passes to showOverlay, hideOverlay and clearShowType. Priority 6 is
 * the same value getPriority returns for every source other than 1.
 */
@OverlayTag(key = 58, priority = 6)
public class ShortWithFeatureInfoOverlay extends Overlay implements OverlayShowListener, TogetherShowOverlay {
    /**
     * Set by initViews so the two views are inflated and added to the player view once. Whichever
     * of onShow2, refreshAlbum or onViewShowBefore runs first does the work.
     */
    private boolean initialized;
    /**
     * Title layout shown alone for show type 2. Its visibility drives isTitleShowing and
     * getTogetherShowList, and it is hidden whenever the full panel comes up.
     */
    private View pauseTipLayout;
    private TextView pauseTipTitle;
    /**
     * Full panel with album info and the continue-play and play-feature buttons. Its visibility is
     * what getViewStatus, restoreFocus and the key handlers check.
     */
    private PauseTipView pauseTipView;

    /**
     * Feature video taken from FeatureVideoDataModel. While it is null, tryShowOverlay and
     * requestRank do nothing and async results are dropped. It is cleared when loading begins.
     */
    private IVideo featureVideo;
    /**
     * spEpgPositive of the playing album, set by refreshAlbum. When it is non-null and its qpId
     * differs from its tvQid, the title, actor and intro texts choose between it and the related
     * album by channel id.
     */
    private Album currentAlbum;

    private final String logTag = ("ShortWithFeatureInfoOverlay@" + hashCode());

    /**
     * Album whose data the views currently show. Rank and album responses are compared with its
     * qpId so that late replies for another album are ignored, and refreshAlbum uses it to skip
     * refilling the same album.
     */
    private Album displayAlbum;
    private GalaPlayerView playerView;
    private float scaledDensity;
    private Context appContext;
    private SourceType sourceType;
    private ShowHandler handler;

    /**
     * Last show type given to onShow2: 1 for the panel, otherwise the title layout; onShowDetailed
     * resets it to 0. The hide-animation listener swaps in the title only while this is still 2.
     */
    private int showType;

    /**
     * Whether overlay 3 was already showing when onViewShowBefore ran. It picks the animation that
     * places the panel under an existing title bar and draws the background.
     */
    private boolean titleAndSeekBarShown;
    private FeatureVideoDataModel featureDataModel;

    /**
     * The only message the handler acts on. It is removed whenever focus leaves the panel or the
     * overlay resets, so a queued blockshow pingback is never sent for a panel the user did not
     * see focused.
     */
    private static final int MSG_PINGBACK_BLOCKSHOW = 101;

    /**
     * togetherShowTags is returned for overlays 3 and 5 while paused; hideTogetherTags in every
     * other case. Both sets contain the only-title tag.
     */
    private HashSet<String> togetherShowTags = new HashSet<>();
    private HashSet<String> hideTogetherTags = new HashSet<>();

    private int titleWidth = 0;
    private int titleHeight = 0;

    /**
     * qpId whose rank text is currently shown. refreshAlbum skips a new rank request when the
     * target album has this qpId.
     */
    private String rankedAlbumId;
    /**
     * Limits the blockshow pingback to one per showing. It is set by sendBlockShowPingback and
     * reset by showPauseTipWithAnimation and onShowDetailed.
     */
    private boolean pingbackSent = false;

    /**
     * Set by onViewHideAfter when overlay 3 hides. It makes showPauseTipWithAnimation animate the
     * visible panel down instead of swapping views at once, and makes onShowDetailed play the
     * head-hide animation. Both methods clear it.
     */
    private boolean hidingSeekBar = false;

    /**
     * True while focus has been moved out of the panel and it should not take focus back.
     * notifyFocusChange writes it together with player event 46, so other components see the same
     * value.
     */
    private boolean focusSuppressed = false;

    /**
     * Set by onViewShowAfter for combined seek bar and tip requests with show types 1001, 1002 or
     * 1003. It makes the next panel show start with focus suppressed, and is cleared after that
     * show.
     */
    private boolean seekBarPendingShow = false;
    /**
     * Set by onViewShowAfter for a combined seek bar and tip request. It selects the head
     * animation in showFeatureInfoWithAnimation, which clears it.
     */
    private boolean seekBarAndTipRequested = false;
    /**
     * Button that restoreFocus gives focus to. saveFocusState records it from the live buttons,
     * and it is reset to continue-play on every title show.
     */
    private PauseTipView.viewFocus focusState = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;

    /**
     * Every receiver, listener and OverlayManager hook is registered here, before any view exists.
     * That is why handlers check the views for null or call initViews first.
     */
    public ShortWithFeatureInfoOverlay(SourceType sourceType, OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(72153);

        overlayContext.register(this);
        LogUtils.i(logTag, "in ShortWithFeatureInfoOverlay");
        // The root view must be a GalaPlayerView, or the cast throws. Both views are added to it
        // directly as children.
        playerView = (GalaPlayerView) overlayContext.getRootView();
        appContext = playerView.getContext();
        this.sourceType = sourceType;
        // The handler is bound to the main looper, so the pingback message runs on the UI thread
        // together with the view code.
        handler = new ShowHandler(Looper.getMainLooper());
        scaledDensity = appContext.getResources().getDisplayMetrics().scaledDensity;

        togetherShowTags.add("SEEKBAR_TITLE_VIEW");
        togetherShowTags.add("MENU_VIEW");

        togetherShowTags.add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");
        hideTogetherTags.add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");

        // The data model is read again on each first start and each show, to pick up a changed
        // feature video.
        featureDataModel = context.getDataModel(FeatureVideoDataModel.class);

        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver, -1);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playStateReceiver);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver);

        titleWidth = ResourceUtil.getDimen(R.dimen.dimen_573dp);
        titleHeight = ResourceUtil.getDimen(R.dimen.dimen_258dp);

        // Registering as together-show listener for overlay 3 is why the onViewShow and onViewHide
        // callbacks below act only on field or tag 3.
        OverlayManager.getInstance().register("KEY_SHORT_WITH_FEATURE_INFO", this);
        OverlayManager.getInstance().registerTogetherShowListener(3, this);

        overlayContext.registerOnNotifyPlayerListener(playerNotifyListener);
        AppMethodBeat.o(72153);
    }

    private EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            AppMethodBeat.i(79074);
            handleViewModeEvent(event);
            AppMethodBeat.o(79074);
        }
    };

    /**
     * Entering fullscreen tries the title show (type 2). Any other mode hides this overlay by its
     * own key, so it never stays up outside fullscreen.
     */
    private void handleViewModeEvent(OnViewModeChangeEvent event) {
        AppMethodBeat.i(79072);
        if (event.getTo() == GalaPlayerViewMode.FULLSCREEN) {
            tryShowOverlay(2, null);
        } else {
            context.hideOverlay(58);
        }
        AppMethodBeat.o(79072);
    }

    private EventReceiver<OnPlayerLoadingEvent> loadingReceiver = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            AppMethodBeat.i(55151);
            handleLoadingEvent(event);
            AppMethodBeat.o(55151);
        }
    };

    /**
     * Only a BEGIN state acts. It drops the old feature video, hides the overlay and detaches the
     * pending album fetch, so a new video never shows the previous one's data.
     */
    private void handleLoadingEvent(OnPlayerLoadingEvent event) {
        AppMethodBeat.i(55144);
        LogUtils.i(logTag, "in receiver loading event stat:", event.getState());
        if (event.getState() != NormalState.END && event.getState() == NormalState.BEGIN) {
            featureVideo = null;
            context.hideOverlay(58);
            cancelAlbumRequest();
        }
        AppMethodBeat.o(55144);
    }

    private EventReceiver<OnPlayerStateEvent> playStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(73720);
            handlePlayStateEvent(event);
            AppMethodBeat.o(73720);
        }
    };

    /**
     * Album data is refreshed only on the first start of a video. The title show is retried on
     * every start unless one of the views is already visible. An ad start hides the overlay.
     */
    private void handlePlayStateEvent(OnPlayerStateEvent event) {
        AppMethodBeat.i(73718);
        if (event.getState() == OnPlayState.ON_STARTED) {
            if (event.isFirstStart()) {
                // The field is kept once known, because the loading BEGIN handler is what clears
                // it between videos.
                if (featureVideo == null) {
                    featureVideo = featureDataModel.getFeatureVideo();
                }
                LogUtils.i(logTag, "ON_STARTED featureVideoDataModel getFeature=", featureVideo);
                if (featureVideo != null) {
                    refreshAlbum();
                }
            }
            // This check avoids restarting animations when playback resumes with either view still
            // on screen.
            if (!(isPauseTipShowing() || isTitleShowing())) {
                tryShowOverlay(2, null);
            }
        } else if (event.getState() == OnPlayState.ON_AD_STARTED) {
            hide();
        }
        AppMethodBeat.o(73718);
    }

    /**
     * Player event 45 ends focus suppression and gives focus back to the panel. restoreFocus does
     * nothing while the panel is hidden.
     */
    private OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int eventType, Object data) {
            AppMethodBeat.i(53412);
            if (eventType == 45) {
                focusSuppressed = false;
                restoreFocus();
            }
            AppMethodBeat.o(53412);
        }
    };

    private Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        // Runs after the panel's slide-down animation. It swaps the panel for the title layout
        // with a 200 ms fade-in and resets focus to continue-play.
        @Override
        public void onAnimationEnd(Animation animation) {
            AppMethodBeat.i(79841);
            // The swap happens only if the show type is still 2, so a panel shown with type 1
            // during the animation is not replaced.
            if (showType == 2) {
                pauseTipView.setVisibility(View.GONE);
                pauseTipLayout.setVisibility(View.VISIBLE);
                AnimationUtil.fadeInAnimation(pauseTipLayout, 0.0f, 200);
                focusSuppressed = false;
                focusState = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;
            }
            AppMethodBeat.o(79841);
        }
    };

    /**
     * Handles only the blockshow message; any other what value is ignored.
     */
    private class ShowHandler extends Handler {
        private ShowHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(67348);
            switch (msg.what) {
                case MSG_PINGBACK_BLOCKSHOW:
                    ShortWithFeatureInfoOverlay.this.sendBlockShowPingback();
                    break;
            }
            AppMethodBeat.o(67348);
        }
    }

    /**
     * Has an effect only while the panel is visible. While focus is suppressed, it clears focus
     * and cancels the queued pingback. Otherwise it makes the panel focusable, focuses the saved
     * button and queues the blockshow pingback if none was sent yet.
     */
    private void restoreFocus() {
        AppMethodBeat.i(72155);
        if (pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE) {
            if (focusSuppressed) {
                handler.removeMessages(MSG_PINGBACK_BLOCKSHOW);
                pauseTipView.clearFocus();
            } else {
                pauseTipView.setFocusable();
                // If focusState holds any other value, the panel is made focusable but no button
                // is focused and no pingback is queued.
                if (focusState == PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY) {
                    pauseTipView.bntContinuePlayRequestFocus();
                    if (!pingbackSent) {
                        handler.sendEmptyMessage(MSG_PINGBACK_BLOCKSHOW);
                    }
                } else if (focusState == PauseTipView.viewFocus.FOCUS_IN_PLAY_FEATURE) {
                    pauseTipView.bntPlayFeatureRequestFocus();
                    if (!pingbackSent) {
                        handler.sendEmptyMessage(MSG_PINGBACK_BLOCKSHOW);
                    }
                }
            }
        }
        AppMethodBeat.o(72155);
    }

    /**
     * Records which button has focus while the panel is visible. If neither button has focus, for
     * example after clearFocus, the previous value is kept so restoreFocus can return to it.
     */
    private void saveFocusState() {
        AppMethodBeat.i(72158);
        if (pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE) {
            if (pauseTipView.bntContinuePlayHasFocus()) {
                focusState = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;
            } else if (pauseTipView.bntPlayFeatureHasFocus()) {
                focusState = PauseTipView.viewFocus.FOCUS_IN_PLAY_FEATURE;
            }
        }
        AppMethodBeat.o(72158);
    }

    /**
     * Outside fullscreen, the views are still built and showType is still recorded, but nothing is
     * shown.
     */
    @Override
    protected void onShow2(int showType, Bundle extraObject) {
        AppMethodBeat.i(72160);
        initViews();
        LogUtils.i(logTag, "on show type:", showType);
        this.showType = showType;
        if (context.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
            AppMethodBeat.o(72160);
            return;
        }
        // This is a reference comparison, so a new IVideo object from the data model triggers
        // refreshAlbum even when it describes the same video.
        IVideo latestVideo = featureDataModel.getFeatureVideo();
        if (featureVideo != latestVideo) {
            featureVideo = latestVideo;
            refreshAlbum();
        }
        OverlayManager.getInstance().clearShowType(58, 1);
        OverlayManager.getInstance().clearShowType(58, 2);
        // Type 1 brings up the full panel; any other value brings up the title layout.
        if (showType == 1) {
            showFeatureInfoWithAnimation();
        } else {
            showPauseTipWithAnimation();
        }
        AppMethodBeat.o(72160);
    }

    /**
     * Returns false before initViews has run, so callers need no null check.
     */
    private boolean isPauseTipShowing() {
        AppMethodBeat.i(72162);
        if (pauseTipView == null || pauseTipView.getVisibility() != View.VISIBLE) {
            AppMethodBeat.o(72162);
            return false;
        }
        AppMethodBeat.o(72162);
        return true;
    }

    private boolean isTitleShowing() {
        AppMethodBeat.i(72165);
        if (pauseTipLayout == null || pauseTipLayout.getVisibility() != View.VISIBLE) {
            AppMethodBeat.o(72165);
            return false;
        }
        AppMethodBeat.o(72165);
        return true;
    }

    /**
     * Chooses among three animations. If the title is visible or overlay 3 is absent, a combined
     * request uses the head animation (300 ms) and any other request the bottom animation (400
     * ms). When the title is hidden and overlay 3 is showing, the panel slides in under the title
     * bar (300 ms) and a background is drawn. These durations match the ones onViewShowBefore puts
     * into the bundle.
     */
    private void showFeatureInfoWithAnimation() {
        AppMethodBeat.i(72167);
        LogUtils.i(logTag, "in showFeatureInfoWithAni mTitleAndSeekBarShown:", Boolean.valueOf(titleAndSeekBarShown));
        // The title layout is stopped and hidden first, so the two views are never visible
        // together.
        if (pauseTipLayout.getVisibility() == View.VISIBLE) {
            pauseTipLayout.clearAnimation();
            pauseTipLayout.setVisibility(View.GONE);
            if (seekBarAndTipRequested) {
                pauseTipView.showPauseTipInHead(300, null);
                // With a pending seek-bar show, focus starts suppressed. Otherwise focusSuppressed
                // keeps whatever value it had before.
                if (seekBarPendingShow) {
                    focusSuppressed = true;
                }
                // notifyFocusChange runs before restoreFocus so that restoreFocus sees the final
                // flag. For example, seekBarPendingShow true sends event 46 with true, and
                // restoreFocus then clears focus instead of focusing a button.
                notifyFocusChange(focusSuppressed);
                restoreFocus();
                // Both flags are cleared here, so a combined request affects only one show.
                seekBarPendingShow = false;
                seekBarAndTipRequested = false;
            } else {
                // A plain show always starts on continue-play and reports that focus is not
                // suppressed.
                pauseTipView.showPauseTipInBottom(400, null);
                pauseTipView.setFocusable();
                pauseTipView.bntContinuePlayRequestFocus();
                if (!pingbackSent) {
                    handler.sendEmptyMessage(MSG_PINGBACK_BLOCKSHOW);
                }
                // saveFocusState runs after the focus request, so focusState matches the button
                // just focused.
                saveFocusState();
                notifyFocusChange(false);
            }
        } else {
            pauseTipLayout.setVisibility(View.GONE);
            pauseTipView.setVisibility(View.VISIBLE);
            if (titleAndSeekBarShown) {
                LogUtils.i(logTag, "do fade in animation");
                pauseTipView.showPauseTipExistTitleBar(300, null);
                pauseTipView.setFocusable();
                pauseTipView.bntContinuePlayRequestFocus();
                if (!pingbackSent) {
                    handler.sendEmptyMessage(MSG_PINGBACK_BLOCKSHOW);
                }
                saveFocusState();
                notifyFocusChange(false);
                // The background uses the same 573dp height that onViewShowBefore and
                // onViewHideBefore put into the bundle, with a Bezier easing curve.
                this.playerView.showBg(ResourceUtil.getDimen(R.dimen.dimen_573dp), 0, 0.5f, "ShortWithFeatureInfoOverlay#show", new BezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            } else if (seekBarAndTipRequested) {
                pauseTipView.showPauseTipInHead(300, null);
                if (seekBarPendingShow) {
                    focusSuppressed = true;
                }
                notifyFocusChange(focusSuppressed);
                restoreFocus();
                seekBarPendingShow = false;
                seekBarAndTipRequested = false;
            } else {
                pauseTipView.showPauseTipInBottom(400, null);
                pauseTipView.setFocusable();
                pauseTipView.bntContinuePlayRequestFocus();
                if (!pingbackSent) {
                    handler.sendEmptyMessage(MSG_PINGBACK_BLOCKSHOW);
                }
                saveFocusState();
                notifyFocusChange(false);
            }
        }
        AppMethodBeat.o(72167);
    }

    /**
     * Cancels any queued blockshow pingback and resets pingbackSent, so the next panel show can
     * report again. After overlay 3 hides with the panel visible, the panel slides down and the
     * listener fades the title in. With no panel visible, the title fades in over 200 ms directly.
     * Without a seek-bar hide, the views swap at once.
     */
    private void showPauseTipWithAnimation() {
        AppMethodBeat.i(72169);
        LogUtils.i(logTag, "in showPauseTipWithAni");
        handler.removeMessages(MSG_PINGBACK_BLOCKSHOW);
        pingbackSent = false;
        if (hidingSeekBar) {
            if (pauseTipView.getVisibility() == View.VISIBLE) {
                pauseTipView.hidePauseTipInBottom(300, hideAnimationListener);
            } else {
                pauseTipLayout.setVisibility(View.VISIBLE);
                pauseTipLayout.clearAnimation();
                AnimationUtil.fadeInAnimation(pauseTipLayout, 0.0f, 200);
            }
            hidingSeekBar = false;
        } else {
            pauseTipView.setVisibility(View.GONE);
            pauseTipLayout.setVisibility(View.VISIBLE);
        }
        // Resets the pending seek-bar flag and the saved focus, so the next panel show starts on
        // continue-play.
        seekBarPendingShow = false;
        focusState = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;
        AppMethodBeat.o(72169);
    }

    /**
     * The title layout is added before the panel, so the panel comes later in the player view's
     * child order. Both views start GONE and are made visible only by the show paths.
     */
    private void initViews() {
        AppMethodBeat.i(72172);
        if (initialized) {
            AppMethodBeat.o(72172);
            return;
        }
        // The flag is set before inflating, so a nested call during view setup cannot add the
        // views twice.
        initialized = true;
        inflateTitleView();
        createPauseTip();
        bindFocusListeners();
        pauseTipLayout.setVisibility(View.GONE);
        pauseTipView.setVisibility(View.GONE);
        AppMethodBeat.o(72172);
    }

    /**
     * Each time a button gains focus, a resource-show pingback is sent, with rseat "play" for
     * continue-play and "jump_vd" for play-feature.
     */
    private void bindFocusListeners() {
        AppMethodBeat.i(72175);
        seekBarPendingShow = false;
        focusState = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;
        pauseTipView.setBtnAnim(true);
        pauseTipView.addBntContinuePlayFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppMethodBeat.i(79930);
                if (hasFocus) {
                    LogUtils.i(logTag, "continue play btn hasFocus");
                    sendResourceShowPingback("play");
                }
                AppMethodBeat.o(79930);
            }
        });
        pauseTipView.addBntPlayFeatureFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppMethodBeat.i(62114);
                if (hasFocus) {
                    LogUtils.i(logTag, "play feature btn hasFocus");
                    sendResourceShowPingback("jump_vd");
                }
                AppMethodBeat.o(62114);
            }
        });
        AppMethodBeat.o(72175);
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly. It is tagged with
     * a z-order tag that the player view can read.
     */
    private void inflateTitleView() {
        AppMethodBeat.i(72178);
        pauseTipLayout = LayoutInflater.from(appContext).inflate(R.layout.player_short_with_feature_pause_tip, playerView, false);
        pauseTipTitle = (TextView) pauseTipLayout.findViewById(R.id.pause_tip_title);
        pauseTipLayout.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_seekbar");
        playerView.addView(pauseTipLayout);
        AppMethodBeat.o(72178);
    }

    private void createPauseTip() {
        AppMethodBeat.i(72180);
        pauseTipView = new PauseTipView(appContext);
        playerView.addView(pauseTipView);
        AppMethodBeat.o(72180);
    }

    /**
     * Resets the overlay to hidden. It cancels the queued pingback, hides both views and clears
     * every per-show flag. When overlay 3 hid with the panel visible, the head-hide animation is
     * started before the panel is set to GONE.
     */
    @Override
    protected void onShowDetailed(int showType, Bundle extraObject, boolean enableAnimation, int from) {
        AppMethodBeat.i(72182);
        LogUtils.i(logTag, "onHide...");
        this.showType = 0;
        pingbackSent = false;
        handler.removeMessages(MSG_PINGBACK_BLOCKSHOW);
        if (pauseTipLayout != null && pauseTipLayout.getVisibility() == View.VISIBLE) {
            pauseTipLayout.setVisibility(View.GONE);
        }
        if (pauseTipView != null) {
            if (hidingSeekBar && pauseTipView.getVisibility() == View.VISIBLE) {
                pauseTipView.hidePauseTipInHead(300, null);
            }
            pauseTipView.setVisibility(View.GONE);
        }
        hidingSeekBar = false;
        seekBarPendingShow = false;
        seekBarAndTipRequested = false;
        AppMethodBeat.o(72182);
    }

    /**
     * Picks which tags show together with another overlay. For example, when paused with the title
     * hidden and overlayId 3, it returns seek bar title, menu and only-title. When the title is
     * visible, when playing, or for any other overlay, it returns only the only-title tag.
     */
    @Override
    public HashSet<String> getTogetherShowList(int overlayId, int showField) {
        AppMethodBeat.i(72189);
        if (pauseTipLayout != null && pauseTipLayout.getVisibility() == View.VISIBLE) {
            HashSet tags = hideTogetherTags;
            AppMethodBeat.o(72189);
            return tags;
        } else if (context.getPlayerManager().isPlaying()) {
            HashSet tags = hideTogetherTags;
            AppMethodBeat.o(72189);
            return tags;
        } else if (overlayId == 3 || overlayId == 5) {
            HashSet tags = togetherShowTags;
            AppMethodBeat.o(72189);
            return tags;
        } else {
            HashSet tags = hideTogetherTags;
            AppMethodBeat.o(72189);
            return tags;
        }
    }

    /**
     * Acts only on ACTION_DOWN. Enter on play-feature is claimed so that dispatchKeyEvent can
     * perform the jump. Enter on continue-play sends a click pingback but returns false, so the
     * key goes on to the player's resume handling.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        AppMethodBeat.i(72192);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.i(logTag, "ShortWithFeatureInfoOverlay onInterceptKeyEvent");

            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (isPauseTipShowing()) {
                    if (pauseTipView.bntPlayFeatureHasFocus()) {
                        AppMethodBeat.o(72192);
                        return true;
                    } else if (pauseTipView.bntContinuePlayHasFocus()) {
                        sendClickPingback("click_short_with_feature_continue", "play");
                    }
                }
            } else if (isPauseTipShowing() && (pauseTipView.bntPlayFeatureHasFocus() || pauseTipView.bntContinuePlayHasFocus())) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        AppMethodBeat.o(72192);
                        return true;
                    default:
                        break;
                }
            }
        }
        LogUtils.i(logTag, "intercept key false");
        AppMethodBeat.o(72192);
        return false;
    }

    /**
     * Left and right move focus between the two buttons, or shake the button at the edge. Up is
     * always consumed. Down moves focus out of the panel. For example, with continue-play focused,
     * right focuses play-feature, sets focusState to FOCUS_IN_PLAY_FEATURE and clears
     * focusSuppressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(72195);
        LogUtils.i(logTag, "PauseTip Focuschange  ", playerView.findFocus());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (pauseTipView.bntPlayFeatureHasFocus()) {
                    // The PS2 to PS4 page fields are saved unless the player feature config
                    // "keep_ps234_jump_feature" is true. S2 to S4 are always saved before the jump
                    // to the feature video.
                    if (!context.getConfigProvider().getPlayerFeature().getBoolean("keep_ps234_jump_feature", false)) {
                        PingbackShare.savePS2("player");
                        PingbackShare.savePS3("relatlongvd");
                        PingbackShare.savePS4("jump_vd");
                    }
                    PingbackShare.saveS2("player");
                    PingbackShare.saveS3("relatlongvd");
                    PingbackShare.saveS4("jump_vd");
                    PlayerJumpUtils.jumpToFeatureVideo(logTag, context, featureVideo, null);
                    sendClickPingback("click_short_with_feature_jump", "jump_vd");
                    AppMethodBeat.o(72195);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (pauseTipView.bntContinuePlayHasFocus()) {
                    pauseTipView.shakeAnimationBntContinuePlay(View.FOCUS_LEFT);
                    AppMethodBeat.o(72195);
                    return true;
                } else if (pauseTipView.bntPlayFeatureHasFocus()) {
                    pauseTipView.bntContinuePlayRequestFocus();
                    saveFocusState();
                    focusSuppressed = false;
                    AppMethodBeat.o(72195);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (pauseTipView.bntPlayFeatureHasFocus()) {
                    pauseTipView.shakeAnimationBntPlayFeature(View.FOCUS_RIGHT);
                    AppMethodBeat.o(72195);
                    return true;
                } else if (pauseTipView.bntContinuePlayHasFocus()) {
                    pauseTipView.bntPlayFeatureRequestFocus();
                    saveFocusState();
                    focusSuppressed = false;
                    AppMethodBeat.o(72195);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (pauseTipView.bntPlayFeatureHasFocus()) {
                    pauseTipView.shakeAnimationBntPlayFeature(View.FOCUS_UP);
                    AppMethodBeat.o(72195);
                    return true;
                } else if (pauseTipView.bntContinuePlayHasFocus()) {
                    pauseTipView.shakeAnimationBntContinuePlay(View.FOCUS_UP);
                    AppMethodBeat.o(72195);
                    return true;
                } else {
                    AppMethodBeat.o(72195);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // The focused button is saved before focus is cleared, so a later restoreFocus
                // returns to it.
                saveFocusState();
                if (!(pauseTipView == null || pauseTipView.getVisibility() != View.VISIBLE)) {
                    pauseTipView.clearFocus();
                    handler.removeMessages(MSG_PINGBACK_BLOCKSHOW);
                }
                // Down always reports suppressed focus through event 46, even when the panel is
                // hidden.
                notifyFocusChange(true);
                AppMethodBeat.o(72195);
                return true;
            }
        }
        AppMethodBeat.o(72195);
        return false;
    }

    /**
     * Keeps focusSuppressed and the value sent with event 46 equal.
     */
    private void notifyFocusChange(boolean hasFocus) {
        AppMethodBeat.i(72198);
        focusSuppressed = hasFocus;
        context.notifyPlayerEvent(46, Boolean.valueOf(hasFocus));
        AppMethodBeat.o(72198);
    }

    /**
     * Shows this overlay only when a feature video is known, the view is fullscreen, and no ad is
     * playing or paused. Otherwise the call does nothing. For example, ON_STARTED during an ad
     * sees isAdPlayingOrPausing true and shows nothing.
     */
    private void tryShowOverlay(int showType, Bundle bundle) {
        AppMethodBeat.i(72200);
        IPlayerManager playerManager = context.getPlayerManager();
        GalaPlayerViewMode viewMode = playerManager.getViewMode();
        boolean isAdPlayingOrPausing = playerManager.isAdPlayingOrPausing();

        LogUtils.i(logTag, "try show overlay: showType:", Integer.valueOf(showType), ", viewMode:", viewMode, ", isAdPlayingOrPausing:", Boolean.valueOf(isAdPlayingOrPausing));
        if (!(featureVideo == null || viewMode != GalaPlayerViewMode.FULLSCREEN || isAdPlayingOrPausing)) {
            context.showOverlay(58, showType, bundle);
        }
        AppMethodBeat.o(72200);
    }

    /**
     * Runs before overlay 3 shows, but acts only for show type 1004 or a combined request while a
     * feature video exists. It records whether overlay 3 is already up, makes sure the views
     * exist, and fills the bundle so overlay 3's animation lines up with the panel.
     */
    @Override
    public void onViewShowBefore(int showFiled, int showType, Bundle bundle) {
        AppMethodBeat.i(72202);
        if (showFiled == 3
                && (showType == 1004 || bundle != null && bundle.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false))
                && featureVideo != null) {
            titleAndSeekBarShown = context.isShowing(3);
            initViews();
            if (bundle != null) {
                bundle.putInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", PauseTipView.VALUE_OF_BOTTOM_DISPLACEMENT);
                bundle.putInt("SHOW_BUNDLE_BG_HEIGHT", ResourceUtil.getDimen(R.dimen.dimen_573dp));
                // The seek bar duration matches the panel animation used afterwards: 400 ms for
                // the bottom animation of a plain request, 300 ms for the head animation of a
                // combined one.
                if (!bundle.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false)) {
                    bundle.putInt("SHOW_BUNDLE_SEEKBAR_SHOW_DURATION", 400);
                } else {
                    bundle.putInt("SHOW_BUNDLE_SEEKBAR_SHOW_DURATION", 300);
                }
                bundle.putBoolean("SHOW_PAUSE_TIP_OVERLAY", true);
            }
        }
        AppMethodBeat.o(72202);
    }

    /**
     * Without the combined flag, only show type 1004 brings up the panel. With it,
     * seekBarAndTipRequested is set and the panel is shown with type 1, and seekBarPendingShow is
     * also set for types 1001 to 1003.
     */
    @Override
    public void onViewShowAfter(int showFiled, int showType, Bundle bundle) {
        AppMethodBeat.i(72204);
        LogUtils.i(logTag, "onViewShowAfter show post:", showFiled + ",showType:", Integer.valueOf(showType));
        if (bundle == null || !bundle.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false)) {
            if (showType == 1004) {
                tryShowOverlay(1, bundle);
            }
        } else {
            seekBarAndTipRequested = true;
            // The flag is cleared in the bundle so that a reused bundle does not trigger a second
            // combined show.
            bundle.putBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false);
            if (showType == 1001 || showType == 1003 || showType == 1002) {
                seekBarPendingShow = true;
                tryShowOverlay(1, bundle);
            } else {
                tryShowOverlay(1, bundle);
            }
        }
        AppMethodBeat.o(72204);
    }

    /**
     * Acts only when overlay 3 hides with a bundle while the panel is visible. It puts the panel's
     * translate-Y, a 300 ms hide duration and the background height into the bundle. The duration
     * is 300 ms whether or not the combined flag is set.
     */
    @Override
    public void onViewHideBefore(int tag, int hideType, Bundle bundle, boolean enableAnimation, int from) {
        AppMethodBeat.i(72208);
        LogUtils.i(logTag, "onViewHideBefore:", tag + ",hideType:", Integer.valueOf(hideType));
        if (tag == 3 && bundle != null && pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE) {
            bundle.putInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", PauseTipView.VALUE_OF_BOTTOM_DISPLACEMENT);
            if (bundle == null || !bundle.getBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false)) {
                bundle.putInt("HIDE_BUNDLE_SEEKBAR_HIDE_DURAION", 300);
            } else {
                bundle.putInt("HIDE_BUNDLE_SEEKBAR_HIDE_DURAION", 300);
            }
            bundle.putInt("SHOW_BUNDLE_BG_HEIGHT", ResourceUtil.getDimen(R.dimen.dimen_573dp));
        }
        AppMethodBeat.o(72208);
    }

    /**
     * Acts only for overlay 3. A plain hide sets hidingSeekBar and tries the title show, so the
     * panel slides down into the title. A combined hide hides this overlay: hide type 1 keeps
     * hidingSeekBar true, any other type sets it false. The combined flag is then cleared in the
     * bundle.
     */
    @Override
    public void onViewHideAfter(int tag, int hideType, Bundle bundle, boolean enableAnimation, int from) {
        AppMethodBeat.i(72210);
        LogUtils.i(logTag, "onViewHideAfter:", tag + ",hideType:", Integer.valueOf(hideType));
        if (tag == 3) {
            if (bundle == null || !bundle.getBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false)) {
                hidingSeekBar = true;
                tryShowOverlay(2, null);
            } else {
                if (hideType == 1) {
                    hidingSeekBar = true;
                    hide();
                } else {
                    hidingSeekBar = false;
                    hide();
                }
                bundle.putBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false);
            }
        }
        AppMethodBeat.o(72210);
    }

    @Override
    protected String getTagName(int showField) {
        return "SHORT_WITH_FEATURE_STYLE_INFO_VIEW";
    }

    /**
     * Source 1 gets priority 15; every other source gets 6, the value in the class annotation.
     */
    @Override
    protected int getPriority(int source) {
        if (1 == source) {
            return 15;
        }
        return 6;
    }

    /**
     * Returns true for every source except 1, the same source that gets priority 15.
     */
    @Override
    protected boolean interceptShow(int source, Bundle bundle) {
        return source != 1;
    }

    @Override
    public boolean isSkipHide() {
        return false;
    }

    @Override
    public boolean isNeedClear() {
        return false;
    }

    /**
     * Picks the panel title. With no positive album, it uses the related album's name. With a
     * positive album whose qpId equals its tvQid, it uses that album's shortName, or its tvName if
     * shortName is empty. For channel ids other than 6, it uses the related album's name, or
     * leaves the title unchanged if there is none. Channel 6 combines the name with a date.
     */
    private void updateTitleText(Album showAlbum) {
        AppMethodBeat.i(72213);
        String text = "";
        if (currentAlbum == null) {
            text = showAlbum.name;
        } else if (TextUtils.equals(currentAlbum.qpId, currentAlbum.tvQid)) {
            text = !TextUtils.isEmpty(currentAlbum.shortName) ? currentAlbum.shortName : currentAlbum.tvName;
        } else if (currentAlbum.chnId != 6) {
            if (showAlbum == null) {
                AppMethodBeat.o(72213);
                return;
            }
            text = showAlbum.name;
        } else if (showAlbum == null) {
            AppMethodBeat.o(72213);
            return;
        } else {
            // The date comes from currentAlbum.time. When that is empty, it comes from the related
            // album's initial issue time, matched against a yyyy-MM-dd pattern. A string resource
            // is appended, and the result is placed after the related album's name.
            text = (StringUtils.isEmpty(currentAlbum.time) ? AlbumListHandler.getCornerProvider().getDateShort(showAlbum.getInitIssueTime(), "^(\\d{4})-(\\d{2})-(\\d{2})$") : AlbumListHandler.getCornerProvider().getDateShort(currentAlbum.time)) + ResourceUtil.getStr(R.string.variety_info);
            text = showAlbum.name + " " + text;
        }
        pauseTipView.setTxtFeatureInfoTitle(text);
        AppMethodBeat.o(72213);
    }

    /**
     * Trims the title and shortens anything over 14 characters to its first 13 plus "...". For
     * example, a 20-character title becomes 16 characters, while a 14-character title is kept
     * whole. A null title gives an empty text. episodeNum does not affect the result.
     */
    private void setTitleText(String titleText, int episodeNum) {
        AppMethodBeat.i(72215);
        String text = "";
        if (titleText != null) {
            text = titleText.trim();
            if (!TextUtils.isEmpty(text) && text.length() > 14) {
                text = text.substring(0, 13) + "...";
            }
        }
        pauseTipTitle.setText(text);
        AppMethodBeat.o(72215);
    }

    /**
     * Chooses which album to show. With no positive album but a V2 album, type 1 shows the V2
     * album. With a positive album and a related album, type 2 shows the related one. With only a
     * positive album whose qpId differs from its tvQid, type 0 shows it and fetches its full data
     * by qpId. With neither album, the display is cleared.
     */
    private void refreshAlbum() {
        AppMethodBeat.i(72217);
        int relatedType = 0;
        IVideo currentVideo = context.getPlayerManager().getVideo();
        Album album = currentVideo.getAlbum();
        currentAlbum = album.spEpgPositive;
        Album showAlbum = null;
        if (currentAlbum == null) {
            if (album.spEpgAlbumV2 != null) {
                relatedType = 1;
                showAlbum = album.spEpgAlbumV2;
            }
        } else if (album.spEpgRelAlbum != null) {
            relatedType = 2;
            showAlbum = album.spEpgRelAlbum;
        }
        LogUtils.i(logTag, "update view album:", showAlbum);
        if (currentAlbum == null && showAlbum == null) {
            displayAlbum = null;
            AppMethodBeat.o(72217);
            return;
        }
        initViews();
        // The fetched album comes back through onRelatedAlbumUpdated, which fills the info again
        // with fetchedData true.
        if (relatedType == 0 && currentAlbum != null && !TextUtils.equals(currentAlbum.qpId, currentAlbum.tvQid)) {
            requestAlbum(currentAlbum.qpId);
        }
        Album targetAlbum = showAlbum != null ? showAlbum : currentAlbum;
        // When the target album has the same qpId and tvQid as the one already shown, the fill and
        // the rank request are both skipped.
        if (displayAlbum != null && TextUtils.equals(displayAlbum.qpId, targetAlbum.qpId) && TextUtils.equals(displayAlbum.tvQid, targetAlbum.tvQid)) {
            AppMethodBeat.o(72217);
            return;
        }
        displayAlbum = targetAlbum;
        updateTitleText(targetAlbum);
        // Types 1 and 2 title the layout with the related album's name. Type 0 uses the positive
        // album's shortName, then its tvName, then an empty text.
        if (relatedType != 0) {
            setTitleText(targetAlbum.name, relatedType);
        } else {
            String title = "";
            if (!TextUtils.isEmpty(targetAlbum.shortName)) {
                title = targetAlbum.shortName;
            } else if (!TextUtils.isEmpty(targetAlbum.tvName)) {
                title = targetAlbum.tvName;
            }
            setTitleText(title, 0);
        }
        // showAlbum may be null here when only the positive album exists, so updateInfoViews falls
        // back to currentAlbum for the score and the exclusive text.
        updateInfoViews(showAlbum, false);
        // When this album's rank is already shown, it is kept. Otherwise the rank text is hidden
        // until the new response arrives.
        if (TextUtils.equals(rankedAlbumId, targetAlbum.qpId)) {
            AppMethodBeat.o(72217);
            return;
        }
        pauseTipView.setTxtRankVisibility(View.GONE);
        requestRank(targetAlbum.qpId);
        AppMethodBeat.o(72217);
    }

    /**
     * Fills channel, score, exclusive, actor and intro texts. fetchedData true means the album
     * came from the fetch task and is non-null, so it is used directly. Otherwise the related
     * album is used when present, and the positive album when it is not.
     */
    private void updateInfoViews(Album showAlbum, boolean fetchedData) {
        AppMethodBeat.i(72219);
        if (currentAlbum != null && TextUtils.equals(currentAlbum.qpId, currentAlbum.tvQid)) {
            pauseTipView.setTxtChannelName(currentAlbum.chnName, true);
        } else if (showAlbum != null) {
            pauseTipView.setTxtChannelName(showAlbum.chnName, true);
        }

        if (fetchedData) {
            setScoreText(showAlbum.getScore());
        } else if (showAlbum != null) {
            setScoreText(showAlbum.getScore());
        } else {
            setScoreText(currentAlbum.getScore());
        }

        if (fetchedData) {
            String text = null;
            if (showAlbum.isExclusivePlay()) {
                text = appContext.getResources().getString(R.string.album_exclusive_str);
            }
            pauseTipView.setTxtExclusive(text, false);
        } else if (showAlbum != null) {
            String text;
            if (showAlbum.isExclusivePlay()) {
                text = appContext.getResources().getString(R.string.album_exclusive_str);
            } else {
                text = null;
            }
            pauseTipView.setTxtExclusive(text, false);
        } else {
            String text;
            if (currentAlbum.isExclusivePlay()) {
                text = appContext.getResources().getString(R.string.album_exclusive_str);
            } else {
                text = null;
            }
            pauseTipView.setTxtExclusive(text, false);
        }

        pauseTipView.setTxtActor(getActorText(showAlbum, 4), false);
        LinearLayout.LayoutParams introLayoutParams = pauseTipView.getTxtIntroLayoutParams();
        // The intro gets a 4dp top margin below a visible actor row and 16dp when the actor row is
        // hidden, so the gap above the intro stays similar.
        if (pauseTipView.getTxtActorVisibility() == View.VISIBLE) {
            introLayoutParams.setMargins(0, ResourceUtil.getDimen(R.dimen.dimen_4dp), 0, 0);
        } else {
            introLayoutParams.setMargins(0, ResourceUtil.getDimen(R.dimen.dimen_16dp), 0, 0);
        }
        // The intro follows the same case split as the title. For channel ids other than 6 with no
        // related album, it returns without changing the intro.
        if (currentAlbum == null) {
            pauseTipView.setTxtIntro(showAlbum.desc, true);
        } else if (TextUtils.equals(currentAlbum.qpId, currentAlbum.tvQid)) {
            pauseTipView.setTxtIntro(currentAlbum.desc, true);
        } else if (currentAlbum.chnId != 6) {
            if (showAlbum == null) {
                AppMethodBeat.o(72219);
                return;
            }
            pauseTipView.setTxtIntro(showAlbum.desc, true);
        } else {
            pauseTipView.setTxtIntro(currentAlbum.desc, true);
        }
        AppMethodBeat.o(72219);
    }

    /**
     * A score of "0.0" is treated as no score and passed as null. Any other non-empty score is
     * trimmed and a suffix string resource is appended, so " 8.5 " becomes "8.5" plus the suffix.
     * A null or empty score is passed on unchanged.
     */
    private void setScoreText(String scoreText) {
        AppMethodBeat.i(72221);
        String text = scoreText;
        if (!TextUtils.isEmpty(scoreText)) {
            text = scoreText.trim();
            if (text.equals("0.0")) {
                text = null;
            } else {
                text = text + appContext.getResources().getString(R.string.album_score_str);
            }
        }
        pauseTipView.setTxtScore(text, false);
        AppMethodBeat.o(72221);
    }

    /**
     * Uses the same case split as the title. On channel 6, guests and hosts of the positive album
     * are preferred, then the related album's main actors, then an empty string. count caps the
     * number of names.
     */
    private String getActorText(Album showAlbum, int count) {
        AppMethodBeat.i(72223);
        String text;
        if (currentAlbum == null) {
            text = getMainActorText(showAlbum, count);
            AppMethodBeat.o(72223);
            return text;
        } else if (TextUtils.equals(currentAlbum.qpId, currentAlbum.tvQid)) {
            text = getMainActorText(currentAlbum, count);
            AppMethodBeat.o(72223);
            return text;
        } else if (currentAlbum.chnId != 6) {
            if (showAlbum == null) {
                AppMethodBeat.o(72223);
                return "";
            }
            text = getMainActorText(showAlbum, count);
            AppMethodBeat.o(72223);
            return text;
        } else {
            text = getGuestAndHostText(currentAlbum, count);
            if (!TextUtils.isEmpty(text)) {
                AppMethodBeat.o(72223);
                return text;
            } else if (showAlbum == null) {
                AppMethodBeat.o(72223);
                return "";
            } else {
                text = getMainActorText(showAlbum, count);
                AppMethodBeat.o(72223);
                return text;
            }
        }
    }

    /**
     * Returns an empty string when the album has no EPG data, no cast, or no main actors, because
     * joinActorNames accepts a null list.
     */
    private String getMainActorText(Album album, int count) {
        List<Person> actorList = null;
        AppMethodBeat.i(72225);
        if (!(album.ePGData == null || album.ePGData.cast == null)) {
            actorList = album.ePGData.cast.mainActor;
        }
        String text = joinActorNames(actorList, count);
        AppMethodBeat.o(72225);
        return text;
    }

    /**
     * Lists at most count names, guests first, with hosts filling the remaining places. For
     * example, with count 4, three guests and five hosts give three guests and one host. Six
     * guests give four guests and no hosts. The trim removes the joining space when one side is
     * empty.
     */
    private String getGuestAndHostText(Album albumInfo, int count) {
        int hostCount;
        List hosts = null;
        AppMethodBeat.i(72227);
        List guests = (albumInfo.ePGData == null || currentAlbum.ePGData.cast == null) ? null : currentAlbum.ePGData.cast.guest;
        int guestCount = guests == null ? 0 : (guests.size() > count ? count : guests.size());
        String text = joinActorNames(guests, guestCount);
        if (albumInfo.ePGData != null && currentAlbum.ePGData.cast != null) {
            hosts = currentAlbum.ePGData.cast.host;
        }
        if (guestCount == count) {
            hostCount = 0;
        } else {
            hostCount = count - guestCount;
        }
        text = (text + " " + joinActorNames(hosts, hostCount)).trim();
        AppMethodBeat.o(72227);
        return text;
    }

    /**
     * Appends the first count names, clamped to the list size, each followed by a space, then
     * trims the trailing space. A null list, a zero count or a negative count gives an empty
     * string.
     */
    private String joinActorNames(List<Person> actors, int count) {
        AppMethodBeat.i(72229);
        StringBuilder builder = new StringBuilder();
        if (actors != null) {
            if (actors.size() <= count) {
                count = actors.size();
            }
            for (int i = 0; i < count; i++) {
                builder.append(actors.get(i).n).append(" ");
            }
        }
        String result = builder.toString().trim();
        AppMethodBeat.o(72229);
        return result;
    }

    /**
     * Sends an async GET to the rank endpoint with the album's qipuId, the feature video's channel
     * id and needEPG 0. The callback runs on the main thread. Without a feature video, nothing is
     * sent.
     */
    private void requestRank(final String albumId) {
        AppMethodBeat.i(72231);
        if (featureVideo == null) {
            AppMethodBeat.o(72231);
            return;
        }
        LogUtils.i(logTag, "in request rank");
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/bi/rank/top").requestName("feature_top").header("Authorization", ITVApiDataProvider.getInstance().getAuthorization()).param("qipuId", albumId).param("needEPG", "0").param("chnId", String.valueOf(featureVideo.getChannelId())).async(true).callbackThread(CallbackThread.MAIN).execute(new HttpCallBack<DetailTopInfo>() {
            @Override
            public void onResponse(DetailTopInfo data) {
                AppMethodBeat.i(79629);
                handleTopInfo(data);
                AppMethodBeat.o(79629);
            }

            public void handleTopInfo(DetailTopInfo entity) {
                AppMethodBeat.i(79626);
                LogUtils.i(logTag, "getRandingTopData entity = ", entity);
                // The reply is dropped when the feature video has been cleared or the displayed
                // album changed while the request was in flight.
                if (featureVideo == null || displayAlbum == null || !TextUtils.equals(albumId, displayAlbum.qpId)) {
                    AppMethodBeat.o(79626);
                } else if (entity == null || entity.getData() == null || entity.getData().size() == 0 || entity.getData().get(0) == null) {
                    AppMethodBeat.o(79626);
                } else {
                    DetailTopInfo.DataBean rankDataBean = entity.getData().get(0);
                    // Only ranks 1 to 3 are shown. The text is the short title followed by the
                    // rank number between two fixed characters, and rankedAlbumId is set only when
                    // the text is actually shown.
                    if (rankDataBean.getRank() > 3) {
                        AppMethodBeat.o(79626);
                        return;
                    }
                    pauseTipView.setTxtRank(rankDataBean.getShortTitle() + "\u7b2c" + rankDataBean.getRank() + "\u540d");
                    pauseTipView.setTxtRankVisibility(View.VISIBLE);
                    rankedAlbumId = albumId;
                    AppMethodBeat.o(79626);
                }
            }

            @Override
            public void onFailure(ApiException error) {
                AppMethodBeat.i(79627);
                super.onFailure(error);
                LogUtils.d(logTag, "getRandingTopData error = ", error);
                // After a failure the rank text is hidden, unless the feature video has already
                // been cleared.
                if (featureVideo == null) {
                    AppMethodBeat.o(79627);
                } else {
                    pauseTipView.setTxtRankVisibility(View.GONE);
                    AppMethodBeat.o(79627);
                }
            }
        });
        AppMethodBeat.o(72231);
    }

    /**
     * Applies a fetched album only while the displayed album has the same qpId. It then stores the
     * album as spEpgRelAlbum on the data model's current album when displayAlbum is that album's
     * spEpgPositive object. The next refreshAlbum for that video then takes the type 2 path
     * without fetching.
     */
    private void onRelatedAlbumUpdated(Album album) {
        AppMethodBeat.i(72233);
        if (featureVideo == null || displayAlbum == null) {
            AppMethodBeat.o(72233);
        } else if (TextUtils.equals(displayAlbum.qpId, album.qpId)) {
            updateTitleText(album);
            setTitleText(album.name, 3);
            updateInfoViews(album, true);
            if (featureDataModel != null) {
                IVideo video = featureDataModel.getCurrentVideo();
                if (video != null) {
                    Album cachedAlbum = video.getAlbum();
                    if (cachedAlbum != null && displayAlbum == cachedAlbum.spEpgPositive) {
                        cachedAlbum.spEpgRelAlbum = album;
                    }
                }
            }
            AppMethodBeat.o(72233);
        } else {
            AppMethodBeat.o(72233);
        }
    }

    /**
     * Uses the shared FetchAlbumInfoTask instance, with this overlay's callback keyed by its
     * hashCode. cancelAlbumRequest removes the callback by that same key.
     */
    public void requestAlbum(String albumId) {
        AppMethodBeat.i(72235);
        FetchAlbumInfoTask instance = FetchAlbumInfoTask.getInstance();
        instance.setListener(albumTaskCallback, albumTaskCallback.hashCode());
        instance.startLoad(albumId, albumTaskCallback.hashCode());
        AppMethodBeat.o(72235);
    }

    /**
     * Detaches the callback so a result for an earlier video cannot reach this overlay. It is
     * called when loading begins and after every success or failure.
     */
    private void cancelAlbumRequest() {
        AppMethodBeat.i(72237);
        FetchAlbumInfoTask.getInstance().removeListener(albumTaskCallback.hashCode());
        AppMethodBeat.o(72237);
    }

    private FetchAlbumInfoTask.AlbumListener albumTaskCallback = new FetchAlbumInfoTask.AlbumListener() {
        @Override
        public void onFailed(ApiException e) {
            AppMethodBeat.i(51175);
            cancelAlbumRequest();
            AppMethodBeat.o(51175);
        }

        @Override
        public void onSuccess(final Album album) {
            AppMethodBeat.i(51166);
            // The album is handed to the Android main thread through RxJava before touching views,
            // and the callback is detached straight after.
            Observable.just(album).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Album>() {
                @Override
                public void accept(Album album) {
                    AppMethodBeat.i(51192);
                    onRelatedAlbumUpdated(album);
                    AppMethodBeat.o(51192);
                }
            });
            cancelAlbumRequest();
            AppMethodBeat.o(51166);
        }
    };

    /**
     * Reports only the panel. A visible title layout on its own counts as hidden.
     */
    @Override
    public IShowController.ViewStatus getViewStatus() {
        AppMethodBeat.i(72239);
        if (pauseTipView == null || pauseTipView.getVisibility() != View.VISIBLE) {
            IShowController.ViewStatus viewStatus = IShowController.ViewStatus.STATUS_HIDE;
            AppMethodBeat.o(72239);
            return viewStatus;
        }
        IShowController.ViewStatus viewStatus = IShowController.ViewStatus.STATUS_SHOW;
        AppMethodBeat.o(72239);
        return viewStatus;
    }

    /**
     * Sends one blockshow pingback with fixed block, position, bstp and rpage values, then sets
     * pingbackSent so repeated focus changes add none until the flag is reset.
     */
    private void sendBlockShowPingback() {
        AppMethodBeat.i(72241);
        if (!pingbackSent) {
            BabelPingback pingback = BabelPingback.obtain();
            pingback.setType(PingbackType.BLOCKSHOW)
                    .setTag("blockshow_feature_info")
                    .putParam(PingbackParams.BLOCK.getKey(), "relatlongvd")
                    .putParam(PingbackParams.POSITION.getKey(), "0")
                    .putParam(PingbackParams.BSTP.getKey(), "1")
                    .putParam(PingbackParams.RPAGE.getKey(), "player");
            BabelPingbackService.INSTANCE.send(pingback);
            pingbackSent = true;
        }
        AppMethodBeat.o(72241);
    }

    private void sendResourceShowPingback(String resourceQipuId) {
        AppMethodBeat.i(72243);
        IVideo video = context.getPlayerManager().getVideo();
        // Delayed pingbacks of the pause-overlay resource scene are cancelled first. This one is
        // sent with a 500 ms delay, using the feature video's tvId, or an empty value when there
        // is none.
        BabelPingbackService.INSTANCE.cancelDelaySendByScene("scene_pause_overlay_resource");
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(PingbackType.RESOURCESHOW)
                .setTag("resourceshow_feature_info")
                .putParam(PingbackParams.BLOCK.getKey(), "relatlongvd")
                .putParam(PingbackParams.POSITION.getKey(), "0")
                .putParam(PingbackParams.BSTP.getKey(), "1")
                .putParam(PingbackParams.RPAGE.getKey(), "player")
                .putParam(PingbackParams.RSEAT.getKey(), resourceQipuId)
                .putParam("relatlongvd", featureVideo == null ? "" : featureVideo.getTvId())
                .putParam(PingbackParams.R.getKey(), FeaturePingbackHelper.getR(video))
                .putParam(PingbackParams.C1.getKey(), FeaturePingbackHelper.getC1(video, sourceType))
                .setDelayMs(500);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(72243);
    }

    /**
     * Uses the same fields as the resource-show pingback plus plyscene 0, and is sent without
     * delay. r and c1 are taken from the playing video and the source type.
     */
    private void sendClickPingback(String tag, String clickQipuId) {
        AppMethodBeat.i(72245);
        IVideo currentVideo = context.getPlayerManager().getVideo();
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(PingbackType.CLICK).setTag(tag)
                .putParam(PingbackParams.BLOCK.getKey(), "relatlongvd")
                .putParam(PingbackParams.POSITION.getKey(), "0")
                .putParam(PingbackParams.BSTP.getKey(), "1")
                .putParam(PingbackParams.RPAGE.getKey(), "player")
                .putParam(PingbackParams.RSEAT.getKey(), clickQipuId)
                .putParam(PingbackParams.PLYSCENE.getKey(), "0")
                .putParam("relatlongvd", featureVideo == null ? "" : featureVideo.getTvId())
                .putParam(PingbackParams.R.getKey(), FeaturePingbackHelper.getR(currentVideo))
                .putParam(PingbackParams.C1.getKey(), FeaturePingbackHelper.getC1(currentVideo, sourceType));
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(72245);
    }
}
