/*
 * Builds and wires the overlays, controllers and data models of a live-stream player screen in
 * three stages. The constructor creates the loading, key, back-key, buffer-hint, ad-key and
 * progress pieces and registers the ad and cloud-ticket data models. doBootLoadFinishedNec adds
 * the error, purchase, tip and bit-stream helpers and registers the event receivers.
 * doBootLoadFinishedOpt creates the visible overlays, and initBitStreamChangeOverlay there uses
 * mMessageReminder without a null check, so Nec has to run before Opt. The title and seek-bar
 * layer is rebuilt by recreateTitleAndSeekBar on each video change, and bit-stream, language and
 * audio requests are forwarded to BitStreamHelper once it exists.
 */
package com.norlelor.video.app.player.presenter;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.ad.AdGuideController;
import com.norlelor.video.app.player.business.ad.InteractAdOverlay;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketDataModel;
import com.norlelor.video.app.player.business.cloudticket.LiveCloudTicketOverlay;
import com.norlelor.video.app.player.business.common.AdDataModel;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.common.BufferHintOverlay;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.concurrent.ConcurrentOverlay;
import com.norlelor.video.app.player.business.controller.overlay.BackKeyController;
import com.norlelor.video.app.player.business.controller.overlay.BaseOverlayPanel;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamChangeOverlay;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamIntroOverlay;
import com.norlelor.video.app.player.business.controller.overlay.BufferingOverlay;
import com.norlelor.video.app.player.business.controller.overlay.CommonSeekBarPanel;
import com.norlelor.video.app.player.business.controller.overlay.ErrorPanelOverlay;
import com.norlelor.video.app.player.business.controller.overlay.KeyInterceptOverlay;
import com.norlelor.video.app.player.business.controller.overlay.LiveCountDownOverlay;
import com.norlelor.video.app.player.business.controller.overlay.LoadingOverlay;
import com.norlelor.video.app.player.business.controller.overlay.OpenViewController;
import com.norlelor.video.app.player.business.controller.overlay.TitleAndSeekBarOverlay;
import com.norlelor.video.app.player.business.controller.overlay.TitlePanel;
import com.norlelor.video.app.player.business.controller.overlay.VideoMarkerOverlay;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuOverlay;
import com.norlelor.video.app.player.business.controller.touch.PlayerViewTouchHandler;
import com.norlelor.video.app.player.business.danmaku.PushDanmakuController;
import com.norlelor.video.app.player.business.error.ErrorHelper;
import com.norlelor.video.app.player.business.error.ErrorInfo;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingDataModel;
import com.norlelor.video.app.player.business.live.LiveTimeShiftAbilityChangedEvent;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.business.live.interact.LiveInteractOverlay;
import com.norlelor.video.app.player.business.login.LoginOverlay;
import com.norlelor.video.app.player.business.multievent.MultiEventHelper;
import com.norlelor.video.app.player.business.multiscene.MultiSceneOverlayManager;
import com.norlelor.video.app.player.business.smallwindowtips.SmallWindowTipsOverlay;
import com.norlelor.video.app.player.business.tip.TipMessageReminder;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.business.tip.overlay.BottomTipOverlay;
import com.norlelor.video.app.player.business.tip.overlay.CommonTipOverlay;
import com.norlelor.video.app.player.business.trunkad.AdKeyController;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.external.generator.PlayerConfigProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.DanmakuController;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

