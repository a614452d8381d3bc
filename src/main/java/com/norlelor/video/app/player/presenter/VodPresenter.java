/*
 * Builds, wires and releases the on-screen overlays, data models and controllers of a video player
 * presenter, picking the set by source type, bundle values and player feature flags. Setup runs in
 * three stages: the constructor, then doBootLoadFinishedNec, then doBootLoadFinishedOpt. Opt
 * dereferences the tip reminder and uses the bit-stream helper that Nec creates, so Nec must run
 * first. Later, event receivers and recreateTitleAndSeekBar swap the seek bar panel between a
 * common and an interactive kind. Public calls for bit stream, play rate, language, audio type and
 * errors are forwarded to those helpers, and onRelease releases what was built.
 */
package com.norlelor.video.app.player.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.CommonSinglePayDataManager;
import com.norlelor.video.app.player.base.data.FreeToPayCheck;
import com.norlelor.video.app.player.base.data.FreeToPayCheckOperator;
import com.norlelor.video.app.player.base.data.VipBuyCheckOperator;
import com.norlelor.video.app.player.base.data.model.ErrorMiddlePageDataModel;
import com.norlelor.video.app.player.base.data.model.FeatureVideoDataModel;
import com.norlelor.video.app.player.base.data.model.FixByEpisodeListDataModel;
import com.norlelor.video.app.player.base.data.model.ImmersiveCarouselDataModel;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.ad.AdGuideController;
import com.norlelor.video.app.player.business.ad.FeedAdInfoProcessor;
import com.norlelor.video.app.player.business.ad.InteractAdOverlay;
import com.norlelor.video.app.player.business.airecognize.AIRecognizeGenerator;
import com.norlelor.video.app.player.business.audioenhance.AudioEnhanceDataModel;
import com.norlelor.video.app.player.business.audioenhance.AudioEnhanceOverlay;
import com.norlelor.video.app.player.business.carousel.CarouselVideoInfoOverlay;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketController;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketDataModel;
import com.norlelor.video.app.player.business.collect.CollectDataModel;
import com.norlelor.video.app.player.business.common.AdDataModel;
import com.norlelor.video.app.player.business.common.AdaptiveStreamDataModel;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.common.BufferHintOverlay;
import com.norlelor.video.app.player.business.common.IVOSWaterMarkDataModel;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.common.LandeRelBroadcastSender;
import com.norlelor.video.app.player.business.common.VodPlayObserver;
import com.norlelor.video.app.player.business.concurrent.ConcurrentOverlay;
import com.norlelor.video.app.player.business.controller.SeekPreviewController;
import com.norlelor.video.app.player.business.controller.overlay.BackKeyController;
import com.norlelor.video.app.player.business.controller.overlay.BaseOverlayPanel;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamChangeOverlay;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamIntroOverlay;
import com.norlelor.video.app.player.business.controller.overlay.BufferingOverlay;
import com.norlelor.video.app.player.business.controller.overlay.CommonSeekBarPanel;
import com.norlelor.video.app.player.business.controller.overlay.DataReportOperator;
import com.norlelor.video.app.player.business.controller.overlay.DolbyIconOverlay;
import com.norlelor.video.app.player.business.controller.overlay.ErrorPanelOverlay;
import com.norlelor.video.app.player.business.controller.overlay.FeatureTipOverlay;
import com.norlelor.video.app.player.business.controller.overlay.ImaxIconOverlay;
import com.norlelor.video.app.player.business.controller.overlay.InteractSeekBarPanel;
import com.norlelor.video.app.player.business.controller.overlay.KeyInterceptOverlay;
import com.norlelor.video.app.player.business.controller.overlay.LoadingOverlay;
import com.norlelor.video.app.player.business.controller.overlay.MicroSeekBarOverlay;
import com.norlelor.video.app.player.business.controller.overlay.OpenViewController;
import com.norlelor.video.app.player.business.controller.overlay.OverlayController;
import com.norlelor.video.app.player.business.controller.overlay.OverlayStyle;
import com.norlelor.video.app.player.business.controller.overlay.TitleAndSeekBarOverlay;
import com.norlelor.video.app.player.business.controller.overlay.TitlePanel;
import com.norlelor.video.app.player.business.controller.overlay.VideoMarkerOverlay;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuOverlay;
import com.norlelor.video.app.player.business.controller.touch.PlayerViewTouchHandler;
import com.norlelor.video.app.player.business.danmaku.DanmakuController;
import com.norlelor.video.app.player.business.danmaku.DanmakuDataModel;
import com.norlelor.video.app.player.business.danmaku.IDanmakuDataModel;
import com.norlelor.video.app.player.business.danmaku.PushDanmakuController;
import com.norlelor.video.app.player.business.error.ErrorHelper;
import com.norlelor.video.app.player.business.error.ErrorInfo;
import com.norlelor.video.app.player.business.interact.InteractBlockOverlay;
import com.norlelor.video.app.player.business.interact.InteractStoryLineOverlay;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingDataModel;
import com.norlelor.video.app.player.business.ivos.model.IVOSDataModel;
import com.norlelor.video.app.player.business.ivos.overlay.IVOSHalfH5Overlay;
import com.norlelor.video.app.player.business.ivos.overlay.IVOSOverlay;
import com.norlelor.video.app.player.business.login.LoginOverlay;
import com.norlelor.video.app.player.business.multievent.MultiEventHelper;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.recommend.FullScreenRecommendOverlay;
import com.norlelor.video.app.player.business.recommend.RecommendNotifier;
import com.norlelor.video.app.player.business.shortvideo.AbsImmersivePlayLoadingOverlay;
import com.norlelor.video.app.player.business.shortvideo.AbsVideoInfoOverlay;
import com.norlelor.video.app.player.business.shortvideo.FollowUploaderDataModel;
import com.norlelor.video.app.player.business.shortvideo.FollowUploaderTipOverlay;
import com.norlelor.video.app.player.business.shortvideo.ImmersiveCarouseLoadingOverlay;
import com.norlelor.video.app.player.business.shortvideo.ImmersiveConcurrentInterceptorOverlay;
import com.norlelor.video.app.player.business.shortvideo.ImmersivePauseTipOverlay;
import com.norlelor.video.app.player.business.shortvideo.ImmersiveShortVideoLoadingOverlay;
import com.norlelor.video.app.player.business.shortvideo.ImmersiveVipInterceptorOverlay;
import com.norlelor.video.app.player.business.shortvideo.ShortVideoInfoOverlay;
import com.norlelor.video.app.player.business.shortvideo.ShortWithFeatureInfoOverlay;
import com.norlelor.video.app.player.business.shortvideo.WatchFeatureGuideOverlay;
import com.norlelor.video.app.player.business.smallwindowtips.SmallWindowTipsOverlay;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketController;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketDataModel;
import com.norlelor.video.app.player.business.tip.TipMessageReminder;
import com.norlelor.video.app.player.business.tip.TipView;
import com.norlelor.video.app.player.business.tip.overlay.BottomTipOverlay;
import com.norlelor.video.app.player.business.tip.overlay.CommonTipOverlay;
import com.norlelor.video.app.player.business.trunkad.AdKeyController;
import com.norlelor.video.app.player.business.vipmarketing.VipMarketingSubViewController;
import com.norlelor.video.app.player.business.waterfall.RecommendToWaterfallController;
import com.norlelor.video.app.player.common.MessageCenter;
import com.norlelor.video.app.player.external.generator.PlayerConfigProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnInteractFeatureUnsupportedEvent;
import com.norlelor.video.app.player.framework.event.OnInteractMediaPlayEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.playerpingback.BIRecomPingbackListDataModel;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.framework.playerpingback.VodPingbackController;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.sdk.player.KeyCodeFilter;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.util.BiFilter;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

import java.util.Map;
import java.util.Set;

/**
 * Reads inherited state such as mOverlayContext, mBundle, mSourceType, mSpecialEventListener and
 * mPingBackSender, and keeps most components it creates in fields so onRelease can reach them.
 * Objects made with a bare new expression and no field, such as AdStartOverlayClearer,
 * VodPlayObserver and UserSeekHandler, are not reachable from this class afterwards, and onRelease
 * does not touch them.
 */