public class LivePresenter extends AbsPresenter {
    /**
     * The identity hash in hex is part of the tag so log lines from several presenter instances
     * can be told apart.
     */
    private final String TAG = "Player/Lib/Data/LivePresenter@" + Integer.toHexString(hashCode());
    private KeyInterceptOverlay mKeyInterceptController;
    private OpenViewController mOpenViewController;
    private AdStartOverlayClearer mOverlayClearHelper;
    private LoadingOverlay mLoadingOverlay;
    private LoginOverlay mLoginOverlay;
    private AdGuideController mAdGuideController;
    private ConcurrentOverlay mConcurrentOverlay;
    private BufferingOverlay mBufferingOverlay;
    private ErrorPanelOverlay mErrorPanelOverlay;
    private TipView mMessageReminder;
    private TitleAndSeekBarOverlay mTitleAndSeekBarOverlay;
    private TitlePanel mTitlePanel;
    /**
     * Holds the seek panel only while the current video supports live time shift;
     * recreateTitleAndSeekBar creates it and sets it back to null.
     */
    private BaseOverlayPanel mSeekBarPanel;
    private InteractAdOverlay mInteractAdOverlay;
    private BitStreamChangeOverlay mBitStreamChangOverlay;
    private BottomTipOverlay mBottomTipOverlay;
    private CommonTipOverlay mCommonTipOverlay;
    private LiveCountDownOverlay mLiveCountDownOverlay;
    private BitStreamIntroOverlay mBitStreamIntroOverlay;
    private MenuOverlay mMenuOverlay;
    private BitStreamHelper mBitStreamHelper;
    private ErrorHelper mErrorHelper;
    private final Context mContext;
    /**
     * Kept only so TitlePanel can be built later with the same zoom ratio.
     */
    private final float mWindowZoomRatio;
    private LiveInteractOverlay mLiveInteractOverlay;
    private LiveCloudTicketOverlay mLiveCloudTicketOverlay;
    private VideoMarkerOverlay mVideoMarkerOverlay;
    private MultiSceneOverlayManager mMultiSceneOverlayManager;
    private DanmakuController mPushDanmakuController;
    private SmallWindowTipsOverlay mSmallWindowTipsOverlay;
    private BackKeyController mPlayerBackKeyController;
    private BufferHintOverlay mBufferHintOverlay;
    private AdKeyController mAdKeyController;
    /**
     * Publishes playback progress to the seek panel and listens to the panel's seek events, both
     * wired in recreateTitleAndSeekBar.
     */
    private PlayerCommonContext mProgressUpdater;
    /**
     * Stored so that helpers created after the listener is set still receive it;
     * setOnMultiScreenStateChangeListener also pushes it to helpers that already exist.
     */
    private PlayerEventListener mMultiScreenStateChangeListener = null;
    /**
     * Reacts only to a change to "unsupported" by dropping the seek bar; a change back to
     * supported is not handled here, so the seek bar only returns on a later OnVideoChangedEvent.
     */
    EventReceiver<LiveTimeShiftAbilityChangedEvent> mLiveTimeShiftAbilityChangedEventReceiver = new EventReceiver<LiveTimeShiftAbilityChangedEvent>() {
        public void onReceive(LiveTimeShiftAbilityChangedEvent event) {
            handleLiveTimeShiftAbilityChanged(event);
        }
        public void handleLiveTimeShiftAbilityChanged(LiveTimeShiftAbilityChangedEvent event) {
            boolean change2Unsupport = event.isChange2Unsupport();
            LogUtils.d(TAG, "LiveTimeShiftAbilityChangedEvent ", Boolean.valueOf(change2Unsupport));
            if (change2Unsupport) {
                recreateTitleAndSeekBar(false, "LiveTimeShiftAbilityChangedEvent");
            }
        }
    };

    /**
     * Adds or drops the seek bar on each video change, depending on whether the new video supports
     * live time shift.
     */
    EventReceiver<OnVideoChangedEvent> mOnVideoChangedEventEventReceiver = new EventReceiver<OnVideoChangedEvent>() {
        public void onReceive(OnVideoChangedEvent event) {
            handleVideoChanged(event);
        }
        public void handleVideoChanged(OnVideoChangedEvent event) {
            IVideo video = event.getVideo();
            boolean supportTimeShift = PlayerSdkImpl.getInstance().isSupportTimeShift();
            // Support needs both the SDK-wide time-shift flag and the album, combined by
            // DataUtils.
            boolean supportLiveTimeShift = DataUtils.isSupportLiveTimeShift(video.getAlbum(), supportTimeShift);
            LogUtils.d(TAG,"OnVideoChangedEvent supportLiveTimeShift=", supportLiveTimeShift);
            // Both branches call recreateTitleAndSeekBar and differ only in the needSeekbar flag.
            if (supportLiveTimeShift) {
                recreateTitleAndSeekBar(true, "OnVideoChangedEvent");
            } else {
                recreateTitleAndSeekBar(false, "OnVideoChangedEvent");
            }
        }
    };

    /**
     * Runs the first setup stage: only pieces that do not depend on boot data are created here.
     */
    public LivePresenter(PlayerConfigProvider playerConfigProvider, OverlayContext overlayContext, PingbackSender pingbackSender, float windowZoomRatio) {
        super(playerConfigProvider, overlayContext, pingbackSender);
        LogUtils.d(TAG, ">>LivePresenter()");
        LogUtils.i(TAG, "[PERF-LOADING]", "tm_controller.init");
        this.mContext = this.mOverlayContext.getContext();
        this.mWindowZoomRatio = windowZoomRatio;
        // Resets the shared overlay manager before any overlay below is constructed, so the new
        // overlays register with a fresh manager.
        OverlayManager.getInstance().reset();
        this.mOverlayClearHelper = new AdStartOverlayClearer(this.mOverlayContext);
        this.initLoadingOverlay();
        this.initCloudTicket();
        this.mKeyInterceptController = new KeyInterceptOverlay(this.mContext, this.mOverlayContext);
        // mSourceType comes from the superclass and also decides push-live handling in
        // doBootLoadFinishedNec.
        this.mKeyInterceptController.setSourceType(this.mSourceType);
        this.mOpenViewController = new OpenViewController(this.mOverlayContext);
        this.mPlayerBackKeyController = new BackKeyController(this.mOverlayContext);
        this.mBufferHintOverlay = new BufferHintOverlay(this.mOverlayContext);
        AdDataModel dataModel = new AdDataModel(this.mOverlayContext);
        // Data models are registered under their class, so other components can fetch them from
        // the overlay context.
        this.mOverlayContext.addDataModel(AdDataModel.class, dataModel);
        this.mAdKeyController = new AdKeyController(this.mOverlayContext);
        this.mProgressUpdater = new PlayerCommonContext(this.mOverlayContext);
        LogUtils.d(TAG, "<<LivePresenter()");
    }

    /**
     * Second setup stage, which creates helpers and data models but not the visible overlays made
     * in createOverlays.
     */
    protected void doBootLoadFinishedNec() {
        this.mOverlayContext.addDataModel(InteractiveMarketingDataModel.class, new InteractiveMarketingDataModel(this.mOverlayContext));
        // The same support_live_interact flag gates LiveInteractOverlay in initInteractOverlay, so
        // the overlay and its data model are created together or not at all.
        if (getPlayerFeature().getBoolean("support_live_interact")) {
            this.mOverlayContext.addDataModel(LiveInteractDataModel.class, new LiveInteractDataModel(this.mOverlayContext));
        }
        // Only push-live sources get a danmaku controller. It is handed to the multi-event helper
        // when one exists.
        if (SourceTypes.isPushLive(this.mSourceType)) {
            this.mPushDanmakuController = new PushDanmakuController(this.mOverlayContext);
            if (this.mMultiEventHelper != null) {
                this.mMultiEventHelper.registerDanmakuController(this.mPushDanmakuController);
            }
        }
        this.mOverlayContext.addDataModel(RecommendFunctionItemDataModel.class, new RecommendFunctionItemDataModel(this.mOverlayContext));
        this.initErrorOverlay();
        this.initPurchaseOverlay();
        // The tip reminder and the bit-stream helper reference each other. The helper gets the
        // reminder and dispatches its events to it, and the reminder reports tips back through
        // setTipListener.
        this.mMessageReminder = new TipMessageReminder(this.mOverlayContext, this.mContext, this.mSourceType);
        // Receives whatever listener has been set so far; if none has been set yet,
        // setOnMultiScreenStateChangeListener supplies it later through setPlayer.
        this.mBitStreamHelper = new BitStreamHelper(this.mOverlayContext, this.mMessageReminder, null, this.mMultiScreenStateChangeListener);
        this.mBitStreamHelper.dispatchEvent(this.mMessageReminder);
        this.mMessageReminder.setTipListener(this.mBitStreamHelper);
        // Passes the seek panel as it stands now, and only recreateTitleAndSeekBar assigns that
        // field.
        this.initPlayerTouchParams();
        // The action handler is wired here only if the intro overlay already exists at this point;
        // otherwise initBitStreamIntroOverlay sets it.
        if (this.mBitStreamIntroOverlay != null) {
            this.mBitStreamIntroOverlay.setActionHandler(this.mBitStreamHelper);
        }

        // Receivers are registered last. Their handlers go through recreateTitleAndSeekBar, which
        // does nothing until mTitleAndSeekBarOverlay exists.
        this.registerReceivers();
    }