public class VodPresenter extends AbsPresenter {
    private AudioEnhanceOverlay mAudioEnhanceOverlay;
    private BitStreamHelper mBitStreamHelper;
    private BitStreamIntroOverlay mBitStreamIntroOverlay;
    private BitStreamChangeOverlay mBitstreamChangOverlay;
    /**
     * Set to true on the first call of doBootLoadFinishedNec, so every later call returns at once
     * and no data model, overlay or receiver is created or registered twice.
     */
    private boolean mBootFinishActionDone;
    private BottomTipOverlay mBottomTipOverlay;
    private BufferingOverlay mBufferingOverlay;
    private CommonSinglePayDataManager mCommonSinglePayDataManager;
    private CloudTicketController mCloudTicketController;
    private CommonTipOverlay mCommonTipOverlay;
    private ConcurrentOverlay mConcurrentOverlay;
    private DanmakuController mDanmakuController;
    private DolbyIconOverlay mDolbyIconOverlay;
    private ErrorHelper mErrorHelper;
    private ErrorPanelOverlay mErrorPanelOverlay;
    private FreeToPayCheck mFreeToPayCheck;
    private FullScreenRecommendOverlay mFullScreenRecommendOverlay;
    private LoadingOverlay mLoadingOverlay;
    private LoginOverlay mLoginOverlay;
    private MenuOverlay mMenuOverlay;
    /**
     * Holds a TipMessageReminder but is assigned only in doBootLoadFinishedNec. setRateDealResult
     * and initBitStreamChangeOverlay call it without a null check, so both expect that stage to
     * have run.
     */
    private TipView mMessageReminder;
    private MicroSeekBarOverlay mMicroSeekBarOverlay;
    private com.norlelor.video.lib.share.ifmanager.bussnessIF.player.DanmakuController mPushDanmakuController;
    private RecommendNotifier mRecommendNotifier;
    private RecommendToWaterfallController mRecommendToWaterfallController;
    /**
     * The live seek bar panel, either a CommonSeekBarPanel or an InteractSeekBarPanel.
     * recreateTitleAndSeekBar replaces it. It stays null until initTitleAndSeekBarOverlay runs,
     * and for source types whose createOverlays branch builds no title and seek bar overlay.
     */
    private BaseOverlayPanel mSeekBarPanel;
    private AbsImmersivePlayLoadingOverlay mShortVideoLoadingOverlay;
    private ShortWithFeatureInfoOverlay mShortWithFeatureInfoOverlay;
    private SmallWindowTipsOverlay mSmallWindowTipsOverlay;
    private StarDiamondTicketController mStarDiamondTicketController;
    private TitleAndSeekBarOverlay mTitleAndSeekBarOverlay;
    private TitlePanel mTitlePanel;
    private VipMarketingSubViewController mVipMarketingSubViewController;
    private VideoMarkerOverlay mVideoMarkerOverlay;
    private InteractAdOverlay mInteractAdOverlay;
    /**
     * Created only by initVoiceReporter. It listens to seek events of whichever panel exists when
     * it is made, and recreateTitleAndSeekBar attaches it again to each panel it builds later.
     */
    private OverlayController mDVBVoiceReporter;
    private DataReportOperator mDataReportOperator;
    private KeyInterceptOverlay mKeyInterceptController;
    private OpenViewController mOpenViewController;
    private SeekPreviewController mSeekPreviewController;
    private FeatureTipOverlay mFeatureTipOverlay;
    private AbsVideoInfoOverlay mVideoInfoOverlay;
    private BackKeyController mPlayerBackKeyController;
    private BufferHintOverlay mBufferHintOverlay;
    private AdKeyController mAdKeyController;
    private FollowUploaderTipOverlay mFollowUploaderTipOverlay;
    private VipBuyCheckOperator mVipBuyCheckOperator;
    private FreeToPayCheckOperator mFreeToPayCheckOperator;
    private LandeRelBroadcastSender mBroadcastSenderForLandeRel;
    private FeedAdInfoProcessor mFeedAdInfoProcessor;
    private AdGuideController mAdGuideController;
    private WatchFeatureGuideOverlay mWatchFeatureGuideOverlay;
    private IVOSOverlay mIVOSOverLay;
    private IVOSHalfH5Overlay mIVOSHalfH5Overlay;
    private IVOSWaterMarkDataModel mIVOSWaterMarkDataModel;
    private OverlayStyle mImmersiveVipInterceptorOverlay;
    private ImmersivePauseTipOverlay mImmersivePauseTipOverlay;
    private InteractBlockOverlay mInteractBlockOverlay;
    private InteractStoryLineOverlay mInteractStoryLineOverlay;
    private OverlayStyle mImmersiveConcurrentInterceptorOverlay;
    private ImaxIconOverlay mImaxIconOverlay;
    private AIRecognizeGenerator mAIGenerator;
    /**
     * May be null. A non-null task is what lets doBootLoadFinishedOpt call
     * createInteractRecommend. It is handed to AIRecommendDataModel in either case.
     */
    private final AIRecommendVideoFetchTask mFetchAIRecommendVideoTask;
    private final String TAG;
    /**
     * Stored even before mBitStreamHelper exists. doBootLoadFinishedNec then passes the stored
     * value into the BitStreamHelper constructor, so a listener set early still reaches the
     * helper.
     */
    private PlayerEventListener mMultiScreenStateChangeListener;
    /**
     * Event fan-out owned by this presenter. The only listener this class adds is the AI recognize
     * generator in initAIRecognize.
     */
    private final ObjectTask mOnOverlayEventObservable;
    /**
     * Stays null except for immersive carousel sources. It must be set before
     * doBootLoadFinishedNec, because initErrorOverlay hands the current value to ErrorHelper.
     */
    private BiFilter<IVideo, ISdkError> mErrorFilter;
    /**
     * Shared by the menu overlay's speed callback and by setPlayRate. Both paths therefore resume
     * a paused player and show the rate tip in the same way.
     */
    private final KeyCodeFilter mOnUserChangeSpeedListener;
    private EventReceiver<OnInteractFeatureUnsupportedEvent> mOnInteractFeatureUnsupportedEventReceiver;
    private EventReceiver<OnInteractMediaPlayEvent> mOnInteractMediaPlayEventReceiver;
    /**
     * Used only when building the TitlePanel in recreateTitleAndSeekBar.
     */
    private final float mWindowZoomRatio;
    private final Context mContext;
    /**
     * Its progress observable feeds the micro seek bar, the feature tip and each seek bar panel.
     * Each new seek bar panel also gets it as a seek listener. It is also handed to the
     * free-to-pay operator, the recommend notifier, the follow-uploader tip and the carousel data
     * model.
     */
    private PlayerCommonContext mProgressUpdater;
    private VodPingbackController mVodPingbackController;
    /**
     * Package-private, unlike the other two receivers. registerReceivers subscribes it to
     * OnVideoChangedEvent.
     */
    EventReceiver<OnVideoChangedEvent> mOnVideoChangedEventEventReceiver;