    /**
     * Third setup stage: creates every visible overlay.
     */
    protected void doBootLoadFinishedOpt() {
        this.createOverlays();
    }

    private void registerReceivers() {
        this.mOverlayContext.registerReceiver(OnVideoChangedEvent.class, this.mOnVideoChangedEventEventReceiver);
        this.mOverlayContext.registerReceiver(LiveTimeShiftAbilityChangedEvent.class, this.mLiveTimeShiftAbilityChangedEventReceiver);
    }

    private void initLoadingOverlay() {
        // When the bundle disables the loading overlay, mLoadingOverlay stays null.
        if (!PlayerUtils.isDisableNeedLoadingOverlay(this.mBundle)) {
            this.mLoadingOverlay = new LoadingOverlay((GalaPlayerView)this.mOverlayContext.getRootView(), this.mOverlayContext);
        }
    }

    private void initErrorOverlay() {
        // A new ErrorHelper replaces any earlier one on each call, while the error panel is
        // created only once.
        this.mErrorHelper = new ErrorHelper(this.mOverlayContext, this.mSourceType, new ErrorInfo.DefaultErrorInfo(), null);
        if (this.mErrorPanelOverlay == null) {
            this.mErrorPanelOverlay = new ErrorPanelOverlay(this.mOverlayContext, this.mSourceType, this.mOnPlayerStateChangedListener);
        }
    }

    private void initCloudTicket() {
        this.mOverlayContext.addDataModel(CloudTicketDataModel.class,new CloudTicketDataModel(mOverlayContext));
    }

    private void initPurchaseOverlay() {
        this.mLoginOverlay = new LoginOverlay(this.mOverlayContext, this.mSpecialEventListener);
        this.mConcurrentOverlay = new ConcurrentOverlay(this.mOverlayContext);
        this.mAdGuideController = new AdGuideController(this.mOverlayContext);
    }

    /**
     * The order matters. initBuffering needs mBufferHintOverlay from the constructor, and
     * initBitStreamChangeOverlay needs mMessageReminder from doBootLoadFinishedNec. Menu and seek
     * panel are linked from whichever side is created second.
     */
    private void createOverlays() {
        LogUtils.i(TAG, ">> createOverlays");
        this.initBuffering();
        this.initTipOverlay();
        this.initSmallWindowTipsOverlay();
        this.initTitleAndSeekBarOverlay();
        this.initLiveMediaControllerOverlay();
        this.initVideoMarkerOverlay();
        this.initMultiScene();
        this.initMenuOverlay();
        this.initAdOverlay();
        this.initBitStreamIntroOverlay();
        this.initBitStreamChangeOverlay();
        this.initLiveCloudTicketOverlay();
        this.initInteractOverlay();
        LogUtils.i(TAG, "<< createOverlays");
    }

    private void initLiveCloudTicketOverlay() {
        this.mLiveCloudTicketOverlay = new LiveCloudTicketOverlay(this.mOverlayContext, this.mSpecialEventListener);
    }

    private void initBuffering() {
        this.mBufferingOverlay = new BufferingOverlay(this.mOverlayContext);
        // The hint overlay drives the buffering overlay it is given here.
        this.mBufferHintOverlay.setBufferingOverlay(this.mBufferingOverlay);
    }

    private void initMenuOverlay() {
        this.mMenuOverlay = new MenuOverlay((GalaPlayerView)this.mOverlayContext.getRootView(), this.mOverlayContext, this.mBitStreamHelper);
        // Only covers the case where the seek panel already exists; recreateTitleAndSeekBar links
        // the menu to any seek panel created later.
        if (this.mSeekBarPanel != null) {
            this.mSeekBarPanel.setMenuOverlay(this.mMenuOverlay);
        }

    }

    private void initMultiScene() {
        this.mMultiSceneOverlayManager = new MultiSceneOverlayManager(this.mOverlayContext);
        this.mMultiSceneOverlayManager.setStateChangeListener(this.mMultiScreenStateChangeListener);
    }

    private void initAdOverlay() {
        this.mInteractAdOverlay = new InteractAdOverlay(this.mOverlayContext);
    }

    private void initTipOverlay() {
        this.mCommonTipOverlay = new CommonTipOverlay(this.mOverlayContext);
        this.mBottomTipOverlay = new BottomTipOverlay(this.mOverlayContext);
    }

    private void initSmallWindowTipsOverlay() {
        // The feature flag defaults to false, so without it mSmallWindowTipsOverlay stays null.
        if (this.mOverlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_smallwindow_tips", false)) {
            this.mSmallWindowTipsOverlay = new SmallWindowTipsOverlay(this.mOverlayContext, (GalaPlayerView)this.mOverlayContext.getRootView());
        }
    }

    private void initTitleAndSeekBarOverlay() {
        IVideo video = this.mOverlayContext.getVideoProvider().getCurrent();
        // With no current video, neither the overlay nor its panels are made. Later video-change
        // events then do nothing, because recreateTitleAndSeekBar checks mTitleAndSeekBarOverlay
        // first.
        if (video != null) {
            this.mTitleAndSeekBarOverlay = new TitleAndSeekBarOverlay(this.mOverlayContext);
            this.recreateTitleAndSeekBar(video.isSupportLiveTimeShift(), "initTitleAndSeekBarOverlay");
        }
    }

    private void initBitStreamIntroOverlay() {
        this.mBitStreamIntroOverlay = new BitStreamIntroOverlay(this.mOverlayContext);
        // Covers the case where doBootLoadFinishedNec has already built the helper; otherwise that
        // method sets the handler itself.
        if (this.mBitStreamHelper != null) {
            this.mBitStreamIntroOverlay.setActionHandler(this.mBitStreamHelper);
        }
    }

    private void initBitStreamChangeOverlay() {
        this.mBitStreamChangOverlay = new BitStreamChangeOverlay(this.mOverlayContext);
        // Lets the tip reminder drive the bit-stream change overlay.
        this.mMessageReminder.bindPresenter(this.mBitStreamChangOverlay);
    }

    private void initPlayerTouchParams() {
        LogUtils.d(TAG, "initPlayerTouchParams()");
        // Installs a touch handler on the root player view that sends input to the current seek
        // panel.
        PlayerViewTouchHandler eventInput = new PlayerViewTouchHandler(this.mOverlayContext);
        eventInput.setEventInput(this.mSeekBarPanel);
        ((GalaPlayerView)this.mOverlayContext.getRootView()).setPlayerViewTouchHandler(eventInput);
    }

    private void initLiveMediaControllerOverlay() {
        this.mLiveCountDownOverlay = new LiveCountDownOverlay(this.mOverlayContext, (GalaPlayerView)this.mOverlayContext.getRootView());
    }

    private void initVideoMarkerOverlay() {
        this.mVideoMarkerOverlay = new VideoMarkerOverlay(this.mOverlayContext);
    }

    private void initInteractOverlay() {
        if (getPlayerFeature().getBoolean("support_live_interact")) {
            this.mLiveInteractOverlay = new LiveInteractOverlay(this.mOverlayContext);
        }
    }

    /**
     * Stores the listener and forwards it to the bit-stream helper and the multi-scene manager if
     * they already exist; ones created later read the stored field.
     */
    public void setOnMultiScreenStateChangeListener(PlayerEventListener listener) {
        LogUtils.d(TAG, "setOnMultiScreenStateChangeListener(", listener, "), mBitStreamHelper=", this.mBitStreamHelper, " mMultiSceneOverlayCreator=", this.mMultiSceneOverlayManager);
        this.mMultiScreenStateChangeListener = listener;
        if (this.mBitStreamHelper != null) {
            this.mBitStreamHelper.setPlayer(this.mMultiScreenStateChangeListener);
        }

        if (this.mMultiSceneOverlayManager != null) {
            this.mMultiSceneOverlayManager.setStateChangeListener(this.mMultiScreenStateChangeListener);
        }

    }