    /**
     * Builds only the parts that do not wait for boot loading: loading, pay, ticket, tip, key, ad
     * and error-filter pieces. The order inside matters where one part hands a field to another,
     * for example the loading overlay before the video info overlay.
     */
    public VodPresenter(PlayerConfigProvider config, OverlayContext overlayContext, PingbackSender pingbackSender, AIRecommendVideoFetchTask fetchAIRecommendVideoTask, float windowZoomRatio) {
        super(config, overlayContext, pingbackSender);
        AppMethodBeat.i(42208);
        // The identity hash in hex tells presenter instances apart in logs. For example, a
        // hashCode of 255 gives a tag ending in "@ff".
        this.TAG = "Player/Lib/Data/VodPresenter@" + Integer.toHexString(hashCode());
        this.mMultiScreenStateChangeListener = null;
        this.mOnOverlayEventObservable = new ObjectTask();
        this.mErrorFilter = null;
        // Receives a play-rate value in the keyCode slot. It returns false without touching the
        // player once the overlay context is released.
        this.mOnUserChangeSpeedListener = new KeyCodeFilter() {
            @Override
            public boolean accept(int keyCode) {
                AppMethodBeat.i(83981);
                LogUtils.d(VodPresenter.this.TAG, "onSpeedChange(" + keyCode + ")");
                boolean result = false;
                if (!VodPresenter.this.mOverlayContext.isReleased()) {
                    // A paused player is started before the new rate is applied, so changing speed
                    // also resumes playback.
                    if (VodPresenter.this.mOverlayContext.getPlayerManager().isPaused()) {
                        VodPresenter.this.mOverlayContext.getPlayerManager().start();
                    }
                    result = VodPresenter.this.setRateDealResult(keyCode);
                }
                AppMethodBeat.o(83981);
                return result;
            }
        };
        this.mOnInteractFeatureUnsupportedEventReceiver = new EventReceiver<OnInteractFeatureUnsupportedEvent>() {
            @Override
            public void onReceive(OnInteractFeatureUnsupportedEvent eventInfo) {
                AppMethodBeat.i(85617);
                onInteractFeatureUnsupported(eventInfo);
                AppMethodBeat.o(85617);
            }

            // An unsupported interact feature always falls back to the common seek bar, type 0,
            // whatever panel is showing.
            public void onInteractFeatureUnsupported(OnInteractFeatureUnsupportedEvent eventInfo) {
                AppMethodBeat.i(85616);
                VodPresenter.this.recreateTitleAndSeekBar(0, "OnInteractFeatureUnsupportedEvent");
                AppMethodBeat.o(85616);
            }
        };
        this.mOnInteractMediaPlayEventReceiver = new EventReceiver<OnInteractMediaPlayEvent>() {
            @Override
            public void onReceive(OnInteractMediaPlayEvent eventInfo) {
                AppMethodBeat.i(85662);
                onInteractMediaPlay(eventInfo);
                AppMethodBeat.o(85662);
            }

            public void onInteractMediaPlay(OnInteractMediaPlayEvent eventInfo) {
                AppMethodBeat.i(85661);
                // Only the start of an interactive media play whose interact type is 1 switches to
                // the interactive seek bar. Any other state or type leaves the panel unchanged.
                if (eventInfo.getState() == NormalState.BEGIN && eventInfo.getInteractType() == 1) {
                    VodPresenter.this.recreateTitleAndSeekBar(1, "OnInteractMediaPlayEvent");
                }
                AppMethodBeat.o(85661);
            }
        };
        this.mOnVideoChangedEventEventReceiver = new EventReceiver<OnVideoChangedEvent>() {
            @Override
            public void onReceive(OnVideoChangedEvent eventInfo) {
                AppMethodBeat.i(84931);
                onVideoChanged(eventInfo);
                AppMethodBeat.o(84931);
            }

            public void onVideoChanged(OnVideoChangedEvent eventInfo) {
                AppMethodBeat.i(84930);
                // Uses the same rule as initTitleAndSeekBarOverlay: the panel is interactive only
                // when the new video is interactive and the player supports its interact features.
                // In every other case it becomes common.
                IVideo switchVideo = eventInfo.getVideo();
                if (DataUtils.isInteractVideo(switchVideo) && VodPresenter.this.mOverlayContext.getPlayerManager().isInteractFeaturesSupported(switchVideo.getInteractFeatures())) {
                    VodPresenter.this.recreateTitleAndSeekBar(1, "mOnVideoChangedEventEventReceiver");
                } else {
                    VodPresenter.this.recreateTitleAndSeekBar(0, "mOnVideoChangedEventEventReceiver");
                }
                AppMethodBeat.o(84930);
            }
        };
        LogUtils.d(this.TAG, ">>VodPresenter()");
        LogUtils.i(this.TAG, "[PERF-LOADING]", "tm_controller.init");
        this.mContext = this.mOverlayContext.getContext();
        this.mVodPingbackController = new VodPingbackController(this.mOverlayContext);
        this.mFetchAIRecommendVideoTask = fetchAIRecommendVideoTask;
        this.mWindowZoomRatio = windowZoomRatio;
        // Resets the process-wide OverlayManager singleton before this presenter builds any
        // overlay, so state left by an earlier presenter does not carry over.
        OverlayManager.getInstance().reset();
        // Created without keeping a reference. This presenter holds no handle to it afterwards and
        // never releases it.
        new AdStartOverlayClearer(this.mOverlayContext);
        // Created before anything that takes the progress updater, such as the free-to-pay
        // operator below and, later, the seek bar panels and progress listeners.
        this.mProgressUpdater = new PlayerCommonContext(this.mOverlayContext);
        initFollowUploaderDataModel();
        // Must run before initVideoInfoOverlay, which passes mShortVideoLoadingOverlay into the
        // short-video and carousel info overlays. It must also run before initDataModel, which
        // casts that same field for immersive carousel sources.
        initLoadingOverlay();
        initErrorMiddlePageOverlay();
        initCommonSinglePayDataManager();
        initCloudTicket();
        initStarDiamondTicket();
        initSmallWindowTipsOverlay();
        initVideoInfoOverlay();
        this.mKeyInterceptController = new KeyInterceptOverlay(this.mContext, this.mOverlayContext);
        // Tells the key intercept overlay the source type this presenter was built for.
        this.mKeyInterceptController.setSourceType(this.mSourceType);
        this.mOpenViewController = new OpenViewController(this.mOverlayContext);
        this.mPlayerBackKeyController = new BackKeyController(this.mOverlayContext);
        this.mBufferHintOverlay = new BufferHintOverlay(this.mOverlayContext);
        this.mAdKeyController = new AdKeyController(this.mOverlayContext);
        AdDataModel adDataModel = new AdDataModel(this.mOverlayContext);
        // Registered by class key, so other components can look the ad data model up from the
        // overlay context rather than from this presenter.
        this.mOverlayContext.addDataModel(AdDataModel.class, adDataModel);
        this.mVipBuyCheckOperator = new VipBuyCheckOperator(this.mOverlayContext);
        // The free-to-pay operator exists only when the IPTV interface reports that custom option.
        // Otherwise the field stays null, and onRelease skips it.
        if (IPTVInterface_share.custom_getFreeToPay()) {
            this.mFreeToPayCheckOperator = new FreeToPayCheckOperator(this.mOverlayContext);
            this.mFreeToPayCheckOperator.setProgressUpdater(this.mProgressUpdater);
        }
        // The LandeRel broadcast sender is created only for source types it supports; otherwise the
        // field stays null.
        if (LandeRelBroadcastSender.isSupported(this.mSourceType)) {
            this.mBroadcastSenderForLandeRel = new LandeRelBroadcastSender(overlayContext);
        }
        // Runs in the constructor so mErrorFilter is already decided when doBootLoadFinishedNec
        // builds the ErrorHelper.
        initErrorFilter();
        this.mFeedAdInfoProcessor = new FeedAdInfoProcessor(this.mOverlayContext);
        LogUtils.d(this.TAG, "<<VodPresenter()");
        AppMethodBeat.o(42208);
    }

    /**
     * Called as the last step of doBootLoadFinishedNec. Video-change and interact events can fire
     * before createOverlays has built the title and seek bar overlay; in that case
     * recreateTitleAndSeekBar does nothing.
     */
    private void registerReceivers() {
        AppMethodBeat.i(42213);
        this.mOverlayContext.registerReceiver(OnVideoChangedEvent.class, this.mOnVideoChangedEventEventReceiver);
        this.mOverlayContext.registerReceiver(OnInteractMediaPlayEvent.class, this.mOnInteractMediaPlayEventReceiver);
        this.mOverlayContext.registerReceiver(OnInteractFeatureUnsupportedEvent.class, this.mOnInteractFeatureUnsupportedEventReceiver);
        AppMethodBeat.o(42213);
    }

    /**
     * createOverlays must come before initPlayerTouchParams, because the touch handler takes
     * mSeekBarPanel as its event input. The uptime difference logs how many milliseconds overlay
     * setup took.
     */
    private void initOverlays() {
        AppMethodBeat.i(42222);
        long startTime = SystemClock.uptimeMillis();
        createOverlays();
        initPlayerTouchParams();
        LogUtils.i(this.TAG, "init overlay cost: " + (SystemClock.uptimeMillis() - startTime));
        AppMethodBeat.o(42222);
    }

    /**
     * Required boot-time setup. It registers data models, builds error, marker, purchase,
     * buffering, micro seek bar and voice pieces, wires the tip reminder to the bit-stream helper,
     * and finally subscribes the event receivers.
     */
    @Override
    protected void doBootLoadFinishedNec() {
        AppMethodBeat.i(42228);
        if (this.mBootFinishActionDone) {
            AppMethodBeat.o(42228);
            return;
        }
        // The flag is set before any work is done, so a nested call made during setup also returns
        // early.
        this.mBootFinishActionDone = true;
        initDataModel();
        initErrorOverlay();
        initVideoMarkerOverlay();
        initRecommendToWaterfallController();
        initPurchaseOverlay();
        initBuffering();
        initMicroSeekBar();
        initVoiceReporter();
        this.mMessageReminder = new TipMessageReminder(this.mOverlayContext, this.mContext, this.mSourceType);
        // Receives the multi-screen listener stored so far, the DVB voice reporter (which may be
        // null) and the tip reminder. The next two calls wire the helper and the reminder in both
        // directions.
        this.mBitStreamHelper = new BitStreamHelper(this.mOverlayContext, this.mMessageReminder, this.mDVBVoiceReporter, this.mMultiScreenStateChangeListener);
        this.mBitStreamHelper.dispatchEvent(this.mMessageReminder);
        this.mMessageReminder.setTipListener(this.mBitStreamHelper);
        initDataReportOperator();
        // VodPlayObserver is created for every source type that SourceTypes does not count as
        // live, and its reference is not kept.
        if (!SourceTypes.isLive(this.mSourceType)) {
            new VodPlayObserver(this.mOverlayContext);
        }
        registerReceivers();
        AppMethodBeat.o(42228);
    }

    /**
     * Optional boot-time setup of visible overlays. When the disable_player_overlays flag is true,
     * nothing inside the large block is built, so the menu and bit-stream intro links at the end
     * are skipped as well.
     */
    @Override
    protected void doBootLoadFinishedOpt() {
        AppMethodBeat.i(42237);
        // The serialized PlayParams from the bundle is used only by initAIRecognize. It may be
        // null if the bundle has no such entry.
        PlayParams playParams = (PlayParams) this.mBundle.getSerializable("play_list_info");
        if (!getPlayerFeature().getBoolean("disable_player_overlays", false)) {
            initOverlays();
            if (getPlayerFeature().getBoolean("enable_audio_enhance_animation")) {
                this.mOverlayContext.addDataModel(AudioEnhanceDataModel.class, new AudioEnhanceDataModel());
                this.mAudioEnhanceOverlay = new AudioEnhanceOverlay(this.mOverlayContext);
            }
            if (DataUtils.isAIRecognizeSupported(this.mSourceType)) {
                initAIRecognize(playParams);
            }
            if (this.mFetchAIRecommendVideoTask != null) {
                createInteractRecommend();
            }
            // Both interactive overlays receive mSeekBarPanel as it stands now. A later panel swap
            // in recreateTitleAndSeekBar does not update the block overlay's reference.
            if (getPlayerFeature().getBoolean("enable_interactive_video") && DataUtils.isInteractiveVideoSupported()) {
                this.mInteractBlockOverlay = new InteractBlockOverlay(this.mOverlayContext, this.mSeekBarPanel);
                this.mInteractStoryLineOverlay = new InteractStoryLineOverlay(this.mOverlayContext, this.mContext, this.mOverlayContext.getRootView());
            }
            if (getPlayerFeature().getBoolean("support_watch_feature_guide")) {
                String ab = PlayerAbTestCommonSp.getInstance().getShort2Long();
                LogUtils.i(this.TAG, "jumpFeature ab:", ab);
                // TextUtils.equals treats null safely. With a null or any non-"old" value and a
                // short-video source, the short-with-feature info overlay is used. With "old", or
                // with a source that is not short video, the watch-feature guide is built. Each
                // overlay is created only while its field is still null.
                if (!TextUtils.equals(ab, "old") && SourceTypes.isShortVideo(this.mSourceType)) {
                    if (this.mShortWithFeatureInfoOverlay == null) {
                        this.mShortWithFeatureInfoOverlay = new ShortWithFeatureInfoOverlay(this.mSourceType, this.mOverlayContext);
                    }
                } else if (this.mWatchFeatureGuideOverlay == null) {
                    this.mWatchFeatureGuideOverlay = new WatchFeatureGuideOverlay(this.mOverlayContext);
                }
            }
            if (SourceTypes.isImmersiveCarousel(this.mSourceType)) {
                this.mImmersivePauseTipOverlay = new ImmersivePauseTipOverlay(this.mOverlayContext);
            }
            if (getPlayerFeature().getBoolean("support_follow_uploader") && GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isPUGCUpCanFollow()) {
                this.mFollowUploaderTipOverlay = new FollowUploaderTipOverlay(this.mOverlayContext, this.mProgressUpdater);
            }
            if (getPlayerFeature().getBoolean("enable_ivos")) {
                initIVOSOverLay();
            }
            // initBitStreamChangeOverlay binds to mMessageReminder, which only
            // doBootLoadFinishedNec assigns. This block therefore depends on that stage having
            // completed.
            initBitStreamIntroOverlay();
            createDolbyIconOverlay();
            initBitStreamChangeOverlay();
            initDanmakuOverlay();
            if (getPlayerFeature().getBoolean("enable_vip_marketing")) {
                initVipMarketingController();
            }
        }
        // Runs whether or not overlays were disabled. Each link is made only if its overlay was
        // created, so sources without a menu never get the speed listener.
        MenuOverlay menuOverlay = this.mMenuOverlay;
        if (menuOverlay != null) {
            menuOverlay.setOnUserChangeSpeedListener(this.mOnUserChangeSpeedListener);
        }
        BitStreamIntroOverlay bitStreamIntroOverlay = this.mBitStreamIntroOverlay;
        if (bitStreamIntroOverlay != null) {
            bitStreamIntroOverlay.setActionHandler(this.mBitStreamHelper);
        }
        AppMethodBeat.o(42237);
    }

    @Override
    public void preInit() {
        AppMethodBeat.i(42245);
        TitleAndSeekBarOverlay titleAndSeekBarOverlay = this.mTitleAndSeekBarOverlay;
        if (titleAndSeekBarOverlay != null) {
            titleAndSeekBarOverlay.preInit();
        }
        MenuOverlay menuOverlay = this.mMenuOverlay;
        if (menuOverlay != null) {
            menuOverlay.preInit();
        }
        AppMethodBeat.o(42245);
    }

    private void initFollowUploaderDataModel() {
        AppMethodBeat.i(42255);
        // Registered only when support_follow_uploader is on, with the follow states from the
        // bundle. If the bundle lacks that entry, the model receives null.
        if (getPlayerFeature().getBoolean("support_follow_uploader", false)) {
            this.mOverlayContext.addDataModel(FollowUploaderDataModel.class, new FollowUploaderDataModel(this.mOverlayContext, (Set) this.mBundle.getSerializable("follow_uploader_states")));
        }
        AppMethodBeat.o(42255);
    }

    private void createInteractRecommend() {
        AppMethodBeat.i(42268);
        // Called only when an AI recommend fetch task was supplied; the notifier is additionally
        // gated by enable_recom_notifier, which defaults to false.
        if (getPlayerFeature().getBoolean("enable_recom_notifier", false)) {
            initRecommendNotifier();
        }
        AppMethodBeat.o(42268);
    }

    private void initLoadingOverlay() {
        AppMethodBeat.i(42276);
        // When the bundle disables the loading overlay, no loading overlay of any kind is created.
        // mShortVideoLoadingOverlay then stays null for the info overlays and the carousel data
        // model.
        if (PlayerUtils.isDisableNeedLoadingOverlay(this.mBundle)) {
            LogUtils.i(this.TAG, "initLoadingOverlay disable");
            AppMethodBeat.o(42276);
            return;
        }
        // The four short-video types get the immersive short-video loader, and immersive carousel
        // gets its own loader that also takes the pingback sender. Every other type, including
        // SHORT_TO_FEATURE, gets the plain LoadingOverlay on the root player view.
        switch (this.mSourceType) {
            case UPLOADER_DETAIL:
            case SHORT_RELATED:
            case SHORT_MIX:
            case SHORT_THEME:
                LogUtils.d(this.TAG, "short video loading");
                this.mShortVideoLoadingOverlay = new ImmersiveShortVideoLoadingOverlay(this.mOverlayContext, this.mContext, this.mSpecialEventListener);
                break;
            case IMMERSIVE_CAROUSEL:
                LogUtils.d(this.TAG, "background_card video loading");
                this.mShortVideoLoadingOverlay = new ImmersiveCarouseLoadingOverlay(this.mOverlayContext, this.mContext, this.mPingBackSender, this.mSpecialEventListener);
                break;
            default:
                if (!PlayerUtils.isDisableNeedLoadingOverlay(this.mBundle)) {
                    this.mLoadingOverlay = new LoadingOverlay((GalaPlayerView) this.mOverlayContext.getRootView(), this.mOverlayContext);
                    break;
                }
                break;
        }
        AppMethodBeat.o(42276);
    }

    private void initDataModel() {
        AppMethodBeat.i(42285);
        this.mOverlayContext.addDataModel(AIRecommendDataModel.class, new AIRecommendDataModel(this.mOverlayContext, this.mFetchAIRecommendVideoTask));
        // The feature-video model is registered for plain VOD, for any type SourceTypes counts as
        // short video, and for SHORT_TO_FEATURE.
        if (this.mSourceType == SourceType.VOD || SourceTypes.isShortVideo(this.mSourceType) || this.mSourceType == SourceType.SHORT_TO_FEATURE) {
            this.mOverlayContext.addDataModel(FeatureVideoDataModel.class, new FeatureVideoDataModel(this.mOverlayContext));
        }
        // Both maps come from the bundle without checks, so missing entries reach the model as
        // null.
        this.mOverlayContext.addDataModel(BIRecomPingbackListDataModel.class, new BIRecomPingbackListDataModel(this.mOverlayContext, (Map) this.mBundle.getSerializable("itemplay_video_ext1_list"), (Map) this.mBundle.getSerializable("video_bi_recom_pingback_params_list")));
        this.mOverlayContext.addDataModel(InteractiveMarketingDataModel.class, new InteractiveMarketingDataModel(this.mOverlayContext));
        this.mOverlayContext.addDataModel(AdaptiveStreamDataModel.class, new AdaptiveStreamDataModel(this.mOverlayContext));
        // A push_danmaku value of 0 is used when the bundle has none. initDanmakuOverlay reads it
        // again with the same check, so the danmaku controller and data model are gated alike.
        int pushFlag = this.mBundle.getInt("push_danmaku", 0);
        if (DataUtils.isDanmakuEnabled(this.mSourceType, this.mOverlayContext.getConfigProvider(), pushFlag)) {
            this.mOverlayContext.addDataModel(IDanmakuDataModel.class, new DanmakuDataModel(this.mOverlayContext, pushFlag));
        }
        if (SourceTypes.isPushVod(this.mSourceType)) {
            this.mPushDanmakuController = new PushDanmakuController(this.mOverlayContext);
            // The push danmaku controller is registered with the multi-event helper only if that
            // helper exists at this moment.
            if (this.mMultiEventHelper != null) {
                this.mMultiEventHelper.registerDanmakuController(this.mPushDanmakuController);
            }
        }
        this.mOverlayContext.addDataModel(RecommendFunctionItemDataModel.class, new RecommendFunctionItemDataModel(this.mOverlayContext));
        if (this.mSourceType == SourceType.IMMERSIVE_CAROUSEL) {
            // The cast assumes the carousel loader from initLoadingOverlay. It passes null when
            // the bundle disabled loading overlays.
            this.mOverlayContext.addDataModel(ImmersiveCarouselDataModel.class, new ImmersiveCarouselDataModel(this.mOverlayContext, this.mProgressUpdater, (ImmersiveCarouseLoadingOverlay) this.mShortVideoLoadingOverlay));
        }
        if (this.mSourceType == SourceType.IMMERSIVE_CAROUSEL || this.mSourceType == SourceType.SHORT_MIX) {
            this.mOverlayContext.addDataModel(ErrorMiddlePageDataModel.class, new ErrorMiddlePageDataModel());
        }
        this.mOverlayContext.addDataModel(FixByEpisodeListDataModel.class, new FixByEpisodeListDataModel(this.mOverlayContext));
        if (this.mOverlayContext.getPlayerFeature().getBoolean("enable_collect", false)) {
            this.mOverlayContext.addDataModel(CollectDataModel.class, new CollectDataModel(this.mOverlayContext));
        }
        AppMethodBeat.o(42285);
    }