    public void switchBitStream( ILevelBitStream targetBitStream, boolean forceSwitch) {
        LogUtils.i(TAG, "switchBitStream targetBitStream=", targetBitStream, " forceSwitch=", forceSwitch, ", mBitStreamHelper=", this.mBitStreamHelper);
        // Does nothing until doBootLoadFinishedNec has created the helper, and again after
        // onRelease clears it.
        if (this.mBitStreamHelper != null) {
            this.mBitStreamHelper.switchBitStream(targetBitStream, 12,forceSwitch, false, false);
        }

    }

    /**
     * Live playback does not change speed, so every call is rejected with false.
     */
    public boolean setPlayRate(int rateFloat) {
        LogUtils.e(TAG, "setPlayRate Live not support!");
        return false;
    }

    public boolean setLanguageId(String languageId) {
        // Returns false before the helper exists or after release; otherwise returns the helper's
        // own result.
        if (this.mBitStreamHelper == null) {
            LogUtils.e(TAG, "setLanguageId languageId=", languageId, " but mBitStreamHelper is null");
            return false;
        } else {
            LogUtils.i(TAG, "setLanguageId languageId=", languageId);
            return this.mBitStreamHelper.switchLanguage(languageId);
        }
    }

    @Override
    public boolean switchAudioType(int audioType) {
        // Same guard as setLanguageId: false without a helper, otherwise the helper decides.
        if (this.mBitStreamHelper == null) {
            LogUtils.e(TAG, "switchAudioType audioType=", audioType, " but mBitStreamHelper is null");
            return false;
        } else {
            LogUtils.i(TAG, "switchAudioType audioType=", audioType);
            return this.mBitStreamHelper.switchAudioType(audioType);
        }
    }

    /**
     * Tears down in a fixed order. The error and bit-stream helpers and the login, concurrent and
     * countdown overlays are also set to null, while the other panels are only released or reset
     * and keep their references.
     */
    protected void onRelease() {
        LogUtils.i(TAG, "releasePlayer start");
        if (this.mErrorHelper != null) {
            this.mErrorHelper.release();
            this.mErrorHelper = null;
        }

        if (this.mProgressUpdater != null) {
            this.mProgressUpdater.release();
        }

        if (this.mTitleAndSeekBarOverlay != null) {
            this.mTitleAndSeekBarOverlay.cancelDelayHide();
        }

        if (this.mTitlePanel != null) {
            this.mTitlePanel.release();
        }

        if (this.mSeekBarPanel != null) {
            this.mSeekBarPanel.releaseOuter("onRelease()");
        }


        // Clears the process-wide MessageCenter instance, not just this presenter's messages.
        MessageCenter.getInstance().clear();
        if (this.mMessageReminder != null) {
            this.mMessageReminder.clearTip();
        }

        if (this.mCommonTipOverlay != null) {
            this.mCommonTipOverlay.release();
        }

        if (this.mBottomTipOverlay != null) {
            this.mBottomTipOverlay.release();
        }

        mBufferHintOverlay.release();
        mBufferHintOverlay = null;
        if (this.mLoginOverlay != null) {
            this.mLoginOverlay.release();
            this.mLoginOverlay = null;
        }

        if (this.mConcurrentOverlay != null) {
            this.mConcurrentOverlay.release();
            this.mConcurrentOverlay = null;
        }

        if (this.mLiveCountDownOverlay != null) {
            this.mLiveCountDownOverlay.release();
            this.mLiveCountDownOverlay = null;
        }

        // After this, switchBitStream, setLanguageId and switchAudioType take their no-helper
        // branch.
        if (this.mBitStreamHelper != null) {
            this.mBitStreamHelper.release();
            this.mBitStreamHelper = null;
        }

        if (this.mLiveInteractOverlay != null) {
            this.mLiveInteractOverlay.release();
        }

        if (this.mBitStreamChangOverlay != null) {
            this.mBitStreamChangOverlay.resetView();
        }

        if (this.mErrorPanelOverlay != null) {
            this.mErrorPanelOverlay.release();
        }

        LogUtils.i(TAG, "releasePlayer end");
    }