    private void initErrorOverlay() {
        AppMethodBeat.i(42299);
        // The four preview and cinema types get no ErrorHelper and no error panel. As a result
        // onErrorClicked, clearError and getSdkError do nothing or return null for them.
        switch (this.mSourceType) {
            case PERSONALIZE_TAB:
            case FOCUSED_PREVIEW_SCALE:
            case THEATER_BACKGROUND_CARD:
            case SUPER_CINEMA:
                break;
            default:
                ErrorInfo errorInfo;
                // Immersive error info is chosen for immersive carousel, or for SHORT_MIX when the
                // config reports immersive short video. For example, SHORT_MIX with that config
                // off gets DefaultErrorInfo.
                if (!SourceTypes.isImmersiveCarousel(this.mSourceType) && (this.mSourceType != SourceType.SHORT_MIX || !this.mOverlayContext.getConfigProvider().isShortVideoImmersive())) {
                    errorInfo = new ErrorInfo.DefaultErrorInfo();
                } else {
                    errorInfo = new ErrorInfo.ImmersiveErrorInfo();
                }
                this.mErrorHelper = new ErrorHelper(this.mOverlayContext, this.mSourceType, errorInfo, this.mErrorFilter);
                // The error panel is built only if none exists, while the ErrorHelper is made anew
                // on each call. The boot guard keeps that to one call per presenter.
                if (this.mErrorPanelOverlay == null) {
                    this.mErrorPanelOverlay = new ErrorPanelOverlay(this.mOverlayContext, this.mSourceType, this.mOnPlayerStateChangedListener);
                }
                break;
        }
        AppMethodBeat.o(42299);
    }

    private void initVideoMarkerOverlay() {
        AppMethodBeat.i(42308);
        this.mVideoMarkerOverlay = new VideoMarkerOverlay(this.mOverlayContext);
        AppMethodBeat.o(42308);
    }

    private void initPurchaseOverlay() {
        AppMethodBeat.i(42314);
        // Login, concurrent-play and ad-guide pieces are skipped for the three preview types.
        // SUPER_CINEMA, unlike in initErrorOverlay, still gets them.
        switch (this.mSourceType) {
            case PERSONALIZE_TAB:
            case FOCUSED_PREVIEW_SCALE:
            case THEATER_BACKGROUND_CARD:
                break;
            default:
                this.mLoginOverlay = new LoginOverlay(this.mOverlayContext, this.mSpecialEventListener);
                this.mConcurrentOverlay = new ConcurrentOverlay(this.mOverlayContext);
                this.mAdGuideController = new AdGuideController(this.mOverlayContext);
                break;
        }
        AppMethodBeat.o(42314);
    }

    private void initRecommendToWaterfallController() {
        AppMethodBeat.i(42320);
        // Only plain VOD sources get the recommend-to-waterfall controller.
        switch (this.mSourceType) {
            case VOD:
                this.mRecommendToWaterfallController = new RecommendToWaterfallController(this.mOverlayContext, this.mSpecialEventListener);
                break;
        }
        AppMethodBeat.o(42320);
    }

    private void initRecommendNotifier() {
        AppMethodBeat.i(42326);
        this.mRecommendNotifier = new RecommendNotifier(this.mOverlayContext, this.mProgressUpdater);
        this.mRecommendNotifier.setSpecialEventListener(this.mSpecialEventListener);
        AppMethodBeat.o(42326);
    }

    private void initBitStreamChangeOverlay() {
        AppMethodBeat.i(42335);
        this.mBitstreamChangOverlay = new BitStreamChangeOverlay(this.mOverlayContext);
        // Binds the change overlay to the tip reminder built in doBootLoadFinishedNec, so
        // bit-stream change tips reach this overlay.
        this.mMessageReminder.bindPresenter(this.mBitstreamChangOverlay);
        AppMethodBeat.o(42335);
    }

    public void createDolbyIconOverlay() {
        AppMethodBeat.i(42341);
        this.mDolbyIconOverlay = new DolbyIconOverlay(this.mOverlayContext);
        AppMethodBeat.o(42341);
    }

    public void createImaxIconOverlay() {
        AppMethodBeat.i(42351);
        this.mImaxIconOverlay = new ImaxIconOverlay(this.mOverlayContext);
        AppMethodBeat.o(42351);
    }

    private void createOverlays() {
        AppMethodBeat.i(42356);
        LogUtils.i(this.TAG, ">> createOverlays");
        // Chooses the overlay set by source type. Short-video types and SHORT_TO_FEATURE match VOD
        // except that they lack the full-screen recommend overlay. Unknown types get everything
        // except the IMAX icon and the feature tip. In every branch the title and seek bar overlay
        // is created before the menu, so initMenuOverlay can link the menu to the panel just made.
        switch (this.mSourceType) {
            case UPLOADER_DETAIL:
            case SHORT_RELATED:
            case SHORT_MIX:
            case SHORT_THEME:
            case SHORT_TO_FEATURE:
                createImaxIconOverlay();
                initFeatureTipOverlay();
                initTitleAndSeekBarOverlay();
                initMenuOverlay();
                initTipOverlay();
                initAdOverlay();
                break;
            case IMMERSIVE_CAROUSEL:
                initTitleAndSeekBarOverlay();
                initMenuOverlay();
                initTipOverlay();
                break;
            // PUSH_DLNA builds no menu or ad overlay. Its mMenuOverlay stays null, so no speed
            // listener is attached and the seek bar gets no menu.
            case PUSH_DLNA:
                initTitleAndSeekBarOverlay();
                initTipOverlay();
                break;
            case VOD:
                createImaxIconOverlay();
                initFeatureTipOverlay();
                initTitleAndSeekBarOverlay();
                initMenuOverlay();
                initTipOverlay();
                initAdOverlay();
                initFullScreenRecommendOverlay();
                break;
            // These three preview types build no overlays here, which leaves mSeekBarPanel null
            // for the touch handler and the interactive overlays.
            case PERSONALIZE_TAB:
            case FOCUSED_PREVIEW_SCALE:
            case THEATER_BACKGROUND_CARD:
                break;
            default:
                initTitleAndSeekBarOverlay();
                initMenuOverlay();
                initTipOverlay();
                initAdOverlay();
                initFullScreenRecommendOverlay();
                break;
        }
        LogUtils.i(this.TAG, "<< createOverlays");
        AppMethodBeat.o(42356);
    }

    private void initCommonSinglePayDataManager() {
        AppMethodBeat.i(42364);
        this.mCommonSinglePayDataManager = new CommonSinglePayDataManager(this.mOverlayContext);
        AppMethodBeat.o(42364);
    }

    private void initCloudTicket() {
        AppMethodBeat.i(42369);
        // The cloud ticket controller and its data model are created together, only when
        // enable_cloud_ticket is on.
        if (this.mOverlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_cloud_ticket")) {
            this.mCloudTicketController = new CloudTicketController(this.mOverlayContext);
            this.mOverlayContext.addDataModel(CloudTicketDataModel.class, new CloudTicketDataModel(this.mOverlayContext));
        }
        AppMethodBeat.o(42369);
    }

    private void initDanmakuOverlay() {
        AppMethodBeat.i(42377);
        int pushFlag = this.mBundle.getInt("push_danmaku", 0);
        // The same check as in initDataModel decides this. Given the same bundle and config, the
        // controller exists exactly when the danmaku data model was registered.
        if (DataUtils.isDanmakuEnabled(this.mSourceType, this.mOverlayContext.getConfigProvider(), pushFlag)) {
            this.mDanmakuController = new DanmakuController(this.mOverlayContext);
        }
        AppMethodBeat.o(42377);
    }

    private void initVipMarketingController() {
        AppMethodBeat.i(42382);
        this.mVipMarketingSubViewController = new VipMarketingSubViewController(this.mOverlayContext, this.mErrorHelper);
        AppMethodBeat.o(42382);
    }

    private void initStarDiamondTicket() {
        AppMethodBeat.i(42389);
        this.mStarDiamondTicketController = new StarDiamondTicketController(this.mOverlayContext);
        this.mOverlayContext.addDataModel(StarDiamondTicketDataModel.class, new StarDiamondTicketDataModel(this.mOverlayContext));
        AppMethodBeat.o(42389);
    }

    private void initPlayerTouchParams() {
        AppMethodBeat.i(42392);
        LogUtils.d(this.TAG, "initPlayerTouchParams()");
        PlayerViewTouchHandler playerViewTouchHandler = new PlayerViewTouchHandler(this.mOverlayContext);
        // The touch handler receives the panel present now, which may be null for preview sources.
        // A later swap in recreateTitleAndSeekBar does not update it.
        playerViewTouchHandler.setEventInput(this.mSeekBarPanel);
        ((GalaPlayerView) this.mOverlayContext.getRootView()).setPlayerViewTouchHandler(playerViewTouchHandler);
        AppMethodBeat.o(42392);
    }

    private void initBuffering() {
        AppMethodBeat.i(42402);
        this.mBufferingOverlay = new BufferingOverlay(this.mOverlayContext);
        // The buffer hint overlay is created in the constructor, so it exists here and can receive
        // the buffering overlay.
        this.mBufferHintOverlay.setBufferingOverlay(this.mBufferingOverlay);
        AppMethodBeat.o(42402);
    }

    private void initMenuOverlay() {
        AppMethodBeat.i(42407);
        // Gets mBitStreamHelper, which is set only if doBootLoadFinishedNec has already run. The
        // menu is then attached to the existing panel, if any.
        this.mMenuOverlay = new MenuOverlay((GalaPlayerView) this.mOverlayContext.getRootView(), this.mOverlayContext, this.mBitStreamHelper);
        BaseOverlayPanel baseOverlayPanel = this.mSeekBarPanel;
        if (baseOverlayPanel != null) {
            baseOverlayPanel.setMenuOverlay(this.mMenuOverlay);
        }
        AppMethodBeat.o(42407);
    }

    private void initAdOverlay() {
        AppMethodBeat.i(42412);
        this.mInteractAdOverlay = new InteractAdOverlay(this.mOverlayContext);
        AppMethodBeat.o(42412);
    }

    private void initTipOverlay() {
        AppMethodBeat.i(42420);
        this.mCommonTipOverlay = new CommonTipOverlay(this.mOverlayContext);
        this.mBottomTipOverlay = new BottomTipOverlay(this.mOverlayContext);
        AppMethodBeat.o(42420);
    }

    private void initVideoInfoOverlay() {
        AppMethodBeat.i(42433);
        // A short-video source gets the short info overlay, and an immersive carousel gets the
        // carousel one. Other types leave the field null. Both receive the loading overlay chosen
        // earlier, which may itself be null.
        if (SourceTypes.isShortVideo(this.mSourceType)) {
            this.mVideoInfoOverlay = new ShortVideoInfoOverlay(this.mOverlayContext, this.mShortVideoLoadingOverlay);
        } else if (SourceTypes.isImmersiveCarousel(this.mSourceType)) {
            this.mVideoInfoOverlay = new CarouselVideoInfoOverlay(this.mOverlayContext, this.mShortVideoLoadingOverlay);
        }
        AppMethodBeat.o(42433);
    }

    private void initSmallWindowTipsOverlay() {
        AppMethodBeat.i(42445);
        if (this.mOverlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_smallwindow_tips", false)) {
            this.mSmallWindowTipsOverlay = new SmallWindowTipsOverlay(this.mOverlayContext, (GalaPlayerView) this.mOverlayContext.getRootView());
        }
        AppMethodBeat.o(42445);
    }

    private void initFullScreenRecommendOverlay() {
        AppMethodBeat.i(42457);
        this.mFullScreenRecommendOverlay = new FullScreenRecommendOverlay(this.mOverlayContext);
        this.mFullScreenRecommendOverlay.setSpecialEventListener(this.mSpecialEventListener);
        AppMethodBeat.o(42457);
    }

    private void initAIRecognize(PlayParams playParams) {
        AppMethodBeat.i(42466);
        // Built only when the source supports AI recognition, which the caller checks, and
        // enable_ai_recognize is on. It then listens to this presenter's overlay event observable.
        if (getPlayerFeature().getBoolean("enable_ai_recognize")) {
            this.mAIGenerator = new AIRecognizeGenerator(this.mContext, this.mOverlayContext, playParams, (GalaPlayerView) this.mOverlayContext.getRootView(), this.mPingBackSender, this.mMultiEventPlayer, this.mSpecialEventListener);
            this.mOnOverlayEventObservable.addListener(this.mAIGenerator);
        }
        AppMethodBeat.o(42466);
    }

    private void initMicroSeekBar() {
        AppMethodBeat.i(42475);
        // The micro seek bar is built only when it is not disabled and neither immersive style
        // applies. For example, an immersive short-video config alone is enough to skip it. When
        // built, it follows progress through the progress updater.
        boolean isShortVideoImmersive = this.mOverlayContext.getConfigProvider().isShortVideoImmersive();
        boolean isNewImmersive = getPlayerFeature().getBoolean("enable_immersive_detail_page_style");
        if (!getPlayerFeature().getBoolean("disable_micro_progress_bar") && !isShortVideoImmersive && !isNewImmersive) {
            this.mMicroSeekBarOverlay = new MicroSeekBarOverlay(this.mOverlayContext);
            this.mProgressUpdater.getProgressObservable().addListener(this.mMicroSeekBarOverlay);
        }
        AppMethodBeat.o(42475);
    }

    private void initTitleAndSeekBarOverlay() {
        AppMethodBeat.i(42486);
        this.mTitleAndSeekBarOverlay = new TitleAndSeekBarOverlay(this.mOverlayContext);
        IVideo switchVideo = this.mOverlayContext.getVideoProvider().getCurrent();
        // Type 1 (interactive) is chosen only when the current video is interactive and the player
        // supports its interact features; otherwise type 0. This is the same rule that
        // onVideoChanged applies later.
        int seekBarType = DataUtils.isInteractVideo(switchVideo) && this.mOverlayContext.getPlayerManager().isInteractFeaturesSupported(switchVideo.getInteractFeatures()) ? 1 : 0;
        recreateTitleAndSeekBar(seekBarType, "initTitleAndSeekBarOverlay");
        AppMethodBeat.o(42486);
    }

    private void initVoiceReporter() {
        AppMethodBeat.i(42499);
        // The reporter needs HomeaiVoice module support and a source other than the three preview
        // types. It is hooked to the panel's seek events here if a panel already exists. Otherwise
        // recreateTitleAndSeekBar hooks it to each panel it builds.
        if (ModuleConfig.isSupportHomeaiVoice() && this.mSourceType != SourceType.PERSONALIZE_TAB && this.mSourceType != SourceType.FOCUSED_PREVIEW_SCALE && this.mSourceType != SourceType.THEATER_BACKGROUND_CARD) {
            this.mDVBVoiceReporter = new OverlayController(this.mOverlayContext);
            BaseOverlayPanel baseOverlayPanel = this.mSeekBarPanel;
            if (baseOverlayPanel != null) {
                baseOverlayPanel.getSeekObservable().addListener(this.mDVBVoiceReporter);
            }
        }
        AppMethodBeat.o(42499);
    }

    private void initFeatureTipOverlay() {
        AppMethodBeat.i(42526);
        // With support_short2feature_tip off, nothing happens. Otherwise the tip overlay is
        // created once and added as a progress listener on each call.
        if (!getPlayerFeature().getBoolean("support_short2feature_tip")) {
            AppMethodBeat.o(42526);
        } else if (this.mFeatureTipOverlay != null) {
            PlayerCommonContext playerCommonContext = this.mProgressUpdater;
            if (playerCommonContext != null) {
                playerCommonContext.getProgressObservable().addListener(this.mFeatureTipOverlay);
            }
            AppMethodBeat.o(42526);
        } else {
            this.mFeatureTipOverlay = new FeatureTipOverlay(this.mOverlayContext, (GalaPlayerView) this.mOverlayContext.getRootView());
            PlayerCommonContext progressUpdater = this.mProgressUpdater;
            if (progressUpdater != null) {
                progressUpdater.getProgressObservable().addListener(this.mFeatureTipOverlay);
            }
            AppMethodBeat.o(42526);
        }
    }

    private void initBitStreamIntroOverlay() {
        AppMethodBeat.i(42538);
        this.mBitStreamIntroOverlay = new BitStreamIntroOverlay(this.mOverlayContext);
        AppMethodBeat.o(42538);
    }

    private void initIVOSOverLay() {
        AppMethodBeat.i(42550);
        // The IVOS data model is registered before the two IVOS overlays are built. The watermark
        // model is kept in a field so onRelease can release it.
        IVOSDataModel ivosDataModel = new IVOSDataModel(this.mOverlayContext);
        this.mOverlayContext.addDataModel(IVOSDataModel.class, ivosDataModel);
        this.mIVOSOverLay = new IVOSOverlay(this.mOverlayContext, (GalaPlayerView) this.mOverlayContext.getRootView());
        this.mIVOSHalfH5Overlay = new IVOSHalfH5Overlay(this.mOverlayContext, (GalaPlayerView) this.mOverlayContext.getRootView());
        this.mIVOSWaterMarkDataModel = new IVOSWaterMarkDataModel(this.mOverlayContext);
        AppMethodBeat.o(42550);
    }