    /**
     * Keeps the title panel and adds or drops the seek panel. For example, with needSeekbar=false
     * and a panel present, the panel is released and detached from all observers. With
     * needSeekbar=true and no panel, a new panel is built and fully wired. When needSeekbar=true
     * and a panel already exists, nothing is rebuilt.
     */
    private void recreateTitleAndSeekBar(boolean needSeekbar, final String callFrom) {
        LogUtils.d(TAG, "recreateTitleAndSeekBar() needSeekBar=", needSeekbar, " callFrom=", callFrom);
        if (this.mTitleAndSeekBarOverlay != null) {
            // The panel is removed from its own seek observers and from the progress observable
            // before it is dropped, so no listener keeps calling a released panel.
            if (this.mSeekBarPanel != null && !needSeekbar) {
                this.mSeekBarPanel.releaseOuter("recreateTitleAndSeekBar()");
                this.mSeekBarPanel.getSeekObservable().clear();
                if (this.mProgressUpdater != null) {
                    this.mProgressUpdater.getProgressObservable().removeListener(this.mSeekBarPanel);
                }

                this.mSeekBarPanel = null;
            }

            // The title panel is created once and reused on every later rebuild.
            if (this.mTitlePanel == null) {
                this.mTitlePanel = new TitlePanel(this.mContext, (GalaPlayerView)this.mOverlayContext.getRootView(), this.mOverlayContext, this.mWindowZoomRatio, this.mTitleAndSeekBarOverlay);
            }

            if (needSeekbar && this.mSeekBarPanel == null) {
                this.mSeekBarPanel = new CommonSeekBarPanel(this.mContext, (GalaPlayerView)this.mOverlayContext.getRootView(), this.mOverlayContext, this.mTitleAndSeekBarOverlay);
                // The panel listens to its own seek observable in addition to the other listeners
                // added below.
                this.mSeekBarPanel.getSeekObservable().addListener(this.mSeekBarPanel);
                if (this.mProgressUpdater != null) {
                    this.mProgressUpdater.getProgressObservable().addListener(this.mSeekBarPanel);
                }
                if (this.mMenuOverlay != null) {
                    this.mSeekBarPanel.setMenuOverlay(this.mMenuOverlay);
                }

                // Routes open-view input, scene input and, for MultiEventHelper, the multi-event
                // seek handling to the new panel.
                this.mOpenViewController.setEventInput(this.mSeekBarPanel);
                // The progress updater follows user seeks so that the progress it publishes
                // matches the new position.
                this.mSeekBarPanel.getSeekObservable().addListener(this.mProgressUpdater);
                mPlayerSceneProvider.onEventInput(this.mSeekBarPanel);
                // The field has a wider type, and only the concrete MultiEventHelper accepts a
                // seek panel.
                if (this.mMultiEventHelper != null && this.mMultiEventHelper instanceof MultiEventHelper) {
                    ((MultiEventHelper)this.mMultiEventHelper).setSeekBarPanel(this.mSeekBarPanel);
                }

                this.mSeekBarPanel.getSeekObservable().addListener(new UserSeekHandler(mOverlayContext));
                this.mSeekBarPanel.getSeekObservable().addListener(this.mPingBackSender);
                this.mSeekBarPanel.setUserPlayPauseListener(this.mUserPlayPauseListener);
            }

            // Called on every path, so with needSeekbar=false the overlay gets a null seek layer
            // next to the title panel.
            mTitleAndSeekBarOverlay.setSubLayer(this.mTitlePanel, this.mSeekBarPanel);
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reports every key as not consumed.
        return false;
    }

    @Override
    public void onErrorClicked() {
        if (this.mErrorHelper != null) {
            this.mErrorHelper.onErrorClicked();
        }
    }

    public void clearError() {
        if (this.mErrorHelper != null) {
            this.mErrorHelper.clearError();
        }

    }

    public ISdkError getSdkError() {
        // Null before doBootLoadFinishedNec has created the error helper and after onRelease has
        // cleared it.
        return this.mErrorHelper != null ? this.mErrorHelper.getSdkError() : null;
    }

    @Override
    public void preInit() {

    }
}