    private void initErrorFilter() {
        AppMethodBeat.i(42564);
        // Only immersive carousel sources install a filter. A non-null filter lets ErrorHelper
        // stop error handling for a video whenever it returns true.
        if (SourceTypes.isImmersiveCarousel(this.mSourceType)) {
            this.mErrorFilter = new BiFilter<IVideo, ISdkError>() {
                @Override
                public boolean shouldInterruptError(IVideo video, ISdkError error) {
                    AppMethodBeat.i(73811);
                    // Returns true, meaning the error is not handled, only for carousel animation
                    // videos. Errors on any other video in the carousel pass through to normal
                    // handling.
                    if (DataUtils.isImmersiveCarouselAnimationVideo(video)) {
                        LogUtils.i(VodPresenter.this.TAG, "mErrorFilter.test() : video isImmersiveCarouselAnimationVideo , interrupt error handle, return true .");
                        AppMethodBeat.o(73811);
                        return true;
                    }
                    AppMethodBeat.o(73811);
                    return false;
                }
            };
        } else {
            this.mErrorFilter = null;
        }
        AppMethodBeat.o(42564);
    }

    private void initErrorMiddlePageOverlay() {
        AppMethodBeat.i(42577);
        // The VIP and concurrent-play interceptor overlays are built for the four short-video
        // types and for immersive carousel, but not for SHORT_TO_FEATURE.
        switch (this.mSourceType) {
            case UPLOADER_DETAIL:
            case SHORT_RELATED:
            case SHORT_MIX:
            case SHORT_THEME:
            case IMMERSIVE_CAROUSEL:
                this.mImmersiveVipInterceptorOverlay = new ImmersiveVipInterceptorOverlay(this.mOverlayContext);
                this.mImmersiveConcurrentInterceptorOverlay = new ImmersiveConcurrentInterceptorOverlay(this.mOverlayContext);
                break;
        }
        AppMethodBeat.o(42577);
    }

    @Override
    public void setOnMultiScreenStateChangeListener(PlayerEventListener listener) {
        AppMethodBeat.i(42585);
        LogUtils.d(this.TAG, "setOnMultiScreenStateChangeListener(", listener, ")");
        this.mMultiScreenStateChangeListener = listener;
        BitStreamHelper bitStreamHelper = this.mBitStreamHelper;
        if (bitStreamHelper != null) {
            bitStreamHelper.setPlayer(this.mMultiScreenStateChangeListener);
        }
        AppMethodBeat.o(42585);
    }

    @Override
    public void switchBitStream(ILevelBitStream targetBitStream, boolean isForce) {
        AppMethodBeat.i(42593);
        LogUtils.d(this.TAG, "switchBitStream targetBitStream=", targetBitStream, " forceSwitch=", Boolean.valueOf(isForce));
        BitStreamHelper bitStreamHelper = this.mBitStreamHelper;
        if (bitStreamHelper != null) {
            bitStreamHelper.switchBitStream(targetBitStream, 12, isForce, false, false);
        }
        AppMethodBeat.o(42593);
    }

    @Override
    public boolean setPlayRate(int rate) {
        AppMethodBeat.i(42609);
        boolean result = this.mOnUserChangeSpeedListener.accept(rate);
        AppMethodBeat.o(42609);
        return result;
    }

    @Override
    public boolean setLanguageId(String languageId) {
        AppMethodBeat.i(42619);
        if (this.mBitStreamHelper == null) {
            LogUtils.e(this.TAG, "setLanguageId languageId=", languageId, " but mBitStreamHelper is null");
            AppMethodBeat.o(42619);
            return false;
        }
        LogUtils.i(this.TAG, "setLanguageId languageId=", languageId);
        boolean result = this.mBitStreamHelper.switchLanguage(languageId);
        AppMethodBeat.o(42619);
        return result;
    }

    @Override
    public boolean switchAudioType(int audioType) {
        AppMethodBeat.i(42651);
        if (this.mBitStreamHelper == null) {
            LogUtils.e(this.TAG, "switchAudioType audioType=", Integer.valueOf(audioType), " but mBitStreamHelper is null");
            AppMethodBeat.o(42651);
            return false;
        }
        LogUtils.i(this.TAG, "switchAudioType audioType=", Integer.valueOf(audioType));
        boolean result = this.mBitStreamHelper.switchAudioType(audioType);
        AppMethodBeat.o(42651);
        return result;
    }

    @Override
    protected void onRelease() {
        AppMethodBeat.i(42664);
        LogUtils.i(this.TAG, "releasePlayer start");
        MenuOverlay menuOverlay = this.mMenuOverlay;
        if (menuOverlay != null) {
            menuOverlay.release();
        }
        TitleAndSeekBarOverlay titleAndSeekBarOverlay = this.mTitleAndSeekBarOverlay;
        if (titleAndSeekBarOverlay != null) {
            titleAndSeekBarOverlay.release();
        }
        TitlePanel titlePanel = this.mTitlePanel;
        if (titlePanel != null) {
            titlePanel.release();
        }
        BaseOverlayPanel baseOverlayPanel = this.mSeekBarPanel;
        if (baseOverlayPanel != null) {
            // The seek bar panel is released through releaseOuter with a reason string, the same
            // call recreateTitleAndSeekBar uses when it swaps panels.
            baseOverlayPanel.releaseOuter("onRelease()");
        }
        ErrorHelper errorHelper = this.mErrorHelper;
        if (errorHelper != null) {
            errorHelper.release();
            this.mErrorHelper = null;
        }
        PlayerCommonContext playerCommonContext = this.mProgressUpdater;
        if (playerCommonContext != null) {
            playerCommonContext.release();
        }
        InteractBlockOverlay interactBlockOverlay = this.mInteractBlockOverlay;
        if (interactBlockOverlay != null) {
            interactBlockOverlay.release();
        }
        // Clears the process-wide MessageCenter singleton, so pending messages from this player do
        // not outlive it.
        MessageCenter.getInstance().clear();
        TipView tipView = this.mMessageReminder;
        if (tipView != null) {
            tipView.clearTip();
        }
        CommonTipOverlay commonTipOverlay = this.mCommonTipOverlay;
        if (commonTipOverlay != null) {
            commonTipOverlay.release();
        }
        BottomTipOverlay bottomTipOverlay = this.mBottomTipOverlay;
        if (bottomTipOverlay != null) {
            bottomTipOverlay.release();
        }
        SmallWindowTipsOverlay smallWindowTipsOverlay = this.mSmallWindowTipsOverlay;
        if (smallWindowTipsOverlay != null) {
            smallWindowTipsOverlay.release();
        }
        InteractStoryLineOverlay interactStoryLineOverlay = this.mInteractStoryLineOverlay;
        if (interactStoryLineOverlay != null) {
            interactStoryLineOverlay.release();
            this.mInteractStoryLineOverlay = null;
        }
        // The buffer hint overlay is created in the constructor, so it is released here without a
        // null check and then set to null.
        this.mBufferHintOverlay.release();
        this.mBufferHintOverlay = null;
        FreeToPayCheck freeToPayCheck = this.mFreeToPayCheck;
        if (freeToPayCheck != null) {
            freeToPayCheck.release();
            this.mFreeToPayCheck = null;
        }
        VipBuyCheckOperator vipBuyCheckOperator = this.mVipBuyCheckOperator;
        if (vipBuyCheckOperator != null) {
            vipBuyCheckOperator.release();
            this.mVipBuyCheckOperator = null;
        }
        FreeToPayCheckOperator freeToPayCheckOperator = this.mFreeToPayCheckOperator;
        if (freeToPayCheckOperator != null) {
            freeToPayCheckOperator.release();
            this.mFreeToPayCheckOperator = null;
        }
        IVOSWaterMarkDataModel ivosWaterMarkDataModel = this.mIVOSWaterMarkDataModel;
        if (ivosWaterMarkDataModel != null) {
            ivosWaterMarkDataModel.release();
            this.mIVOSWaterMarkDataModel = null;
        }
        LoginOverlay loginOverlay = this.mLoginOverlay;
        if (loginOverlay != null) {
            loginOverlay.release();
            this.mLoginOverlay = null;
        }
        ConcurrentOverlay concurrentOverlay = this.mConcurrentOverlay;
        if (concurrentOverlay != null) {
            concurrentOverlay.release();
            this.mConcurrentOverlay = null;
        }
        BitStreamChangeOverlay bitStreamChangeOverlay = this.mBitstreamChangOverlay;
        if (bitStreamChangeOverlay != null) {
            bitStreamChangeOverlay.release();
        }
        DolbyIconOverlay dolbyIconOverlay = this.mDolbyIconOverlay;
        if (dolbyIconOverlay != null) {
            dolbyIconOverlay.release();
        }
        ImaxIconOverlay imaxIconOverlay = this.mImaxIconOverlay;
        if (imaxIconOverlay != null) {
            imaxIconOverlay.release();
        }
        AbsImmersivePlayLoadingOverlay absImmersivePlayLoadingOverlay = this.mShortVideoLoadingOverlay;
        if (absImmersivePlayLoadingOverlay != null) {
            absImmersivePlayLoadingOverlay.release();
            this.mShortVideoLoadingOverlay = null;
        }
        BitStreamHelper bitStreamHelper = this.mBitStreamHelper;
        if (bitStreamHelper != null) {
            bitStreamHelper.release();
            this.mBitStreamHelper = null;
        }
        StarDiamondTicketController starDiamondTicketController = this.mStarDiamondTicketController;
        if (starDiamondTicketController != null) {
            starDiamondTicketController.release();
        }
        CommonSinglePayDataManager commonSinglePayDataManager = this.mCommonSinglePayDataManager;
        if (commonSinglePayDataManager != null) {
            commonSinglePayDataManager.release();
        }
        AbsVideoInfoOverlay videoInfoOverlay = this.mVideoInfoOverlay;
        if (videoInfoOverlay != null) {
            videoInfoOverlay.release();
        }
        FeedAdInfoProcessor feedAdInfoProcessor = this.mFeedAdInfoProcessor;
        if (feedAdInfoProcessor != null) {
            feedAdInfoProcessor.release();
        }
        ErrorPanelOverlay errorPanelOverlay = this.mErrorPanelOverlay;
        if (errorPanelOverlay != null) {
            errorPanelOverlay.release();
        }
        DanmakuController danmakuController = this.mDanmakuController;
        if (danmakuController != null) {
            danmakuController.release();
        }
        VipMarketingSubViewController vipMarketingSubViewController = this.mVipMarketingSubViewController;
        if (vipMarketingSubViewController != null) {
            vipMarketingSubViewController.release();
            this.mVipMarketingSubViewController = null;
        }
        LogUtils.i(this.TAG, "releasePlayer end");
        AppMethodBeat.o(42664);
    }

    @Override
    public void onErrorClicked() {
        // Forwards the click only when an ErrorHelper exists. Sources without one, or a released
        // presenter, ignore it.
        AppMethodBeat.i(42679);
        ErrorHelper errorHelper = this.mErrorHelper;
        if (errorHelper != null) {
            errorHelper.onErrorClicked();
        }
        AppMethodBeat.o(42679);
    }

    @Override
    public void clearError() {
        // No-op when no ErrorHelper exists, as for preview source types or after onRelease.
        AppMethodBeat.i(42691);
        ErrorHelper errorHelper = this.mErrorHelper;
        if (errorHelper != null) {
            errorHelper.clearError();
        }
        AppMethodBeat.o(42691);
    }

    @Override
    public ISdkError getSdkError() {
        AppMethodBeat.i(42705);
        ISdkError iSdkError = null;
        ErrorHelper errorHelper = this.mErrorHelper;
        if (errorHelper != null) {
            iSdkError = errorHelper.getSdkError();
        }
        AppMethodBeat.o(42705);
        return iSdkError;
    }

    // seekBarType 1 uses the interactive seek bar, 0 the common one
    private void recreateTitleAndSeekBar(int seekBarType, String callFrom) {
        boolean seekBarTypeChange;
        AppMethodBeat.i(42719);
        // A swap is needed only when the current panel is of the other kind. For example, a
        // CommonSeekBarPanel with type 1 gives a change, while an InteractSeekBarPanel with type
        // 1, or a null panel, gives none. A null panel is still filled by the creation branch
        // below.
        boolean isNeedCreateInteract = (this.mSeekBarPanel instanceof CommonSeekBarPanel) && seekBarType == 1;
        boolean isNeedCreateCommon = (this.mSeekBarPanel instanceof InteractSeekBarPanel) && seekBarType == 0;
        if (isNeedCreateInteract || isNeedCreateCommon) {
            seekBarTypeChange = true;
        } else {
            seekBarTypeChange = false;
        }
        LogUtils.d(this.TAG, "recreateTitleAndSeekBar() ,seekBarType=", Integer.valueOf(seekBarType), " seekBarTypeChange=", Boolean.valueOf(seekBarTypeChange), " callFrom=", callFrom);
        // Without a title and seek bar overlay, as before createOverlays or for source types that
        // skip it, the whole method does nothing.
        if (this.mTitleAndSeekBarOverlay != null) {
            // The old panel is detached before it is dropped: it is released, its seek listeners
            // are cleared and it is removed from progress updates. This stops it from receiving
            // events after its replacement appears.
            if (this.mSeekBarPanel != null && seekBarTypeChange) {
                this.mSeekBarPanel.releaseOuter("recreateTitleAndSeekBar()");
                this.mSeekBarPanel.getSeekObservable().clear();
                PlayerCommonContext playerCommonContext = this.mProgressUpdater;
                if (playerCommonContext != null) {
                    playerCommonContext.getProgressObservable().removeListener(this.mSeekBarPanel);
                }
                this.mSeekBarPanel = null;
            }
            // The title panel is built once and reused across every panel swap.
            if (this.mTitlePanel == null) {
                this.mTitlePanel = new TitlePanel(this.mContext, (GalaPlayerView) this.mOverlayContext.getRootView(), this.mOverlayContext, this.mWindowZoomRatio, this.mTitleAndSeekBarOverlay);
            }
            if (this.mSeekBarPanel == null) {
                if (seekBarType == 1) {
                    this.mSeekBarPanel = new InteractSeekBarPanel(this.mContext, (GalaPlayerView) this.mOverlayContext.getRootView(), this.mOverlayContext, this.mTitleAndSeekBarOverlay);
                } else {
                    this.mSeekBarPanel = new CommonSeekBarPanel(this.mContext, (GalaPlayerView) this.mOverlayContext.getRootView(), this.mOverlayContext, this.mTitleAndSeekBarOverlay);
                }
                // Each new panel listens to its own seek events first. The voice reporter, user
                // seek handler, pingback sender and progress updater are added after it. The scene
                // provider, multi-event helper and open-view controller are pointed at the new
                // panel.
                this.mSeekBarPanel.getSeekObservable().addListener(this.mSeekBarPanel);
                if (this.mDVBVoiceReporter != null) {
                    this.mSeekBarPanel.getSeekObservable().addListener(this.mDVBVoiceReporter);
                }
                PlayerCommonContext progressUpdater = this.mProgressUpdater;
                if (progressUpdater != null) {
                    progressUpdater.getProgressObservable().addListener(this.mSeekBarPanel);
                }
                MenuOverlay menuOverlay = this.mMenuOverlay;
                if (menuOverlay != null) {
                    this.mSeekBarPanel.setMenuOverlay(menuOverlay);
                }
                // A fresh UserSeekHandler is made for each new panel, and only that panel's seek
                // observable refers to it.
                this.mSeekBarPanel.getSeekObservable().addListener(new UserSeekHandler(this.mOverlayContext));
                this.mSeekBarPanel.getSeekObservable().addListener(this.mPingBackSender);
                if (this.mPlayerSceneProvider != null) {
                    this.mPlayerSceneProvider.onEventInput(this.mSeekBarPanel);
                }
                if (this.mMultiEventHelper != null && this.mMultiEventHelper instanceof MultiEventHelper) {
                    ((MultiEventHelper) this.mMultiEventHelper).setSeekBarPanel(this.mSeekBarPanel);
                }
                this.mSeekBarPanel.setUserPlayPauseListener(this.mUserPlayPauseListener);
                this.mOpenViewController.setEventInput(this.mSeekBarPanel);
                this.mSeekBarPanel.getSeekObservable().addListener(this.mProgressUpdater);
            }
            // Runs on every call, with or without a swap, so the overlay always shows the current
            // title panel and seek bar panel.
            this.mTitleAndSeekBarOverlay.setSubLayer(this.mTitlePanel, this.mSeekBarPanel);
            // Seek preview needs enable_seek_preview, which defaults to true, and device support.
            // The controller is made once and then re-pointed at the current panel on each call.
            if (getPlayerFeature().getBoolean("enable_seek_preview", true) && FunctionModeTool.get().isSupportSeekPreview()) {
                if (this.mSeekPreviewController == null) {
                    this.mSeekPreviewController = new SeekPreviewController(this.mOverlayContext, this.mSeekBarPanel);
                }
                this.mSeekPreviewController.setOverlayController(this.mSeekBarPanel);
            }
        }
        AppMethodBeat.o(42719);
    }

    private boolean setRateDealResult(int rate) {
        AppMethodBeat.i(42730);
        // Asks the player to apply the rate. The tip reminder always shows the outcome, even when
        // the returned info is null.
        IPlayRateInfo info = this.mOverlayContext.getPlayerManager().setRate(rate);
        this.mMessageReminder.showPlayRateTip(info, rate);
        // Success requires non-null info with an unsupported type of 0. For example, a null info,
        // or one with type 1, gives false.
        boolean isSetRateSuccess = info != null && info.unSupportedType() == 0;
        LogUtils.d(this.TAG, "isSetRateSuccess=", Boolean.valueOf(isSetRateSuccess));
        AppMethodBeat.o(42730);
        return isSetRateSuccess;
    }

    private void initDataReportOperator() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
