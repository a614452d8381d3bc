/*
 * Decides which player tips to request, discard or update for the current video, driven by player
 * events, data-model listeners and the bit-stream callbacks of its presenter role. The receivers,
 * listeners and hooks registered in the constructor record facts into gate flags and cached data,
 * then call check methods. Each check returns early while an input it needs is missing, so
 * whichever input arrives last makes the real decision: it either requests a tip type from the
 * TipSelector, with a listener that builds the tip, or discards that type. First start runs
 * checkAllTips, and stop, completion or error call reset2 to clear per-video state. Bit-stream,
 * rate, lag and play-next tips bypass the selector and go straight to CommonTipSendHelper or
 * BottomTipSendHelper, with TipCallback objects that count shows, send pingbacks and, in
 * onTipHidden, switch streams or open the cashier or verify flow.
 */
package com.norlelor.video.app.player.business.tip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.base.data.ContentBuyFetcher;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketContentBuyListener;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketDataModel;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketUtils;
import com.norlelor.video.app.player.business.common.AdaptiveStreamDataModel;
import com.norlelor.video.app.player.business.common.BasePresenter;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamChangeOverlay;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemData;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuOverlay;
import com.norlelor.video.app.player.business.controller.pingback.TipPingbackSender;
import com.norlelor.video.app.player.business.tip.TipBuilder;
import com.norlelor.video.app.player.business.tip.TipDispatcher;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingDataModel;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingReadyListener;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuDataHelper;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketDataModel;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketInfo;
import com.norlelor.video.app.player.business.stardiamondticket.StarDiamondTicketUtils;
import com.norlelor.video.app.player.business.tip.TipSelector.TipSelectorListener;
import com.norlelor.video.app.player.business.tip.data.TipDataFactory.TipType;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.business.tip.utils.purchase.PurchaseTipHelper;
import com.norlelor.video.app.player.business.tip.utils.purchase.PurchaseTipHelper.PreviewTipUiData;
import com.norlelor.video.app.player.business.tip.utils.tipcount.TipItem;
import com.norlelor.video.app.player.business.tip.utils.tipcount.TipTextHelper;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnAbsSuggestLevelBitStreamEvent;
import com.norlelor.video.app.player.framework.event.OnAdInfoEvent;
import com.norlelor.video.app.player.framework.event.OnHeadTailInfoEvent;
import com.norlelor.video.app.player.framework.event.OnInteractBlockPlayEvent;
import com.norlelor.video.app.player.framework.event.OnMixViewSceneInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPreviewInfoEvent;
import com.norlelor.video.app.player.framework.event.OnSkipHeadAndTailEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.purchase.PurchaseController;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyController;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.app.player.utils.AppVersionHelper;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.LimitedFreeUtils;
import com.norlelor.video.app.player.utils.PlayNextTipChecker;
import com.norlelor.video.app.player.utils.PlayerDataUtils;
import com.norlelor.video.app.player.utils.PlayerLabCache;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo;
import com.norlelor.video.lib.share.detail.data.response.ContentAuthInfo;
import com.norlelor.video.lib.share.detail.data.response.ContentbuyInfo;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.norlelor.video.player.feature.airecognize.manager.AiRecognizeManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the BasePresenter that receives bit-stream selected, changing and changed callbacks,
 * and as the TipView those presenters call for bit-stream menu, VIP and rate tips. Every
 * bit-stream callback is forwarded to delegateListener before any tip work is done here.
 */
public class TipMessageReminder implements BasePresenter, TipView {
    /**
     * The identity hash in the tag lets log lines from two live instances be told apart.
     */
    private final String TAG = ("Player/TipMessageReminder@" + Integer.toHexString(hashCode()));
    /**
     * Loaded once from the profile's source id. Each tip-count check looks up one item in it by a
     * numeric index and then tests a string key against that item.
     */
    private final List<TipItem> tipCountList;
    /**
     * Every check method resolves its tip types through this selector. The listener passed with
     * requestSendTip is the code that actually builds and sends the tip.
     */
    private final TipSelector tipChecker;
    /**
     * Gate flags: each one records that a single asynchronous input has arrived for the current
     * video. Checks that need several inputs return early until all of their flags are true, and
     * reset2 puts every flag back to its waiting value so the next video waits again.
     */
    private boolean isFirstStartCalled;
    /**
     * Starts true so that only the first OnPreviewInfoEvent of a video is kept and acted on;
     * reset2 sets it back to true.
     */
    private boolean isFirstOnPreviewInfo = true;
    private boolean isAllPlaylistReady;
    /**
     * True until the first onLevelBitStreamSelected of a video. That call runs the bit-stream
     * dependent checks once and sets isBitStreamSelectCalled.
     */
    private boolean isFirstBitStreamSelected = true;
    private boolean isBitStreamSelectCalled;
    private boolean isMixViewSceneInfoCalled;
    private boolean isCloudTicketDataResultCalled;
    private boolean isMarketingDataResultCalled;
    private boolean isStarDiamondTicketCalled;
    /**
     * Set by ad info events with codes 600 and 800. checkSkipAdTip needs hasFrontAd to be false,
     * and it accepts needSkipAdTip in place of the video being a VIP video.
     */
    private boolean needSkipAdTip;
    private boolean hasFrontAd;
    /**
     * Marketing items delivered by InteractiveMarketingDataModel for the preview, prevue and
     * limited-free tips. The tips' click handlers also pass them to the cashier.
     */
    private InteractiveMarketingData previewMarketingData;
    private InteractiveMarketingData prevueMarketingData;
    private InteractiveMarketingData limitedFreeMarketingData;
    /**
     * Kept from the first preview info event of a video; checkDiamondTheatreFreeWatchTip reads its
     * preview type and its video right tip type.
     */
    private OnPreviewInfoEvent previewInfoEvent;
    /**
     * Flipped by interact block play events. Most checks drop their tip while it is true, and
     * reset2 leaves it unchanged.
     */
    private boolean isFromInsertVideo;
    private boolean isFullScreen;
    /**
     * Set by the first clearTip call. The player-state receiver returns at once while it is true,
     * so neither checkAllTips nor reset2 runs after release.
     */
    private boolean isReleased;
    /**
     * Non-null only between restartPlayNextTip and stopPlayNextTip. The head/tail info receiver
     * reads it so that it restarts a checker only when one is already running.
     */
    private PlayNextTipChecker playNextTipChecker;
    /**
     * The guide chosen by checkCommonGuideGroup, read later by the GUIDE_COMMON_GROUP listener
     * when the selector sends that type.
     */
    private TipType commonGuideTipType;
    /**
     * Set only by the listeners of the cloud ticket use, common preview and prevue tips. The seek
     * listener does nothing while it, currentIconTextPair or currentIconTextPairHelper is null.
     */
    private TipType currentTipType;
    /**
     * The style returned when a purchase tip was sent; it is re-sent as-is when playback is not
     * near the end. The helper is a separate TipStyleA built from it, and it carries the countdown
     * text.
     */
    private TipStyleA currentIconTextPair;
    private TipStyleA currentIconTextPairHelper;
    /**
     * Send results of the prevue and common preview tips. Their show callbacks read
     * canShowMemberBenefitsIconText, and their click callbacks read marketingData.
     */
    private PreviewTipUiData prevueVipPurchaseTip;
    private PreviewTipUiData commonPreviewPurchaseTip;

    /**
     * Found by check1080LoginOrChangeTip as the first definition-5, control-type-1 stream whose br
     * list contains 300. Only reset2 clears it, and the change-to-1080PH click switches to it.
     */
    private ILevelBitStream stream1080High;
    /**
     * Set when the strong inspection tip for the audio stream is clicked. checkDolbyDisableTip
     * consumes it once and sets it back to false.
     */
    private boolean canShowDolbyDisableTip;
    /**
     * True while the seek listener last found the position within 20000 of the countdown end. It
     * lets the listener restore the original tip text exactly once after seeking back out of that
     * window.
     */
    private boolean isNearEnd;
    /**
     * Per-video guards so that the 20-second icon-hide task is scheduled only the first time each
     * purchase tip shows; reset2 clears both.
     */
    private boolean hasPreviewTipShown;
    private boolean hasPrevueTipShown;
    /**
     * The latest lag tip action. onLevelBitStreamChanged removes it from mainHandler, so its
     * 20-second timeout toast is cancelled once a stream change completes.
     */
    private Runnable bitStreamTimeoutTask;
    /**
     * Set by initStartBitStream when the 1080 stream it picked needs inspection. The first
     * bit-stream selection that follows treats the stream as needing inspection, and both
     * checkNeedInspectBitStreamStartTip and onLevelBitStreamChanged clear the flag.
     */
    private boolean needInspectBitStream;
    /**
     * The duration seen at the first selection or at the last change. A different duration on a
     * later change restarts the play-next checker, because its range is derived from the end time.
     */
    private long lastBitStreamDuration;

    /**
     * Recorded by onLevelBitStreamChanging when both ends of the change are known. A changing type
     * of 5 suppresses the change tips in onLevelBitStreamChanged, and in that case
     * changingToBitStream keeps its previous target.
     */
    private int bitStreamChangingType;
    private ILevelBitStream changingToBitStream;
    /**
     * Set only by an ad-started event flagged as first start. The seek listener and the
     * benefit-stream branch of onLevelBitStreamChanged read it.
     */
    private IVideo currentVideo;

    private final Context context;
    private final PlayerSettings playerProfile;
    private final SourceType sourceType;
    private final IVideoProvider videoProvider;
    private final IPlayerManager playerManager;
    private final ProgressDataModel progressDataModel;
    private final AdaptiveStreamDataModel adaptiveStreamDataModel;
    private final CloudTicketDataModel cloudTicketDataModel;
    private final StarDiamondTicketDataModel starDiamondTicketDataModel;
    /**
     * Supplied through setTipListener; every stream switch triggered by a tip goes through it.
     */
    private BitStreamHelper bitStreamController;
    private PurchaseController purchaseController;
    private VerifyController verifyController;
    /**
     * Presenter set by bindPresenter; the three bit-stream callbacks reach it before this class
     * reacts to them.
     */
    private BasePresenter delegateListener;
    private final OverlayContext overlayContext;
    /**
     * Bound to the main looper. All delayed work (lag timeout toasts and icon-hide tasks) is
     * posted here, so reset2 and clearTip can cancel it all with one
     * removeCallbacksAndMessages(null) call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps isFullScreen and the OverlayManager full-screen state in step with the player view
     * mode.
     */
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            isFullScreen = (event.getTo() == GalaPlayerViewMode.FULLSCREEN);
            LogUtils.d(TAG, "OnViewModeChangeEvent mIsFullScreen:", Boolean.valueOf(isFullScreen));
            // Every windowed mode also clears the overlay's tips. An unknown mode only turns full
            // screen off and logs a warning.
            switch (event.getTo()) {
                case FULLSCREEN:
                    OverlayManager.getInstance().setFullScreen(true);
                    return;
                case WINDOWED:
                case SCROLL_WINDOWED:
                case INNER_WINDOW:
                    OverlayManager.getInstance().setFullScreen(false);
                    OverlayManager.getInstance().clearTips();
                    return;
                default:
                    OverlayManager.getInstance().setFullScreen(false);
                    LogUtils.w(TAG, "Unknown screen mode ", event.getTo());
                    return;
            }
        }
    };
    /**
     * Routes player states: ad start records the first video and may stop the play-next checker,
     * start runs the first-start checks, and stop, completion or error clear tips and reset
     * per-video state. Other states are ignored.
     */
    private final EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            // Events that arrive after clearTip must not restart checks or reset a released
            // object.
            if (isReleased) {
                return;
            }
            switch (event.getState()) {
                case ON_AD_STARTED:
                    onAdStarted(event.getVideo(), event.getAdType(), event.isFirstStart());
                    return;
                case ON_STARTED:
                    handlePlayerState(event);
                    return;
                case ON_STOPPED:
                case ON_COMPLETED:
                case ON_ERROR:
                    // Tips are cleared before reset2, so nothing from the finished video stays on
                    // screen while the flags start waiting for the next video.
                    OverlayManager.getInstance().clearTips();
                    reset2();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Ad info codes: 301 sends the middle-ad-ready bottom tip, and 600 and 800 set the flags that
     * checkSkipAdTip reads. Other codes do not change any state.
     */
    private final EventReceiver<OnAdInfoEvent> adInfoReceiver = new EventReceiver<OnAdInfoEvent>() {
        @Override
        public void onReceive(OnAdInfoEvent event) {
            switch (event.getWhat()) {
                case 301:
                    BottomTipSendHelper.sendMiddleAdReadyTip();
                    break;
                case 100:
                    AdItem adItem = (AdItem) event.getExtra();
                    if (adItem.adType == 2 &&
                            adItem.adDeliverType != 4 &&
                            PlayerSdkManager.getInstance().getAccountManager().getVipInvalidReason() == 2) {
                        LogUtils.d(TAG, "sendMiddleAdStartConcurrentTip");
                    }
                    break;
                case 600:
                    needSkipAdTip = true;
                    break;
                case 800:
                    hasFrontAd = true;
                    LogUtils.d(TAG, "sendAdStartConcurrentTip", Integer.valueOf(PlayerSdkManager.getInstance().getAccountManager().getVipInvalidReason()));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The prevue and limited-free checks also wait on isAllPlaylistReady, so this event can be the
     * one that releases them.
     */
    private final EventReceiver<OnPlaylistAllReadyEvent> playlistReadyReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
        @Override
        public void onReceive(OnPlaylistAllReadyEvent event) {
            LogUtils.i(TAG, "OnPlaylistAllReadyEvent isPlaying=", Boolean.valueOf(playerManager.isPlaying()));
            isAllPlaylistReady = true;
            checkPrevueTip();
            checkLimitedFreeTip();
        }
    };

    /**
     * Only the first preview info event per video is kept. It releases the free-watch check and
     * rebuilds the play-next range from the current data.
     */
    private final EventReceiver<OnPreviewInfoEvent> previewInfoReceiver = new EventReceiver<OnPreviewInfoEvent>() {
        @Override
        public void onReceive(OnPreviewInfoEvent event) {
            LogUtils.d(TAG, "onPreviewInfoReady mIsFromInsertVideo=", Boolean.valueOf(isFromInsertVideo),
                    ", mIsFirstOnPreviewInfo=", Boolean.valueOf(isFirstOnPreviewInfo));
            // Later events for the same video are logged and ignored until reset2 sets
            // isFirstOnPreviewInfo back to true.
            if (isFirstOnPreviewInfo) {
                isFirstOnPreviewInfo = false;
                previewInfoEvent = event;
                checkDiamondTheatreFreeWatchTip();
                restartPlayNextTip("OnPreviewInfoEvent");
            }
        }
    };

    /**
     * Skipping the head and tail moves the effective end time, so the play-next range is rebuilt.
     */
    private final EventReceiver<OnSkipHeadAndTailEvent> skipHeadAndTailReceiver = new EventReceiver<OnSkipHeadAndTailEvent>() {
        @Override
        public void onReceive(OnSkipHeadAndTailEvent event) {
            restartPlayNextTip("OnSkipHeadAndTailEvent");
        }
    };
    /**
     * Restarts only when a checker is already running, so head/tail info alone never starts one.
     */
    private final EventReceiver<OnHeadTailInfoEvent> headTailInfoReceiver = new EventReceiver<OnHeadTailInfoEvent>() {
        @Override
        public void onReceive(OnHeadTailInfoEvent event) {
            if (playNextTipChecker != null) {
                restartPlayNextTip("OnHeadTailInfoEvent");
            }
        }
    };

    /**
     * Turning auto-play-next off stops the checker, and turning it on rebuilds it.
     * restartPlayNextTip still applies isNextTipEnable2, which reads isAutoPlayNext again.
     */
    private final PlayerHooks playerHooks = new PlayerHooks() {
        @Override
        public void afterSetAutoPlayNext(boolean isAutoPlayNext) {
            LogUtils.d(TAG, "afterSetAutoPlayNext autoPlayNext= ", Boolean.valueOf(isAutoPlayNext));
            if (!isAutoPlayNext) {
                stopPlayNextTip("afterSetAutoPlayNext");
            } else {
                restartPlayNextTip("afterSetAutoPlayNext");
            }
        }
    };

    /**
     * At block start, an insert video clears isFromInsertVideo; at block end, an insert video sets
     * it. Blocks of other videos leave the flag alone.
     */
    private final EventReceiver<OnInteractBlockPlayEvent> interactBlockPlayReceiver = new EventReceiver<OnInteractBlockPlayEvent>() {
        @Override
        public void onReceive(OnInteractBlockPlayEvent event) {
            if (event.getState() == NormalState.BEGIN) {
                LogUtils.d(TAG, "onPlayBlockPlayStart iVideo=" + event.getVideo());
                if (DataUtils.isInteractInsertVideo(event.getVideo())) {
                    isFromInsertVideo = false;
                    return;
                }
                return;
            }
            LogUtils.d(TAG, "onPlayBlockPlayEnd iVideo=" + event.getVideo());
            if (DataUtils.isInteractInsertVideo(event.getVideo())) {
                isFromInsertVideo = true;
            }
        }
    };
    /**
     * Star point changes decide the just-care-star tip on their own, with no gate flags involved.
     */
    private final EventReceiver<OnStarPointChangedEvent> starPointReceiver = new EventReceiver<OnStarPointChangedEvent>() {
        @Override
        public void onReceive(OnStarPointChangedEvent event) {
            LogUtils.d(TAG, "onReceive ", event);
            handleStarPointChanged(event);
        }
    };

    /**
     * Marks scene info as arrived and re-runs the multi-camera check, which also waits for first
     * start; either event can be the one that releases it.
     */
    EventReceiver<OnMixViewSceneInfoEvent> mixViewSceneReceiver = new EventReceiver<OnMixViewSceneInfoEvent>() {
        @Override
        public void onReceive(OnMixViewSceneInfoEvent event) {
            isMixViewSceneInfoCalled = true;
            checkMultiCameraGuide();
        }
    };

    private final EventReceiver<OnPlayerInfoEvent> playerInfoReceiver = new EventReceiver<OnPlayerInfoEvent>() {
        @Override
        public void onReceive(OnPlayerInfoEvent event) {
            LogUtils.d(TAG, "mOnPlayerInfoEventReceiver ", event);
            event.getWhat();
        }
    };
    /**
     * Handles adaptive-stream suggestions by type: -1 shows a 5000 ms network toast, 0 and 1 offer
     * a lag tip whose click switches to the suggested stream, and 2 removes both lag tips.
     */
    private final EventReceiver<OnAbsSuggestLevelBitStreamEvent> absSuggestReceiver = new EventReceiver<OnAbsSuggestLevelBitStreamEvent>() {
        @Override
        public void onReceive(OnAbsSuggestLevelBitStreamEvent event) {
            // Both flags default to false when the adaptive model is absent, and with both false
            // the lag tips can still show.
            boolean isSupportAbs = false;
            if (adaptiveStreamDataModel != null) {
                isSupportAbs = adaptiveStreamDataModel.isSupported();
            }
            boolean isAbsOpen = false;
            if (adaptiveStreamDataModel != null) {
                isAbsOpen = adaptiveStreamDataModel.isOpened();
            }
            LogUtils.i(TAG, "onReceive OnAbsSuggestLevelBitStreamEvent=", event, " mAdaptiveStreamDataModel=", adaptiveStreamDataModel,
                    " isSupportAbs=", Boolean.valueOf(isSupportAbs), " isAbsOpen=", Boolean.valueOf(isAbsOpen),
                    " mSourceType=", sourceType);
            switch (event.getType()) {
                case -1:
                    OverlayManager.getInstance().showToast(com.gitvvideo.letv.R.string.tip_net_bad_please_check_net, 5000);
                    return;
                case 0:
                case 1:
                    ILevelBitStream bitStream = event.getLevelBitStream();
                    // Lag tips are skipped for live sources, while adaptive streaming is open, and
                    // when no stream is suggested.
                    if (!SourceTypes.isLive(sourceType) && !isAbsOpen && bitStream != null) {
                        BitStreamLagTipAction action = new BitStreamLagTipAction(event.getType(), bitStream);
                        // Kept so that onLevelBitStreamChanged can cancel this action's timeout
                        // after onTipHidden has posted it.
                        bitStreamTimeoutTask = action;
                        // type 1 is a long lag, type 0 a short one
                        if (event.getType() == 1) {
                            CommonTipSendHelper.sendBitstreamLagLongTimeTip(bitStream.getFrontName(), action);
                        } else {
                            String frontName;
                            // When adaptive streaming is supported, the short-lag tip names the
                            // adaptive stream if that stream has a front name; otherwise it names
                            // the suggested stream.
                            if (isSupportAbs && !StringUtils.isEmpty(adaptiveStreamDataModel.getLevelAdaptiveStreamInfo().getFrontName())) {
                                frontName = adaptiveStreamDataModel.getLevelAdaptiveStreamInfo().getFrontName();
                            } else {
                                frontName = bitStream.getFrontName();
                            }
                            LogUtils.d(TAG, "frontName=", frontName);
                            CommonTipSendHelper.sendBitstreamLagShortTimeTip(frontName, action);
                        }
                    }
                    return;
                case 2:
                    CommonTipSendHelper.removeTip(TipType.BITSTREAM_LAG_LONG_TIME);
                    CommonTipSendHelper.removeTip(TipType.BITSTREAM_LAG_SHORT_TIME);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Callback and timeout task for one lag tip. onTipShow stamps the show time and sends show
     * pingbacks. onTipHidden removes both lag tips, sends click pingbacks, arms a 20-second
     * timeout and switches to the suggested stream. run shows the network toast if the timeout was
     * not cancelled by a completed change.
     */
    private class BitStreamLagTipAction implements TipCallback, Runnable {
        private long startShowTimeMillis;
        private int lagType;
        private ILevelBitStream bitStream;

        public BitStreamLagTipAction(int lagType, ILevelBitStream bitStream) {
            this.lagType = lagType;
            this.bitStream = bitStream;
        }

        @Override
        public void onTipShow() {
            LogUtils.i(TAG, "BitStreamLagTipAction onTipShow");
            startShowTimeMillis = System.currentTimeMillis();
            TipPingbackSender.sendBitstreamLagShow(sourceType, lagType, videoProvider.getCurrent());
            TipPingbackSender.showBitstreamLagTip(lagType);
        }

        @Override
        public void onTipHidden() {
            long clickTimeMillis = System.currentTimeMillis();
            CommonTipSendHelper.removeTip(TipType.BITSTREAM_LAG_LONG_TIME);
            CommonTipSendHelper.removeTip(TipType.BITSTREAM_LAG_SHORT_TIME);
            String tm = "";
            // Elapsed time is reported only for long lags. For example, shown at 1000 and hidden
            // at 4500 gives tm "3500", while a short lag sends the empty string.
            if (lagType == 1) {
                tm = String.valueOf(clickTimeMillis - startShowTimeMillis);
            }
            LogUtils.i(TAG, "BitStreamLagTipAction onTipClick lagType=" + lagType, ", clickTimeMillis=", Long.valueOf(clickTimeMillis),
                    ", startShowTimeMillis=", Long.valueOf(startShowTimeMillis), " tm=", tm);
            TipPingbackSender.sendBitstreamLagClick(sourceType, lagType, videoProvider.getCurrent(), tm);
            TipPingbackSender.clickBitstreamLagTip(lagType, tm);
            // Posted before the switch, so a change that completes and reaches
            // onLevelBitStreamChanged removes it. If 20000 ms pass first, run shows the toast.
            mainHandler.postDelayed(this, 20000L);
            // For a short lag, adaptive streaming is turned on in both the model and the player
            // when it is supported but off, and only then is the switch requested.
            if (lagType == 0) {
                boolean isSupportAbs = adaptiveStreamDataModel != null && adaptiveStreamDataModel.isSupported();
                boolean isAbsOpen = adaptiveStreamDataModel != null && adaptiveStreamDataModel.isOpened();
                LogUtils.d(TAG, "BitStreamLagTipAction onTipClick  isSupportAbs=", Boolean.valueOf(isSupportAbs),
                        " isAbsOpen=", Boolean.valueOf(isAbsOpen));
                if (isSupportAbs && !isAbsOpen) {
                    adaptiveStreamDataModel.setOpened(true);
                    overlayContext.getPlayerManager().setEnableAdaptiveBitStream(true);
                }
            }
            bitStreamController.switchBitStream(bitStream, 12, false, true, false);
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "mSwitchBitStreamTimeoutRunnable run");
            OverlayManager.getInstance().showToast(com.gitvvideo.letv.R.string.tip_net_bad_please_check_net, 5000);
        }
    }

    /**
     * Marks marketing data as arrived whatever its type, stores the relevant item and re-runs the
     * matching check: type 1 feeds the preview tip, 3 the prevue tip and 7 the limited-free tip.
     * For types 1 and 3 an empty list keeps the item already stored, which is null after reset2.
     */
    private final InteractiveMarketingReadyListener interactiveMarketingListener = new InteractiveMarketingReadyListener() {
        @Override
        public void onInteractiveMarketingReady(int markType, IVideo video, List<InteractiveMarketingData> listMarketingData) {
            LogUtils.i(TAG, "onInteractiveMarketingReady type:", Integer.valueOf(markType),
                    "; listMarketingData:", listMarketingData);
            isMarketingDataResultCalled = true;
            switch (markType) {
                case 1:
                    if (!ListUtils.isEmpty(listMarketingData)) {
                        previewMarketingData = listMarketingData.get(0);
                    }
                    checkCommonPreviewTip();
                    return;
                case 3:
                    if (!ListUtils.isEmpty(listMarketingData)) {
                        prevueMarketingData = listMarketingData.get(0);
                    }
                    checkPrevueTip();
                    return;
                case 7:
                    // The limited-free item is picked from the whole list by LimitedFreeUtils
                    // rather than taken as the first item.
                    limitedFreeMarketingData = LimitedFreeUtils.findLimitedFreeMarketing(listMarketingData);
                    checkLimitedFreeTip();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * The common preview check only waits for this data to arrive; the ticket info itself is only
     * logged here.
     */
    private final StarDiamondTicketDataModel.OnStarDiamondTicketDataFetchedListener starDiamondTicketListener = new StarDiamondTicketDataModel.OnStarDiamondTicketDataFetchedListener() {
        @Override
        public void onStarDiamondTicketDataFetched(StarDiamondTicketInfo info) {
            LogUtils.d(TAG, "onStarDiamondTicketDataFetched starDiamondTicketInfo=", info);
            isStarDiamondTicketCalled = true;
            checkCommonPreviewTip();
        }
    };

    /**
     * Cloud ticket data feeds three checks, so all three re-run when it arrives.
     */
    private CloudTicketContentBuyListener cloudTicketListener = new CloudTicketContentBuyListener() {
        @Override
        public void contentBuyInfoReady(CloudContentBuyInfo.CloudContentBuyInfoData cloudContentBuyInfo) {
            LogUtils.i(TAG, "mCloudTicketContentBuyDataLoadListener CloudContentBuyInfo= ", cloudContentBuyInfo);
            isCloudTicketDataResultCalled = true;
            checkCloudTicketUseTip();
            checkVodPreSalePurchaseTip();
            checkCommonPreviewTip();
        }
    };

    /**
     * Fires when the play-next checker reaches its range; only the current position is passed on.
     */
    private PlayNextTipChecker.OnArriveRangeListener playNextTipArriveListener = new PlayNextTipChecker.OnArriveRangeListener() {
        @Override
        public void onArriveRange(long startPos, long currentPos, long endPos) {
            LogUtils.d(TAG, "mPlayNextTipArriveListener onArriveRange startPos=", Long.valueOf(startPos),
                    ", currentPos=", Long.valueOf(currentPos), ", endPos=", Long.valueOf(endPos));
            showPlayNextTip(currentPos);
        }
    };

    /**
     * Only seek results are handled. After a seek, the listener works out how far the countdown
     * end is and switches the current purchase tip between countdown text and its original text.
     */
    private PlayerProgressListener bitStreamProgressListener = new PlayerProgressListener() {
        @Override
        public void onProgressChanged(long position, long duration) {
        }

        @Override
        public void onRateChanged(int rate) {
        }

        @Override
        public void onSeekResult(long seekPosition, boolean success, long targetPosition) {
            // Live sources have no countdown end, so seeks there change nothing.
            if (SourceTypes.isLive(sourceType)) {
                return;
            }
            // Nothing to update unless a purchase tip has been sent for this video and the first
            // video is known.
            if (overlayContext == null || currentVideo == null
                    || currentTipType == null || currentIconTextPair == null || currentIconTextPairHelper == null) {
                return;
            }
            long curPosition = overlayContext.getPlayerManager().getCurrentPosition();
            long endPosition = 0;
            // The countdown end is the full duration for a forecast video and the preview time for
            // a preview video. Other videos keep 0 and skip the countdown branch.
            if (currentVideo.getVideoSource() == VideoSource.FORECAST) {
                endPosition = overlayContext.getPlayerManager().getDuration();
            } else if (currentVideo.isPreview()) {
                endPosition = overlayContext.getVideoProvider().getCurrent().getPreviewTime();
            }
            if (endPosition != 0) {
                // Worked example: an end of 60000 and a position of 45500 give a gap of 14500,
                // which is within 20000, so the countdown is 14 seconds. A position past the end
                // gives a negative gap, which clamps the countdown to 0.
                long gap = endPosition - curPosition;
                if (gap <= 20000) {
                    isNearEnd = true;
                    int countDown = Math.max((int) (gap / 1000L), 0);
                    updatePurchaseTipPrice(countDown);
                    return;
                }
            }
            // Seeking back out of the last 20000 restores the original text once, by passing -1.
            if (isNearEnd) {
                isNearEnd = false;
                updatePurchaseTipPrice(-1);
            }
        }
    };

    /**
     * Collects providers and data models from the overlay context, then registers every receiver,
     * listener and hook. ProgressDataModel is used directly and must be present; the cloud ticket,
     * marketing and star diamond models are optional.
     */
    public TipMessageReminder(OverlayContext overlayContext, Context context, SourceType sourceType) {
        this.overlayContext = overlayContext;
        this.playerProfile = overlayContext.getConfigProvider().getPlayerProfile();
        this.context = context;
        this.sourceType = sourceType;
        this.videoProvider = overlayContext.getVideoProvider();
        this.playerManager = overlayContext.getPlayerManager();
        this.progressDataModel = overlayContext.getDataModel(ProgressDataModel.class);
        this.adaptiveStreamDataModel = overlayContext.getDataModel(AdaptiveStreamDataModel.class);
        this.tipCountList = TipTextHelper.getTipCountList(this.playerProfile.getSourceId());
        this.tipChecker = new TipSelector(overlayContext);
        this.purchaseController = this.overlayContext.getUserPayController().getPurchaseController();
        this.verifyController = this.overlayContext.getUserPayController().getVerifyController();
        overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playerStateReceiver);
        overlayContext.registerReceiver(OnPlaylistAllReadyEvent.class, this.playlistReadyReceiver);
        overlayContext.registerReceiver(OnPreviewInfoEvent.class, this.previewInfoReceiver);
        overlayContext.registerReceiver(OnSkipHeadAndTailEvent.class, this.skipHeadAndTailReceiver);
        overlayContext.registerReceiver(OnHeadTailInfoEvent.class, this.headTailInfoReceiver);
        overlayContext.registerReceiver(OnAdInfoEvent.class, this.adInfoReceiver);
        overlayContext.registerReceiver(OnInteractBlockPlayEvent.class, this.interactBlockPlayReceiver);
        overlayContext.registerReceiver(OnAbsSuggestLevelBitStreamEvent.class, this.absSuggestReceiver);
        overlayContext.registerReceiver(OnStarPointChangedEvent.class, this.starPointReceiver);
        overlayContext.registerReceiver(OnMixViewSceneInfoEvent.class, this.mixViewSceneReceiver);
        overlayContext.registerReceiver(OnPlayerInfoEvent.class, this.playerInfoReceiver);
        // View mode is the only event registered through the sticky variant.
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, this.viewModeReceiver);
        cloudTicketDataModel = overlayContext.getDataModel(CloudTicketDataModel.class);
        // When the cloud ticket or star diamond model is absent, handlePlayerState marks its
        // result as arrived on first start, so checks do not wait for it forever.
        if (cloudTicketDataModel != null) {
            cloudTicketDataModel.addContentBuyDataListener(cloudTicketListener);
        }
        InteractiveMarketingDataModel interactiveMarketingDataModel = overlayContext.getDataModel(InteractiveMarketingDataModel.class);
        if (interactiveMarketingDataModel != null) {
            interactiveMarketingDataModel.addInteractiveMarketingListener(interactiveMarketingListener);
        }
        starDiamondTicketDataModel = overlayContext.getDataModel(StarDiamondTicketDataModel.class);
        if (starDiamondTicketDataModel != null) {
            starDiamondTicketDataModel.addTicketDataFetchedListener(starDiamondTicketListener);
        }
        progressDataModel.addListener(bitStreamProgressListener);
        overlayContext.addPlayerHooks(playerHooks);
    }

    /**
     * Clears per-video state after stop, completion or error. It cancels all pending mainHandler
     * work, returns every gate flag to its waiting value, drops cached preview, marketing and
     * purchase-tip state, and stops the play-next checker. isFromInsertVideo, isFullScreen,
     * canShowDolbyDisableTip and the bit-stream change fields keep their values.
     */
    private void reset2() {
        LogUtils.d(this.TAG, "reset()");
        this.mainHandler.removeCallbacksAndMessages(null);
        this.isFirstStartCalled = false;
        this.isFirstOnPreviewInfo = true;
        this.isAllPlaylistReady = false;
        this.isFirstBitStreamSelected = true;
        this.isBitStreamSelectCalled = false;
        this.isMixViewSceneInfoCalled = false;
        this.isCloudTicketDataResultCalled = false;
        this.isMarketingDataResultCalled = false;
        this.isStarDiamondTicketCalled = false;
        this.needSkipAdTip = false;
        this.hasFrontAd = false;
        this.hasPreviewTipShown = false;
        this.hasPrevueTipShown = false;
        this.previewInfoEvent = null;
        this.prevueMarketingData = null;
        this.previewMarketingData = null;
        this.limitedFreeMarketingData = null;
        this.stream1080High = null;
        this.currentIconTextPair = null;
        this.currentIconTextPairHelper = null;
        this.currentTipType = null;
        stopPlayNextTip("reset");
    }

    /**
     * Only the first call cancels posted work, stops the play-next checker and sets isReleased;
     * the progress listener is removed on every call. This method unregisters nothing else, and
     * the player-state receiver ignores events once isReleased is set.
     */
    @Override
    public void clearTip() {
        if (!this.isReleased) {
            LogUtils.d(this.TAG, "release");
            this.mainHandler.removeCallbacksAndMessages(null);
            stopPlayNextTip("release");
            this.isReleased = true;
        }
        this.progressDataModel.removeListener(this.bitStreamProgressListener);
    }

    /**
     * Only the first start of a video runs the checks; any later start event does nothing here.
     */
    private void handlePlayerState(OnPlayerStateEvent event) {
        LogUtils.d(this.TAG, "onStarted() isFirstStart=", Boolean.valueOf(event.isFirstStart()), " isPreview=",
                Boolean.valueOf(event.getVideo().isPreview()), " mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo));
        if (event.isFirstStart()) {
            this.isFirstStartCalled = true;
            // Inputs that will never arrive are marked as arrived here so that waiting checks can
            // proceed: no cloud ticket model, interactive marketing disabled, or no star diamond
            // model.
            if (this.cloudTicketDataModel == null) {
                this.isCloudTicketDataResultCalled = true;
            }
            if (!AppVersionHelper.isInteractiveMarketingEnabled()) {
                this.isMarketingDataResultCalled = true;
            }
            if (this.starDiamondTicketDataModel == null) {
                this.isStarDiamondTicketCalled = true;
            }
            // Runs after the flags above are set, so checks whose other inputs already came in can
            // decide now; the rest decide when their last input arrives.
            checkAllTips();
        }
    }

    /**
     * Records the video of the first start, and stops the play-next checker when the ad type is
     * 12.
     */
    private void onAdStarted(IVideo video, int adType, boolean isFirstStart) {
        LogUtils.d(this.TAG, "onAdStarted adType=", Integer.valueOf(adType));
        if (isFirstStart) {
            LogUtils.d(this.TAG, "first video started");
            this.currentVideo = video;
        }
        switch (adType) {
            case 12:
                stopPlayNextTip("PostAdStarted");
                return;
            default:
                return;
        }
    }

    /**
     * Always stops any running checker first, then builds a new one over the range from end minus
     * 10000 to end minus 5000. For example, an end time of 120000 gives 110000 to 115000.
     * isNextTipEnable2 requires the end time to be above 10000, so the start stays positive.
     */
    private void restartPlayNextTip(String tag) {
        stopPlayNextTip("reStartCheckPlayNextTip");
        boolean isNextTipEnable = isNextTipEnable2();
        LogUtils.d(this.TAG, "reStartCheckPlayNextTip tag=", tag, ", isNextTipEnable=", Boolean.valueOf(isNextTipEnable));
        if (isNextTipEnable) {
            long duration = this.overlayContext.getPlayerManager().getCurrentVideoEndTime();
            long startPos = duration - 10000;
            long endPos = duration - 5000;
            this.playNextTipChecker = new PlayNextTipChecker(this.overlayContext, startPos, endPos, this.playNextTipArriveListener);
            this.playNextTipChecker.start();
        }
    }

    private void stopPlayNextTip(String tag) {
        LogUtils.d(this.TAG, "stopCheckPlayNextTip tag=", tag);
        if (this.playNextTipChecker != null) {
            this.playNextTipChecker.stop();
            this.playNextTipChecker = null;
        }
    }

    /**
     * Needs a next video. Immersive carousel sources skip the tip when the next video has no
     * parent. When single-movie loop is configured, a will-replay bottom tip replaces the
     * will-play-next tip.
     */
    private void showPlayNextTip(long currentPos) {
        IVideo nextVideo = this.overlayContext.getPlayerManager().getNextVideo();
        if (nextVideo == null) {
            LogUtils.d(this.TAG, "showPlayNextTip nextVideo is null!");
            return;
        }
        SourceType sourceType = this.overlayContext.getVideoProvider().getSourceType();
        boolean isFeature = this.overlayContext.getVideoProvider().getParentVideo(nextVideo) == null;
        if (SourceTypes.isImmersiveCarousel(sourceType) && isFeature) {
            return;
        }
        // The remaining time is measured from the position reported when the range was reached;
        // for example, an end of 120000 and a position of 110400 give 9600.
        long timeRemaining = this.overlayContext.getPlayerManager().getCurrentVideoEndTime() - currentPos;
        if (this.overlayContext.getConfigProvider().isSingleMovieLoop()) {
            BottomTipSendHelper.sendWillReplayForSingleLoopTip(this.videoProvider, null, this.overlayContext);
        } else {
            CommonTipSendHelper.sendWillPlayNextTip(this.overlayContext, nextVideo, timeRemaining, this.willPlayNextTipAction);
        }
    }

    /**
     * Returns false for short-video and live sources, when both play-next feature switches are
     * off, when auto-play-next is off, when the stream is a preview stream, for a null, preview,
     * forecast or interact video, and when the end time is 10000 or less. Otherwise it returns
     * true.
     */
    private boolean isNextTipEnable2() {
        if (SourceTypes.isShortVideo(this.videoProvider.getSourceType()) || SourceTypes.isLive(this.videoProvider.getSourceType())) {
            return false;
        }
        // The tip is blocked here only when enable_about_play_next_tip is false and
        // enable_auto_play_next, which defaults to true, is false as well.
        if (!this.overlayContext.getPlayerFeature().getBoolean("enable_about_play_next_tip")) {
            if (!this.overlayContext.getPlayerFeature().getBoolean("enable_auto_play_next", true)) {
                LogUtils.d(this.TAG, "isNextTipEnable() return false because feature is close");
                return false;
            }
        }
        if (!this.overlayContext.getPlayerManager().isAutoPlayNext()) {
            return false;
        }
        if (VideoUtils.isCurrentStreamPreview(this.overlayContext)) {
            LogUtils.w(this.TAG, "isNextTipEnable return false, because bitStream is preview");
            return false;
        }
        IVideo video = this.overlayContext.getPlayerManager().getVideo();
        if (video == null || video.isPreview() || video.getVideoSource() == VideoSource.FORECAST) {
            LogUtils.d(this.TAG, "isNextTipEnable() return false because video is preview or forecast");
            return false;
        } else if (DataUtils.isInteractVideo(video) || DataUtils.isInteractInsertVideo(video)) {
            LogUtils.d(this.TAG, "isNextTipEnable() return false because it's interact video");
            return false;
        } else {
            // The 10000 floor matches the 10000 lead in restartPlayNextTip, so the checker's range
            // never starts at or below zero.
            long endTime = this.overlayContext.getPlayerManager().getCurrentVideoEndTime();
            if (endTime > 10000) {
                return true;
            }
            LogUtils.d(this.TAG, "isNextTipEnable() endTime illegal ", Long.valueOf(endTime));
            return false;
        }
    }

    @Override
    public void setTipListener(BitStreamHelper listener) {
        this.bitStreamController = listener;
    }

    @Override
    public void bindPresenter(BasePresenter presenter) {
        this.delegateListener = presenter;
    }

    /**
     * Every tip-driven switch passes false and true as the middle flags and only varies the
     * target, the switch type and the mutex flag.
     */
    private void switchBitStream(ILevelBitStream targetBitStream, int targetType, boolean isChangedReasonByMutex) {
        LogUtils.d(this.TAG, "switchBitStream targetBitStream=", targetBitStream, ", targetType=", Integer.valueOf(targetType)
                , ", isChangedReasonByMutex=", Boolean.valueOf(isChangedReasonByMutex));
        this.bitStreamController.switchBitStream(targetBitStream, targetType, false, true, isChangedReasonByMutex);
    }

    /**
     * Offers a tip recommending the given preview stream, and clicking it switches to that stream.
     * A stream that is null or has no front name gets no tip.
     */
    @Override
    public void showBitstreamMenu(ILevelBitStream toBitStream) {
        LogUtils.d(this.TAG, "onSwitchBitStreamPreview toBitStream=", toBitStream);
        if (toBitStream != null && !TextUtils.isEmpty(toBitStream.getFrontName())) {
            CommonTipSendHelper.sendRecommendTryPreviewStreamTip(toBitStream, new RecommendTryPreviewStreamTipAction(toBitStream));
        }
    }

    /**
     * Holds the recommended stream so that the click can switch to it with switch type 12 and no
     * mutex.
     */
    private class RecommendTryPreviewStreamTipAction implements TipCallback {
        private ILevelBitStream bitStream;

        public RecommendTryPreviewStreamTipAction(ILevelBitStream bitStream) {
            this.bitStream = bitStream;
        }

        @Override
        public void onTipShow() {
            LogUtils.i(TAG, "RecommendTryPreviewStreamTipAction onTipShow");
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TAG, "RecommendTryPreviewStreamTipAction onTipClick");
            switchBitStream(this.bitStream, 12, false);
        }
    }

    /**
     * Only event id 1001 with a target stream produces the need-VIP tip; other ids are only
     * logged.
     */
    @Override
    public void showBitstreamTip(int event_id, ILevelBitStream toBitStream) {
        LogUtils.d(this.TAG, "onSwitchVipBitstreamFailure event_id=", Integer.valueOf(event_id), ", toBitStream=", toBitStream);
        if (event_id == 1001 && toBitStream != null) {
            CommonTipSendHelper.sendSwitchBitstreamNeedVipTip(toBitStream, new SwitchBitStreamNeedVipAction(toBitStream));
        }
    }

    /**
     * Opens the bit-stream cashier for the blocked stream, using the feature video of the current
     * one. Diamond streams use purchase type 51 and non-diamond streams type 11, each with its own
     * page id.
     */
    private class SwitchBitStreamNeedVipAction implements TipCallback {
        private ILevelBitStream bitStream;

        public SwitchBitStreamNeedVipAction(ILevelBitStream bitStream) {
            this.bitStream = bitStream;
        }

        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "mSwitchBitStreamNeedVipAction onTipShow");
        }

        @Override
        public void onTipHidden() {
            LogUtils.d(TipMessageReminder.this.TAG, "mSwitchBitStreamNeedVipAction onTipClick");
            int purchaseType;
            String pageId;
            if (BitStreamUtils2.isDiamondBitStream(this.bitStream)) {
                purchaseType = 51;
                pageId = "9e8b9ac18b902b11";
            } else {
                purchaseType = 11;
                pageId = "b7d30b775754075e";
            }
            IVideo video = PlayerUtils.getFeatureVideo2(TipMessageReminder.this.videoProvider.getCurrent(), TipMessageReminder.this.overlayContext);
            UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(purchaseType, pageId);
            purchaseExtraParams.levelBitStream = this.bitStream;
            TipMessageReminder.this.purchaseController.showCashierForBitStream(CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    }

    /**
     * Forwards to the delegate. Then, on the first selection of a video only, it records the
     * duration and runs the checks that wait for bit-stream selection.
     */
    @Override
    public void onLevelBitStreamSelected(IMedia media, ILevelBitStream bitStream, boolean isInspectStream) {
        LogUtils.d(this.TAG, "onLevelBitStreamSelected isFirstBitStreamSelected:", Boolean.valueOf(this.isFirstBitStreamSelected), ", needShowInspectTip:", Boolean.valueOf(isInspectStream));
        if (this.delegateListener != null) {
            this.delegateListener.onLevelBitStreamSelected(media, bitStream, isInspectStream);
        }
        if (this.isFirstBitStreamSelected) {
            this.isFirstBitStreamSelected = false;
            this.isBitStreamSelectCalled = true;
            this.lastBitStreamDuration = this.overlayContext.getPlayerManager().getDuration();
            // A stream chosen by initStartBitStream that needs inspection is treated the same way
            // as one the player flagged.
            if (isInspectStream || (this.needInspectBitStream && BitStreamUtils2.needsInspection(this.overlayContext, bitStream))) {
                isInspectStream = true;
            }
            checkNeedInspectBitStreamStartTip(bitStream, isInspectStream);
            // The four checks from here on also wait for isFirstStartCalled; if first start has
            // not come yet they return, and checkAllTips runs them later.
            checkImageQualityUpTo1080PHighTip();
            checkCommonGuideGroup();
            checkStreamGuideAfterPay();
            check1080LoginOrChangeTip();
        }
    }

    /**
     * Forwards first, then removes the lag and inspection tips and the close-rate bottom tip. It
     * also records the changing type and target for onLevelBitStreamChanged.
     */
    @Override
    public void onLevelBitStreamChanging(IMedia media, ILevelBitStream fromBitStream, ILevelBitStream toBitStream, int changingType, boolean isChangeReasonByMutex) {
        LogUtils.d(this.TAG, "onLevelBitStreamChanging isChangeReasonByMutex=", Boolean.valueOf(isChangeReasonByMutex),
                ", bitStreamChangingType=", Integer.valueOf(changingType), ", from=", fromBitStream, ", to=", toBitStream);
        if (this.delegateListener != null) {
            this.delegateListener.onLevelBitStreamChanging(media, fromBitStream, toBitStream, changingType, isChangeReasonByMutex);
        }
        CommonTipSendHelper.removeTip(TipType.BITSTREAM_LAG_LONG_TIME);
        CommonTipSendHelper.removeTip(TipType.NEED_INSPECT_4K_STRONG_TIP);
        CommonTipSendHelper.removeTip(TipType.NEED_INSPECT_DOLBY_STRONG_TIP);
        BottomTipSendHelper.removeTip(TipType.NEED_INSPECT_BITSTREAM_WEAK_TIP);
        BottomTipSendHelper.removeTip(TipType.SWITCH_BITSTREAM_CLOSE_RATE);
        if (fromBitStream != null && toBitStream != null) {
            this.bitStreamChangingType = changingType;
            // A changing type of 5 is recorded, but changingToBitStream keeps the target from the
            // previous change.
            if (changingType != 5) {
                this.changingToBitStream = toBitStream;
            }
        }
    }

    /**
     * Finishes a stream change. It removes the changing and VIP-trial tips, cancels the lag
     * timeout, forwards to the delegate, rebuilds the play-next range if the duration moved, and
     * then picks the change, failure, mutex or inspection tip. Benefit streams on full videos also
     * get the recommend-VIP tip.
     */
    @Override
    public void onLevelBitStreamChanged(IMedia media, ILevelBitStream toBitStream, int bitStreamChangedType, boolean isChangedReasonByMutex, ISwitchBitStreamInfo mutexInfo) {
        LogUtils.d(this.TAG, "onLevelBitStreamChanged isChangedReasonByMutex=", Boolean.valueOf(isChangedReasonByMutex),
                ", bitStreamChangedType=", Integer.valueOf(bitStreamChangedType), ", to=", toBitStream, ", mutexInfo=", mutexInfo);
        BottomTipSendHelper.removeTip(TipType.IS_CHANGING_BITSTREAM_DEFINITION);
        CommonTipSendHelper.removeTip(TipType.RECOMMEND_VIP_WHEN_TRYING_STREAM);
        this.mainHandler.removeCallbacks(this.bitStreamTimeoutTask);
        if (this.delegateListener != null) {
            this.delegateListener.onLevelBitStreamChanged(media, toBitStream, bitStreamChangedType, isChangedReasonByMutex, mutexInfo);
        }
        // Any inspection need set by initStartBitStream ends with the first completed change.
        this.needInspectBitStream = false;
        long duration = this.playerManager.getDuration();
        // A new duration moves the end time, so the play-next range is rebuilt; an unchanged
        // duration leaves a running checker alone.
        if (duration != this.lastBitStreamDuration) {
            this.lastBitStreamDuration = duration;
            LogUtils.d(this.TAG, "onLevelBitStreamChanged curDuration != mLastBitStreamDuration");
            restartPlayNextTip("onLevelBitStreamChanged");
        }
        boolean isAdaptiveChanging = this.adaptiveStreamDataModel != null && this.adaptiveStreamDataModel.isAbsChanging();
        LogUtils.d(this.TAG, "onLevelBitStreamChanged isAdaptiveCChanging=", Boolean.valueOf(isAdaptiveChanging));
        // No change tip is sent when the last changing type was 5, adaptive streaming is
        // mid-change, or the change was forced by a mutex.
        if (this.bitStreamChangingType != 5 && !isAdaptiveChanging && !isChangedReasonByMutex) {
            // For a changed type of 5, a target whose front name differs from the reached stream's
            // gives the failure tip naming both. A matching name, or no recorded target, gives the
            // plain changed tip.
            if (bitStreamChangedType == 5) {
                if (this.changingToBitStream != null && !StringUtils.equals(this.changingToBitStream.getFrontName(), toBitStream.getFrontName())) {
                    BottomTipSendHelper.sendBitStreamChangeFailedTip(this.changingToBitStream, toBitStream);
                } else {
                    BottomTipSendHelper.sendBitStreamChangedTip(toBitStream);
                }
            } else if (!isAbsOpened()) {
                // While adaptive streaming is open, no tip follows. Otherwise the mutex bits
                // decide: bit value 1 gives the rate-closed tip; failing that, bit value 8 with a
                // supported audio stream gives the audio tip; otherwise the inspection or success
                // tip is sent. For example, unSupportedType 9 has both bits set, and the rate tip
                // wins.
                if (mutexInfo != null) {
                    int unSupportedType = mutexInfo.unSupportedType();
                    if ((unSupportedType & 1) > 0) {
                        sendSwitchBitStreamCloseRate(toBitStream);
                    } else if ((unSupportedType & 8) > 0 && mutexInfo.getSupportedAudioStream() != null) {
                        sendSwitchBitStreamCloseAudioTip(toBitStream, mutexInfo.getSupportedAudioStream().getLanguageName());
                    } else {
                        sendBitStreamChangedTip(toBitStream, !BitStreamChangeOverlay.shouldHideSuccessTip(this.changingToBitStream, toBitStream, isChangedReasonByMutex, bitStreamChangedType));
                    }
                } else {
                    sendBitStreamChangedTip(toBitStream, !BitStreamChangeOverlay.shouldHideSuccessTip(this.changingToBitStream, toBitStream, isChangedReasonByMutex, bitStreamChangedType));
                }
                // The audio guide is attempted after the change tip, but only in this non-adaptive
                // branch.
                sendDolbyGuideTip(toBitStream);
            }
        }
        // Benefit streams on a video that is neither preview nor forecast get the recommend-VIP
        // tip; currentVideo is dereferenced here, so onAdStarted must have recorded it.
        if (PlayerDataUtils.isVideoBenefitStream(toBitStream)) {
            LogUtils.d(this.TAG, "onLevelBitStreamChanged mVideo.isPreview=", Boolean.valueOf(this.currentVideo.isPreview()));
            if (!this.currentVideo.isPreview() && this.currentVideo.getVideoSource() != VideoSource.FORECAST) {
                CommonTipSendHelper.sendRecommendVipWhenTryingStreamTip(this.overlayContext, this.recommendVipWhenTryingStreamTipAction);
            }
        }
    }

    /**
     * Returns false when the adaptive model is absent.
     */
    private boolean isAbsOpened() {
        if (this.adaptiveStreamDataModel != null) {
            return this.adaptiveStreamDataModel.isOpened();
        }
        return false;
    }

    /**
     * Removes earlier rate inspection tips and the close-bitstream tip first. unSupportedType 0
     * sends the rate changed tip. Type 1 with no supported stream sends the failure tip; type 1
     * with a supported stream switches to it as a mutex change, applies the rate and explains the
     * stream change. Other values only remove tips.
     */
    @Override
    public void showPlayRateTip(IPlayRateInfo playRateInfo, int toRate) {
        LogUtils.d(this.TAG, "checkSetRateTip playRateInfo=", playRateInfo);
        if (playRateInfo == null) {
            return;
        }
        CommonTipSendHelper.removeTip(TipType.NEED_INSPECT_RATE_STRONG_TIP);
        CommonTipSendHelper.removeTip(TipType.NEED_INSPECT_RATE_WEAK_TIP);
        BottomTipSendHelper.removeTip(TipType.SWITCH_RATE_CLOSE_BITSTREAM);
        int unSupportedType = playRateInfo.unSupportedType();
        if (unSupportedType == 0) {
            sendRateChangedTip(toRate);
        } else if (unSupportedType == 1) {
            if (playRateInfo.getSupportedLevelBitStream() == null) {
                BottomTipSendHelper.sendRateChangeFailTip(this.context, toRate);
            } else {
                ILevelBitStream supportedBitStream = playRateInfo.getSupportedLevelBitStream();
                // The switch is requested before the rate is set, and the tip then names the
                // stream that was switched to.
                switchBitStream(supportedBitStream, 12, true);
                this.overlayContext.getPlayerManager().setRate(toRate);
                sendSwitchRateCloseBitStream(toRate, supportedBitStream);
            }
        }
    }

    /**
     * A rate other than 100 on a player whose SpeedPlayback capability is 0 gets the strong
     * inspection tip while fewer than 2 have shown, then the weak one while fewer than 3 have, and
     * then the plain success tip. For example, a strong count of 2 and a weak count of 1 send the
     * weak tip. The counts rise in each tip's onTipShow.
     */
    private void sendRateChangedTip(int toRate) {
        int capSpeed = this.overlayContext.getPlayerManager().getCapability("SpeedPlayback");
        LogUtils.d(this.TAG, "sendRateChangedTip capSpeed=", Integer.valueOf(capSpeed));
        if (toRate != 100 && capSpeed == 0) {
            if (PlayerSettingConfig.getUnknownDisableRateStrongTipShownCount() < 2) {
                sendNeedInspectRateStrongTip(toRate);
            } else if (PlayerSettingConfig.getUnknownDisableRateWeakTipShownCount() < 3) {
                sendNeedInspectRateWeakTip(toRate);
            } else {
                BottomTipSendHelper.sendRateChangeSuccessTip(this.context, toRate);
            }
        } else {
            BottomTipSendHelper.sendRateChangeSuccessTip(this.context, toRate);
        }
    }

    /**
     * Runs every first-start check once. Each check resolves its own tip types, so this order is
     * only the call order.
     */
    private void checkAllTips() {
        checkRegionTip();
        checkHistoryTip();
        checkDiamondTheatreFreeWatchTip();
        checkSkipAdTip();
        checkImageQualityUpTo1080PHighTip();
        checkMultiCameraGuide();
        checkShortVideoUpDownGuide();
        checkCommonGuideGroup();
        checkCloudTicketUseTip();
        checkVodPreSalePurchaseTip();
        checkCommonPreviewTip();
        checkPrevueTip();
        checkStreamGuideAfterPay();
        check1080LoginOrChangeTip();
        checkDolbyDisableTip();
        checkLimitedFreeTip();
    }

    /**
     * Only builds whose isOprProject is true are checked. The toast shows when the stored
     * region_check preference says the device is outside the region; the default value true means
     * no toast.
     */
    private void checkRegionTip() {
        if (Project.getInstance().getBuild().isOprProject()) {
            AppPreference appPreference = new AppPreference(AppRuntimeEnv.get().getApplicationContext(), "region_check");
            if (!appPreference.getBoolean("is_inside_region", true)) {
                String resStr = this.context.getResources().getString(com.gitvvideo.letv.R.string.tip_not_opr_intranet);
                OverlayManager.getInstance().showToast(resStr, 1);
            }
        }
    }

    /**
     * Chooses between the replay and continue-play tips from the video's stored play time. Live,
     * immersive carousel, interact, insert and preview videos get neither.
     */
    private void checkHistoryTip() {
        final IVideo video = this.videoProvider.getCurrent();
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.videoProvider.getSourceType());
        boolean isInteract = DataUtils.isInteractVideo(video) || DataUtils.isInteractInsertVideo(video);
        LogUtils.i(this.TAG, "checkHistoryContinueOrReplayTip mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo),
                ", isImmersiveCarousel=", Boolean.valueOf(isImmersiveCarousel), ", isInteract=", Boolean.valueOf(isInteract),
                ", isPreview=", Boolean.valueOf(video.isPreview()), ", isLive=", Boolean.valueOf(isLive));
        boolean isHistoryReplay = false;
        boolean isContinuePlay = false;
        if (!isLive && !isImmersiveCarousel && !isInteract && !this.isFromInsertVideo && !video.isPreview()) {
            long historyTime = video.getVideoPlayTime();
            boolean startWithHistory = video.isStartPlayWithHistory();
            LogUtils.d(this.TAG, "checkHistoryContinueOrReplayTip historyTime=", Long.valueOf(historyTime), ", startWithHistory=", Boolean.valueOf(startWithHistory));
            // A play time of -2 asks for the replay tip unless single-movie loop is set or the
            // video came from one. A positive time with start-with-history set asks for continue
            // play. A time of 0 gets neither.
            if (historyTime == -2) {
                isHistoryReplay = !(this.overlayContext.getConfigProvider().isSingleMovieLoop() || video.isFromSingleVideoLoop());
            } else if (historyTime > 0 && startWithHistory) {
                isContinuePlay = true;
            }
        }
        // Each of the two types is either requested or discarded on every call, never left
        // unresolved.
        if (isHistoryReplay) {
            this.tipChecker.requestSendTip(TipType.HISTORY_REPLAY, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendReplayTip();
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.HISTORY_REPLAY);
        }
        if (isContinuePlay) {
            this.tipChecker.requestSendTip(TipType.HISTORY_CONTINUE_PLAY, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendHistoryContinuePlayTip(video);
                }
            });
            return;
        }
        this.tipChecker.discardSendTip(TipType.HISTORY_CONTINUE_PLAY);
    }

    /**
     * Live sources discard at once. Otherwise it waits for first start and the kept preview info
     * event, then requests the free-watch tip only when the preview type and the video right tip
     * type are both 4 and the video is not an insert video.
     */
    private void checkDiamondTheatreFreeWatchTip() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        if (isLive) {
            LogUtils.d(this.TAG, "checkDiamondTheatreFreeWatchTip isLive=", Boolean.valueOf(isLive));
            this.tipChecker.discardSendTip(TipType.DIAMOND_THEATRE_DIAMOND_VIP_FREE_WATCH);
        } else if (this.isFirstStartCalled && this.previewInfoEvent != null) {
            boolean canSend = false;
            boolean isDiamondFreeWatch = this.previewInfoEvent.getPreviewType() == 4 && this.previewInfoEvent.getVideoRightTipType() == 4;
            // An insert video or any other preview combination makes the video count as free,
            // which discards the tip.
            boolean isFreeVideo = this.isFromInsertVideo || !isDiamondFreeWatch;
            if (!isFreeVideo) {
                canSend = true;
            }
            if (canSend) {
                this.tipChecker.requestSendTip(TipType.DIAMOND_THEATRE_DIAMOND_VIP_FREE_WATCH, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        CommonTipSendHelper.sendDiamondTheatreFreeWatchTip();
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.DIAMOND_THEATRE_DIAMOND_VIP_FREE_WATCH);
            }
        } else {
            LogUtils.d(this.TAG, "checkDiamondTheatreFreeWatchTip wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mOnPreviewInfoEvent=", this.previewInfoEvent);
        }
    }

    /**
     * Tip count item 2 under key skipad limits how often the tip shows. The other conditions are:
     * not live (or no video), a duration of at least 300000, not an insert video, a VIP account,
     * no front ad, and either a VIP video or an ad event with code 600.
     */
    private void checkSkipAdTip() {
        TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 2);
        IVideo video = this.videoProvider.getCurrent();
        boolean isLive = SourceTypes.isLive(this.sourceType);
        long videoDuration = this.playerManager.getDuration();
        boolean hasTipCount = TipTextHelper.isInTipCount("skipad", tipItem);
        boolean isVipVideo = video != null && PayType.checkVideoPayType(video) == PayType.VIP;
        boolean canSend = (video == null || !isLive) && videoDuration >= 300000 && hasTipCount && !this.isFromInsertVideo
                && GetInterfaceTools.getIGalaAccountManager().isVip() && !this.hasFrontAd && (isVipVideo || this.needSkipAdTip);
        LogUtils.i(this.TAG, "checkSkipADTip canSend=", Boolean.valueOf(canSend), "; isLive=", Boolean.valueOf(isLive), ", duration=", Long.valueOf(videoDuration),
                ", isInTipCount=", Boolean.valueOf(hasTipCount), ", mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo),
                ", mNeedSkipAdTip=", Boolean.valueOf(this.needSkipAdTip), ", hasFrontAd=", Boolean.valueOf(this.hasFrontAd), " ,isVipVideo=", Boolean.valueOf(isVipVideo));
        if (canSend) {
            // Copied into a final local for the listener; needSkipAdTip, in contrast, is read
            // again when the tip is actually sent.
            final boolean z = isVipVideo;
            this.tipChecker.requestSendTip(TipType.SKIP_AD, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendSkipAdTip(new SaveTipCountAction("skipad"), z, TipMessageReminder.this.needSkipAdTip);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.SKIP_AD);
        }
    }

    /**
     * Live, immersive carousel and insert videos discard both 1080PH tips. Other videos wait for
     * first start and bit-stream selection.
     */
    private void checkImageQualityUpTo1080PHighTip() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.sourceType);
        if (isLive || isImmersiveCarousel || this.isFromInsertVideo) {
            this.tipChecker.discardSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH);
            this.tipChecker.discardSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH);
        } else if (this.isFirstStartCalled && this.isBitStreamSelectCalled) {
            boolean canSendOnce = false;
            boolean canSendPush = false;
            ILevelBitStream currentBitStream = this.playerManager.getCurrentLevelBitStream();
            if (currentBitStream != null) {
                boolean isCurrent1080P_SDR;
                // The tip needs the current stream at bid 600 with dynamic range type 0 and 300 in
                // its br list. Push sources use tip count 14 with key push_1080ph_toast and the
                // push tip type; other sources use 13 with start_1080ph_toast.
                if (currentBitStream.getBid() == 600 && currentBitStream.getDynamicRangeType() == 0) {
                    isCurrent1080P_SDR = true;
                } else {
                    isCurrent1080P_SDR = false;
                }
                boolean has1080PHigh;
                if (currentBitStream.getBrList() != null && currentBitStream.getBrList().contains(Integer.valueOf(300))) {
                    has1080PHigh = true;
                } else {
                    has1080PHigh = false;
                }
                LogUtils.i(this.TAG, "checkImageQualityUpTo1080PHighTip isCurrent1080P_SDR=", Boolean.valueOf(isCurrent1080P_SDR),
                        ", has1080PHigh=", Boolean.valueOf(has1080PHigh));
                if (isCurrent1080P_SDR && has1080PHigh) {
                    if (SourceTypes.isPushSource(this.sourceType)) {
                        canSendPush = TipTextHelper.isInTipCount("push_1080ph_toast", TipTextHelper.findTipCount(this.tipCountList, 14));
                    } else {
                        canSendOnce = TipTextHelper.isInTipCount("start_1080ph_toast", TipTextHelper.findTipCount(this.tipCountList, 13));
                    }
                }
            }
            // At most one of the two 1080PH types is requested, because only one of canSendOnce
            // and canSendPush can become true; the other is discarded.
            if (canSendOnce) {
                this.tipChecker.requestSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        CommonTipSendHelper.sendImageQualityUpgradeTo1080phTip(TipMessageReminder.this.tipCountList, new SaveTipCountAction("start_1080ph_toast"));
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH);
            }
            if (canSendPush) {
                this.tipChecker.requestSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        CommonTipSendHelper.sendImageQualityUpgradeTo1080phPushTip(TipMessageReminder.this.tipCountList, new SaveTipCountAction("push_1080ph_toast"));
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.IMAGE_QUALITY_UPGRADE_TO_1080PH_PUSH);
            }
        } else {
            LogUtils.d(this.TAG, "checkImageQualityUpTo1080PHighTip wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsBitStreamSelectCalled=", Boolean.valueOf(this.isBitStreamSelectCalled));
        }
    }

    /**
     * Waits for first start and mix-view scene info, then requests the multi-camera guide when the
     * menu needs multi-camera, tip count 10 allows cloud_live_switch_track, and the video is not
     * an insert video.
     */
    private void checkMultiCameraGuide() {
        if (this.isFirstStartCalled && this.isMixViewSceneInfoCalled) {
            boolean needMultiCamera = MenuDataHelper.needMultiCamera(this.overlayContext);
            boolean isInTipCount = TipTextHelper.isInTipCount("cloud_live_switch_track", TipTextHelper.findTipCount(this.tipCountList, 10));
            LogUtils.i(this.TAG, "checkMultiCameraGuide needMultiCamera=", Boolean.valueOf(needMultiCamera), ", isInTipCount=", Boolean.valueOf(isInTipCount),
                    ", mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo));
            if (needMultiCamera && isInTipCount && !this.isFromInsertVideo) {
                this.tipChecker.requestSendTip(TipType.GUIDE_MULTI_CAMERA, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        CommonTipSendHelper.sendMultiCameraGuideTip(new SaveTipCountAction("cloud_live_switch_track"));
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.GUIDE_MULTI_CAMERA);
            }
        } else {
            LogUtils.d(this.TAG, "checkMultiCameraGuide wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsMixViewSceneInfoCalled=", Boolean.valueOf(this.isMixViewSceneInfoCalled));
        }
    }

    /**
     * Does not wait for other inputs and runs only from checkAllTips. Only the exact
     * SHORT_TO_FEATURE source gets the guide, and only when playback is not near the end, tip
     * count 8 allows suike, and the video is not an insert video.
     */
    private void checkShortVideoUpDownGuide() {
        boolean isShortVideo = this.sourceType == SourceType.SHORT_TO_FEATURE;
        boolean isPlayTimeNearEnd = isPlayTimeNearEnd();
        boolean isInTipCount = TipTextHelper.isInTipCount("suike", TipTextHelper.findTipCount(this.tipCountList, 8));
        if (isShortVideo && !isPlayTimeNearEnd && isInTipCount && !this.isFromInsertVideo) {
            this.tipChecker.requestSendTip(TipType.GUIDE_SHORT_VIDEO_UPDOWN_KEY, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendShortVideoUpDownKeyGuideTip(new SaveTipCountAction("suike"));
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.GUIDE_SHORT_VIDEO_UPDOWN_KEY);
        }
    }

    /**
     * Waits for first start and bit-stream selection, then picks at most one guide from
     * TipSelector.guideKeyTipTypes. The rotation starts from the static
     * TipSelector.currentTipType, which is shared across instances. Near-end, interact, immersive
     * carousel, short-video and insert videos get no guide.
     */
    private void checkCommonGuideGroup() {
        if (this.isFirstStartCalled && this.isBitStreamSelectCalled) {
            boolean isPlayTimeNearEnd = isPlayTimeNearEnd();
            IVideo video = this.videoProvider.getCurrent();
            boolean isInteract = DataUtils.isInteractVideo(video) || DataUtils.isInteractInsertVideo(video);
            boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.sourceType);
            boolean isShortVideo = SourceTypes.isShortVideo(this.sourceType);
            boolean isInvalidVideos = isPlayTimeNearEnd || isInteract || isImmersiveCarousel || isShortVideo;
            boolean isInvalidConditions = isInvalidVideos || this.isFromInsertVideo;
            boolean canSend = false;
            if (!isInvalidConditions) {
                // try each common guide once, starting after the last one sent
                TipType nextCommonGuideItem = TipSelector.currentTipType;
                int itemCount = TipSelector.guideKeyTipTypes.size();
                // The loop runs at most guideKeyTipTypes.size() times and stops at the first
                // sendable guide; with an empty list, or no sendable guide, canSend stays false
                // and the group type is discarded.
                while (itemCount > 0) {
                    nextCommonGuideItem = TipSelector.getNextTipType(TipSelector.guideKeyTipTypes, nextCommonGuideItem);
                    canSend = isCommonGuideTipSendable(nextCommonGuideItem);
                    LogUtils.i(this.TAG, "checkCommonGuideGroup getNextCommonGuideItemInLoop tipType=", nextCommonGuideItem, ", canSendCommonGuide=", Boolean.valueOf(canSend));
                    if (canSend) {
                        this.commonGuideTipType = nextCommonGuideItem;
                        break;
                    }
                    itemCount--;
                }
            } else {
                LogUtils.i(this.TAG, "checkCommonGuideGroup mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo), ", isPlayTimeNearEnd=", Boolean.valueOf(isPlayTimeNearEnd),
                        ", isInteract=", Boolean.valueOf(isInteract), ", isImmersiveCarousel=", Boolean.valueOf(isImmersiveCarousel), ", isShortVideo=", Boolean.valueOf(isShortVideo));
            }
            if (canSend) {
                this.tipChecker.requestSendTip(TipType.GUIDE_COMMON_GROUP, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        // The shared rotation point moves only when the selector actually sends
                        // the guide, not when it is chosen.
                        TipSelector.currentTipType = TipMessageReminder.this.commonGuideTipType;
                        TipMessageReminder.this.sendCommonGuide(TipMessageReminder.this.commonGuideTipType);
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.GUIDE_COMMON_GROUP);
            }
        } else {
            LogUtils.d(this.TAG, "checkCommonGuideGroup wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsBitStreamSelectCalled=", Boolean.valueOf(this.isBitStreamSelectCalled));
        }
    }

    /**
     * Types outside the four known guides are never sendable.
     */
    private boolean isCommonGuideTipSendable(TipType type) {
        switch (type) {
            case GUIDE_SPECIAL_BITSTREAM_MENU_KEY:
                return canSendSpecialBitstreamGuide();
            case GUIDE_SELECTION_DOWN_KEY:
                return canSendSelectionDownGuide();
            case GUIDE_AI_RECOGNIZE_UP_KEY:
                return canSendAiRecognizeUpGuide();
            case GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY:
                return canSendAiRecognizeVirtualUpGuide();
            default:
                return false;
        }
    }

    /**
     * Needs a non-live source, a current stream that is not an item stream, at least one item
     * stream in the source-filtered list, non-empty 4K tip text from the dynamic data, and tip
     * count 9 under diamond_bitstream. A null dynamic result gives null text, which fails the text
     * test.
     */
    private boolean canSendSpecialBitstreamGuide() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        List<ILevelBitStream> bitstreamList = PlayerDataUtils.filterBySourceType(this.playerManager.getLevelBitStreamList(), this.sourceType);
        boolean isCurrentSpecialBitStream = PlayerDataUtils.isItemStream(this.playerManager.getCurrentLevelBitStream());
        boolean hasSpecialBitStream = PlayerDataUtils.hasItemStream(bitstreamList);
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        String msg = dynamicResult == null ? null : dynamicResult.getMax4kTipsText();
        boolean isInTipCount = TipTextHelper.isInTipCount("diamond_bitstream", TipTextHelper.findTipCount(this.tipCountList, 9));
        if (isLive || isCurrentSpecialBitStream || !hasSpecialBitStream || TextUtils.isEmpty(msg) || !isInTipCount) {
            LogUtils.i(this.TAG, "checkSpecialBitstreamMenuKeyGuide isLive=", Boolean.valueOf(isLive), ", hasSpecialBitStream=", Boolean.valueOf(hasSpecialBitStream),
                    ", isCurrentSpecialBitStream=", Boolean.valueOf(isCurrentSpecialBitStream), ", isInTipCount=", Boolean.valueOf(isInTipCount), ", msg=", msg);
            return false;
        }
        return true;
    }

    /**
     * Rejects live, push and preview videos first. A non-series video on channel 1, 4 or 15
     * outside BO_DAN also gets false.
     */
    private boolean canSendSelectionDownGuide() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isPush = SourceTypes.isPushSource(this.sourceType);
        IVideo video = this.videoProvider.getCurrent();
        boolean isPreview = video.isPreview();
        if (isLive || isPush || isPreview) {
            LogUtils.i(this.TAG, "checkSelectionDownKeyGuide isLive=", Boolean.valueOf(isLive), ", isPush=", Boolean.valueOf(isPush), ", isPreview=", Boolean.valueOf(isPreview));
            return false;
        }
        boolean isSeries = video.getAlbum().isSeries();
        boolean isBodan = this.sourceType == SourceType.BO_DAN;
        int channelId = video.getChannelId();
        boolean isSend = channelId == 1 || channelId == 4 || channelId == 15;
        // In the remaining cases, a non-single video, a BO_DAN source or a recommend-source video
        // goes on to the selection tip count (item 1). For example, a single-kind series on
        // channel 1 with a non-recommend source is rejected, while an episode-kind series goes on
        // to the count.
        if (isSeries || !isSend || isBodan) {
            boolean isVideoSingleKind;
            boolean isRecommendVideoSource;
            if (video.getKind() == VideoKind.VIDEO_SINGLE) {
                isVideoSingleKind = true;
            } else {
                isVideoSingleKind = false;
            }
            if (video.getVideoSource() == VideoSource.RECOMMEND) {
                isRecommendVideoSource = true;
            } else {
                isRecommendVideoSource = false;
            }
            if (!isVideoSingleKind || isBodan || isRecommendVideoSource) {
                boolean isInTipCount = TipTextHelper.isInTipCount("selection", TipTextHelper.findTipCount(this.tipCountList, 1));
                LogUtils.i(this.TAG, "checkSelectionDownKeyGuide isInTipCount=", Boolean.valueOf(isInTipCount));
                return isInTipCount;
            }
            LogUtils.i(this.TAG, "checkSelectionDownKeyGuide isVideoSingleKind=", Boolean.valueOf(isVideoSingleKind), ", isBodan=", Boolean.valueOf(isBodan),
                    ", isRecommendVideoSource=", Boolean.valueOf(isRecommendVideoSource));
            return false;
        }
        LogUtils.i(this.TAG, "checkSelectionDownKeyGuide isSeries=" + isSeries, ", isBodan=", Boolean.valueOf(isBodan), ", channelId=", Integer.valueOf(channelId), ", isSend=", Boolean.valueOf(isSend));
        return false;
    }

    /**
     * Beyond the shared live, push and preview rule, this needs tip item 5 to exist, channel 1, 2
     * or 6, the common AI switch open, and the airecognize count allowing it. It also needs a
     * positive limit not yet reached by the recognize use count: a limit of 3 with 2 uses passes,
     * while a limit of 0 always fails.
     */
    private boolean canSendAiRecognizeUpGuide() {
        boolean canSend = false;
        if (!isAiRecognizeCommonConditionMet()) {
            return false;
        }
        TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 5);
        if (tipItem == null) {
            LogUtils.d(this.TAG, "checkAiRecognizeUpKeyGuide tipCount == null");
            return false;
        }
        int channelId = this.videoProvider.getCurrent().getChannelId();
        boolean isSendCommonGuideTip = channelId == 1 || channelId == 2 || channelId == 6;
        boolean isChannelCommonOpen = AiRecognizeManager.getInstance().isChannelCommonOpen();
        boolean isInTipCount = TipTextHelper.isInTipCount("airecognize", tipItem);
        int useCount = AiRecognizeManager.getInstance().getRecognizeCount();
        boolean isRecognizeLessThanUse;
        if (tipItem.getLimitCount() > 0 && useCount < tipItem.getLimitCount()) {
            isRecognizeLessThanUse = true;
        } else {
            isRecognizeLessThanUse = false;
        }
        LogUtils.i(this.TAG, "checkAiRecognizeUpKeyGuide isSendCommonGuideTip=", Boolean.valueOf(isSendCommonGuideTip),
                ", isChannelCommonOpen=", Boolean.valueOf(isChannelCommonOpen), ", isInTipCount=", Boolean.valueOf(isInTipCount),
                ", isRecognizeLessThanUse=", Boolean.valueOf(isRecognizeLessThanUse));
        if (isSendCommonGuideTip && isChannelCommonOpen && isInTipCount && isRecognizeLessThanUse) {
            canSend = true;
        }
        return canSend;
    }

    /**
     * Beyond the shared rule, this needs tip item 6 to exist, the virtual AI switch open, and the
     * airecognize_virtual count allowing it; there is no channel or use-count test.
     */
    private boolean canSendAiRecognizeVirtualUpGuide() {
        boolean canSend = false;
        if (!isAiRecognizeCommonConditionMet()) {
            return false;
        }
        TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 6);
        if (tipItem == null) {
            LogUtils.d(this.TAG, "checkAiRecognizeVirtualUpKeyGuide tipCount == null");
            return false;
        }
        boolean isChannelVirtualOpen = AiRecognizeManager.getInstance().isChannelVirtualOpen();
        boolean isInTipCount = TipTextHelper.isInTipCount("airecognize_virtual", tipItem);
        LogUtils.i(this.TAG, "checkAiRecognizeVirtualUpKeyGuide isChannelVirtualOpen=", Boolean.valueOf(isChannelVirtualOpen), ", isInTipCount=", Boolean.valueOf(isInTipCount));
        if (isChannelVirtualOpen && isInTipCount) {
            canSend = true;
        }
        return canSend;
    }

    /**
     * The shared rule for both AI guides: live sources, push sources and preview videos are
     * excluded.
     */
    private boolean isAiRecognizeCommonConditionMet() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isPush = SourceTypes.isPushSource(this.sourceType);
        boolean isPreview = this.videoProvider.getCurrent().isPreview();
        if (isLive || isPush || isPreview) {
            LogUtils.d(this.TAG, "checkAiRecognizeGuideCommonCondition isLive=", Boolean.valueOf(isLive),
                    ", isPush=", Boolean.valueOf(isPush), ", isPreview=", Boolean.valueOf(isPreview));
            return false;
        }
        return true;
    }

    /**
     * No-history sources are never near the end. Otherwise the stored play time is compared with
     * the end time minus 30000: an end of 600000 and a play time of 580000 exceed 570000, so the
     * result is true.
     */
    private boolean isPlayTimeNearEnd() {
        boolean result = false;
        if (SourceTypes.isNoHistorySourceType(this.videoProvider.getSourceType())) {
            return false;
        }
        IVideo video = this.videoProvider.getCurrent();
        long playEnd = this.overlayContext.getPlayerManager().getCurrentVideoEndTime();
        if (video.getVideoPlayTime() > playEnd - 30000) {
            result = true;
        }
        return result;
    }

    /**
     * Each guide is sent with a SaveTipCountAction under the same key its sendable check tested,
     * so showing the guide counts against that same limit.
     */
    private void sendCommonGuide(TipType tipType) {
        LogUtils.d(this.TAG, "sendCommonGuide tipType=", tipType);
        switch (tipType) {
            case GUIDE_SPECIAL_BITSTREAM_MENU_KEY:
                CommonTipSendHelper.sendSpecialBitstreamMenuKeyGuideTip(new SaveTipCountAction("diamond_bitstream"));
                return;
            case GUIDE_SELECTION_DOWN_KEY:
                CommonTipSendHelper.sendSelectionDownKeyGuideTip(new SaveTipCountAction("selection"));
                return;
            case GUIDE_AI_RECOGNIZE_UP_KEY:
                CommonTipSendHelper.sendAiRecognizeUpKeyGuideTip(new SaveTipCountAction("airecognize"));
                return;
            case GUIDE_AI_RECOGNIZE_VIRTUAL_UP_KEY:
                CommonTipSendHelper.sendAiRecognizeVirtualUpKeyGuideTip(new SaveTipCountAction("airecognize_virtual"));
                return;
            default:
                return;
        }
    }

    /**
     * Sets the three page-show values that the cloud-related cashier calls add before opening the
     * cashier.
     */
    private void fillPurchasePageParams(UserPayParams.PurchaseExtraParams params, String pageShowS2, String pageShowS3, String pageShowS4) {
        params.pageShowS2 = pageShowS2;
        params.pageShowS3 = pageShowS3;
        params.pageShowS4 = pageShowS4;
    }

    /**
     * Decides the ticket-use tip. Push sources, a missing model and videos that are not cloud
     * ticket videos discard it. The rest wait for first start and the ticket data, then ask for
     * the tip based on the sale state.
     */
    private void checkCloudTicketUseTip() {
        boolean isLiveCloudTicketVideo;
        // Live sources ask CloudTicketUtils about the live video; other sources read the album's
        // ticket-cloud flag.
        if (SourceTypes.isLive(this.videoProvider.getSourceType())) {
            isLiveCloudTicketVideo = CloudTicketUtils.isLiveCloudTicketVideo(this.videoProvider);
        } else {
            isLiveCloudTicketVideo = AlbumUtils2.isTicketCloud(this.videoProvider.getCurrent().getAlbum());
        }
        boolean isPush = SourceTypes.isPushSource(this.sourceType);
        if (isPush || this.cloudTicketDataModel == null || !isLiveCloudTicketVideo) {
            LogUtils.i(this.TAG, "checkCloudTicketUseTip isPush=", Boolean.valueOf(isPush), ", isCloudTicketVideo=", Boolean.valueOf(isLiveCloudTicketVideo),
                    ", mCloudTicketDataModel=", this.cloudTicketDataModel);
            this.tipChecker.discardSendTip(TipType.CLOUD_TICKET_USE);
        } else if (this.isFirstStartCalled && this.isCloudTicketDataResultCalled) {
            ContentBuyUtils.SaleState saleState = this.cloudTicketDataModel.getContentBuyState();
            boolean canSend = false;
            // Live cloud ticket videos accept a held ticket without rights both on sale and in
            // presale; other videos accept it only on sale.
            if (CloudTicketUtils.isLiveCloudTicketVideo(this.videoProvider)) {
                if (saleState == ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS || saleState == ContentBuyUtils.SaleState.PRE_SALE_HAS_TICKET_NO_RIGHTS) {
                    canSend = true;
                } else {
                    canSend = false;
                }
            } else if (saleState == ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS) {
                canSend = true;
            }
            LogUtils.i(this.TAG, "checkCloudTicketUseTip canSend=", Boolean.valueOf(canSend), ", saleState=", saleState);
            if (canSend) {
                this.tipChecker.requestSendTip(TipType.CLOUD_TICKET_USE, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        // Records this tip as the current purchase tip, so later seeks can put
                        // countdown text on it.
                        TipMessageReminder.this.currentTipType = TipType.CLOUD_TICKET_USE;
                        TipMessageReminder.this.currentIconTextPair = CommonTipSendHelper.sendCloudTicketUseTip(TipMessageReminder.this.cloudTicketUseTipAction);
                        TipMessageReminder.this.currentIconTextPairHelper = new TipStyleA(TipMessageReminder.this.currentIconTextPair);
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.CLOUD_TICKET_USE);
            }
        } else {
            LogUtils.i(this.TAG, "checkCloudTicketUseTip wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsCloudTicketDataResultCalled=", Boolean.valueOf(this.isCloudTicketDataResultCalled));
        }
    }

    /**
     * When not near the end, the original style is re-sent. When near the end, countdown text is
     * put on the helper and the helper is sent: cloud ticket and prevue tips get fixed countdown
     * text, while the common preview tip derives its text from the original style's text. Other
     * tip types, or a null helper, send nothing.
     */
    private void updatePurchaseTipPrice(int countDown) {
        if (this.currentTipType != null && this.currentIconTextPair != null) {
            if (!this.isNearEnd) {
                CommonTipSendHelper.updateTip(this.currentTipType, this.currentIconTextPair);
            } else if (this.currentIconTextPairHelper != null) {
                if (this.currentTipType == TipType.CLOUD_TICKET_USE) {
                    this.currentIconTextPairHelper.setTipText(PurchaseTipHelper.getCloudTicketCountDownText(countDown));
                    CommonTipSendHelper.updateTip(this.currentTipType, this.currentIconTextPairHelper);
                } else if (this.currentTipType == TipType.COMMON_PREVIEW) {
                    this.currentIconTextPairHelper.setTipText(
                            PurchaseTipHelper.updatePreviewTip(this.overlayContext, this.currentIconTextPair.getTipText().toString(), countDown));
                    CommonTipSendHelper.updateTip(this.currentTipType, this.currentIconTextPairHelper);
                } else if (this.currentTipType == TipType.PREVUE_VIP) {
                    this.currentIconTextPairHelper.setTipText(PurchaseTipHelper.getPreviewVipCountDownText(countDown));
                    CommonTipSendHelper.updateTip(this.currentTipType, this.currentIconTextPairHelper);
                }
            }
        }
    }

    /**
     * Returns true only when the video is a live cloud ticket video, the user is logged in, and
     * the model holds buy info whose stock state is out of stock. checkCommonPreviewTip uses it to
     * suppress the preview tip.
     */
    private boolean checkLoginOrCloudTicket() {
        boolean z = true;
        boolean isLiveCloudTicketVideo = CloudTicketUtils.isLiveCloudTicketVideo(this.videoProvider);
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        boolean isLiveCloudTicketOutStock = this.cloudTicketDataModel != null && this.cloudTicketDataModel.getContentBuyInfo() != null
                && this.cloudTicketDataModel.getContentBuyStockState() == ContentBuyUtils.StockState.OUT_OF_STOCK;
        LogUtils.i(this.TAG, "isLiveCloudAndOutStock isLiveCloudTicketVideo=", Boolean.valueOf(isLiveCloudTicketVideo),
                ", isLogin=", Boolean.valueOf(isLogin), ", outOfStock=", Boolean.valueOf(isLiveCloudTicketOutStock));
        if (!(isLiveCloudTicketVideo && isLogin && isLiveCloudTicketOutStock)) {
            z = false;
        }
        return z;
    }

    private void checkVodPreSalePurchaseTip() {
        boolean canShowPreSaleButton = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showPresaleButton();
        boolean isPush = SourceTypes.isPushSource(this.sourceType);
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.sourceType);
        final IVideo video = this.videoProvider.getCurrent();
        boolean isPreSale = AlbumUtils2.isPreSale(video.getAlbum());
        boolean isCloudTicket = PlayerUtils.isCloudTicketVideo(video);
        LogUtils.i(this.TAG, "checkVodPreSalePurchaseTip canShowPreSaleButton=", Boolean.valueOf(canShowPreSaleButton), ", fromPreSale=", Boolean.valueOf(isPreSale),
                ", isCloudTicket=", Boolean.valueOf(isCloudTicket), ", mCloudTicketDataModel=", this.cloudTicketDataModel);
        // The tip is discarded when presale buttons are off, for push, live and immersive carousel
        // sources, for albums that are not presale, and for cloud ticket videos without a ticket
        // model.
        if (!canShowPreSaleButton || isPush || isLive || isImmersiveCarousel || !isPreSale
                || (isCloudTicket && this.cloudTicketDataModel == null)) {
            this.tipChecker.discardSendTip(TipType.VOD_PRE_SALE_PURCHASE_TIP);
        } else if (isCloudTicket) {
            if (this.isFirstStartCalled && this.isCloudTicketDataResultCalled) {
                ContentBuyUtils.SaleState saleState = this.cloudTicketDataModel.getContentBuyState();
                CloudContentBuyInfo.VodProduct4PresellStructureRes preSell = this.cloudTicketDataModel.getPreSaleData();
                LogUtils.i(this.TAG, "checkVodPreSalePurchaseTip isCloudTicket saleState=", saleState, ", preSale=", preSell);
                if (saleState == ContentBuyUtils.SaleState.PRE_SALE_NO_TICKET_NO_RIGHTS && preSell != null) {
                    sendVodPreSaleTip(String.valueOf(preSell.getPid()), true);
                    return;
                } else {
                    this.tipChecker.discardSendTip(TipType.VOD_PRE_SALE_PURCHASE_TIP);
                    return;
                }
            }
            LogUtils.i(this.TAG, "checkVodPreSalePurchaseTip isCloudTicket wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled), ", mIsCloudTicketDataResultCalled=", Boolean.valueOf(this.isCloudTicketDataResultCalled));
        } else {
            LogUtils.i(this.TAG, "checkVodPreSalePurchaseTip not CloudTicket");
            // Other videos query the server asynchronously. A content auth start time still in the
            // future yields a formatted date, and the tip is discarded. With no date, the content
            // buy info decides, and the tip is sent when presale is supported. This path does not
            // consult the gate flags.
            ContentBuyFetcher.fetchContentAuth(video, new ContentBuyFetcher.OnContentAuthListener() {
                @Override
                public void onGetContentAuth(ContentAuthInfo.ContentAuth contentAuth) {
                    String dateString = null;
                    // For example, a start time one hour ahead formats a date and ends in discard.
                    // A start time of 0, a time already past, or a null auth falls through to the
                    // content buy fetch, and so does a formatting exception, which leaves the date
                    // null.
                    if (contentAuth != null && contentAuth.getStartTime() > 0) {
                        if (contentAuth.getStartTime() > System.currentTimeMillis()) {
                            try {
                                dateString = AlbumUtils2.formatDate(new Date(contentAuth.getStartTime()));
                            } catch (Exception e) {
                                LogUtils.e(TipMessageReminder.this.TAG, "checkVodPreSalePurchaseTip onGetContentAuth error=", e.toString());
                            }
                        }
                    }
                    String authTime = "null";
                    if (contentAuth != null) {
                        authTime = "" + contentAuth.getStartTime();
                    }
                    LogUtils.i(TipMessageReminder.this.TAG, "checkVodPreSalePurchaseTip onGetContentAuth date=", dateString, ", contentAuthTime=", authTime);
                    if (TextUtils.isEmpty(dateString)) {
                        ContentBuyFetcher.fetchContentBuy(video, new ContentBuyFetcher.OnContentBuyListener() {
                            @Override
                            public void onGetContentBuy(ContentbuyInfo.DataBean data) {
                                boolean isSupportPreSale = false;
                                String pid = "";
                                // Missing buy data or presale structure leaves isSupportPreSale
                                // false, which discards the tip.
                                if (data != null && data.getVodProduct4PresellStructureRes() != null) {
                                    ContentbuyInfo.DataBean.VodProduct4PreSaleStructureResBean bean = data.getVodProduct4PresellStructureRes();
                                    isSupportPreSale = bean.isSupportPreSale();
                                    pid = bean.getPid();
                                }
                                LogUtils.i(TipMessageReminder.this.TAG, "checkVodPreSalePurchaseTip onGetContentBuy isSupportPreSale=", Boolean.valueOf(isSupportPreSale));
                                if (isSupportPreSale) {
                                    TipMessageReminder.this.sendVodPreSaleTip(pid, false);
                                } else {
                                    TipMessageReminder.this.tipChecker.discardSendTip(TipType.VOD_PRE_SALE_PURCHASE_TIP);
                                }
                            }
                        });
                    } else {
                        TipMessageReminder.this.tipChecker.discardSendTip(TipType.VOD_PRE_SALE_PURCHASE_TIP);
                    }
                }
            });
        }
    }

    /**
     * The pid and flag are captured for the listener, which builds a VodPreSalePurchaseTipAction
     * only when the selector sends the tip.
     */
    private void sendVodPreSaleTip(String pid, boolean isCloudTicket) {
        final String presalePid = pid;
        final boolean z = isCloudTicket;
        this.tipChecker.requestSendTip(TipType.VOD_PRE_SALE_PURCHASE_TIP, new TipSelectorListener() {
            @Override
            public void onTipSend() {
                CommonTipSendHelper.sendVodPreSalePurchaseTip(new VodPreSalePurchaseTipAction(presalePid, z));
            }
        });
    }

    /**
     * Push sources discard at once. Other sources wait for first start, marketing data, star
     * diamond data and, for live cloud ticket videos, cloud ticket data. The tip is then requested
     * when rights are needed and the live ticket is not out of stock for a logged-in user.
     */
    private void checkCommonPreviewTip() {
        if (SourceTypes.isPushSource(this.sourceType)) {
            this.tipChecker.discardSendTip(TipType.COMMON_PREVIEW);
            return;
        }
        boolean isCloudTicketVideo = CloudTicketUtils.isLiveCloudTicketVideo(this.videoProvider);
        if (!this.isFirstStartCalled || !this.isMarketingDataResultCalled || !this.isStarDiamondTicketCalled
                || (isCloudTicketVideo && !this.isCloudTicketDataResultCalled)) {
            LogUtils.i(this.TAG, "checkCommonPreviewTip wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled), ", mIsMarketingDataResultCalled=", Boolean.valueOf(this.isMarketingDataResultCalled),
                    ", mIsStarDiamondTicketCalled=", Boolean.valueOf(this.isStarDiamondTicketCalled), ", isLiveCloudTicketVideo=", Boolean.valueOf(isCloudTicketVideo),
                    ", mIsCloudTicketDataResultCalled=", Boolean.valueOf(this.isCloudTicketDataResultCalled));
            return;
        }
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isLiveCloudTicketOutStock = checkLoginOrCloudTicket();
        boolean needRights;
        // Live sources read need-rights from the live video, casting the provider to
        // LiveVideoProvider; a null live video means no rights are needed. Other sources use the
        // current video's preview flag.
        if (isLive) {
            IVideo video = ((LiveVideoProvider) this.videoProvider).getLiveVideo();
            if (video != null) {
                needRights = video.isLiveNeedRights();
            } else {
                needRights = false;
            }
        } else {
            needRights = this.videoProvider.getCurrent().isPreview();
        }
        boolean canSend = !isLiveCloudTicketOutStock && needRights;
        LogUtils.i(this.TAG, "checkCommonPreviewTip canSend=", Boolean.valueOf(canSend), ", isLive=", Boolean.valueOf(isLive),
                ", isLiveCloudAndOutStock=", Boolean.valueOf(isLiveCloudTicketOutStock), ", needRights=", Boolean.valueOf(needRights));
        if (canSend) {
            this.tipChecker.requestSendTip(TipType.COMMON_PREVIEW, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    // Records this tip as the current purchase tip for seek countdowns, and keeps
                    // the send result for the show and click callbacks.
                    TipMessageReminder.this.currentTipType = TipType.COMMON_PREVIEW;
                    TipMessageReminder.this.commonPreviewPurchaseTip = CommonTipSendHelper.sendCommonPreviewTip(TipMessageReminder.this.overlayContext, TipMessageReminder.this.previewMarketingData, TipMessageReminder.this.commonPreviewTipAction);
                    TipMessageReminder.this.currentIconTextPair = TipMessageReminder.this.commonPreviewPurchaseTip.tipStyle;
                    TipMessageReminder.this.currentIconTextPairHelper = new TipStyleA(TipMessageReminder.this.currentIconTextPair);
                    TipMessageReminder.this.currentIconTextPairHelper.setNeedShowIconTextPair(TipMessageReminder.this.commonPreviewPurchaseTip.canShowMemberBenefitsIconText);
                }
            });
            return;
        }
        this.tipChecker.discardSendTip(TipType.COMMON_PREVIEW);
    }

    /**
     * Push and immersive carousel sources discard the tip. Other sources wait for first start,
     * marketing data and playlist readiness, then request the prevue tip only for forecast videos.
     * The parent video and the type-3 marketing item are passed when the tip is sent.
     */
    private void checkPrevueTip() {
        boolean isPush = SourceTypes.isPushSource(this.sourceType);
        boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.sourceType);
        if (isPush || isImmersiveCarousel) {
            this.tipChecker.discardSendTip(TipType.PREVUE_VIP);
        } else if (this.isFirstStartCalled && this.isMarketingDataResultCalled && this.isAllPlaylistReady) {
            final IVideo video = this.videoProvider.getCurrent();
            final IVideo parent = this.videoProvider.getParentVideo(video);
            boolean isForecast = video.getVideoSource() == VideoSource.FORECAST;
            boolean canSend = isForecast;
            LogUtils.i(this.TAG, "checkPrevueTip canSend=", Boolean.valueOf(canSend), ", isForecast=", Boolean.valueOf(isForecast));
            if (canSend) {
                this.tipChecker.requestSendTip(TipType.PREVUE_VIP, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        TipMessageReminder.this.currentTipType = TipType.PREVUE_VIP;
                        TipMessageReminder.this.prevueVipPurchaseTip = CommonTipSendHelper.sendPrevueVipTip(TipMessageReminder.this.context, parent, TipMessageReminder.this.prevueMarketingData, TipMessageReminder.this.prevueVipTipAction);
                        TipMessageReminder.this.currentIconTextPair = TipMessageReminder.this.prevueVipPurchaseTip.tipStyle;
                        TipMessageReminder.this.currentIconTextPairHelper = new TipStyleA(TipMessageReminder.this.currentIconTextPair);
                        TipMessageReminder.this.currentIconTextPairHelper.setNeedShowIconTextPair(TipMessageReminder.this.prevueVipPurchaseTip.canShowMemberBenefitsIconText);
                    }
                });
            } else {
                this.tipChecker.discardSendTip(TipType.PREVUE_VIP);
            }
        } else {
            LogUtils.i(this.TAG, "checkPrevueTip wait mIsFirstStartCalled=",
                    Boolean.valueOf(this.isFirstStartCalled), ", mIsMarketingDataResultCalled=", Boolean.valueOf(this.isMarketingDataResultCalled),
                    ", mIsAllPlaylistReady=", Boolean.valueOf(this.isAllPlaylistReady));
        }
    }

    /**
     * Nothing is discarded while waiting. Once first start, marketing data and the playlist are
     * in, a limited-free video with non-empty tip text that is not an insert video gets the tip;
     * otherwise the tip is discarded.
     */
    private void checkLimitedFreeTip() {
        String msg = "";
        if (this.isFirstStartCalled && this.isMarketingDataResultCalled && this.isAllPlaylistReady) {
            IVideo video = this.videoProvider.getCurrent();
            boolean canShow = LimitedFreeUtils.isLimitedFree(video);
            if (canShow) {
                msg = LimitedFreeUtils.getLimitedFreeText(this.limitedFreeMarketingData, video, true);
            }
            boolean canSend = canShow && !StringUtils.isEmpty(msg) && !this.isFromInsertVideo;
            LogUtils.i(this.TAG, "checkLimitedFreeTip canShow=", Boolean.valueOf(canShow), "; canSend=", Boolean.valueOf(canSend), "; msg=", msg);
            if (canSend) {
                final String text = msg;
                this.tipChecker.requestSendTip(TipType.LIMITED_FREE_TIP, new TipSelectorListener() {
                    @Override
                    public void onTipSend() {
                        CommonTipSendHelper.sendLimitedFreeVipTip(text, TipMessageReminder.this.limitedFreeVipTipAction);
                    }
                });
                return;
            }
            this.tipChecker.discardSendTip(TipType.LIMITED_FREE_TIP);
            return;
        }
        LogUtils.i(this.TAG, "checkLimitedFreeTip wait mIsFirstStartCalled=",
                Boolean.valueOf(this.isFirstStartCalled), ", mIsMarketingDataResultCalled=", Boolean.valueOf(this.isMarketingDataResultCalled),
                ", mIsAllPlaylistReady=", Boolean.valueOf(this.isAllPlaylistReady));
    }

    /**
     * Waits for first start and bit-stream selection. The tip only applies to single-pay albums
     * that are neither preview nor insert videos, and only when the first stream in the level list
     * has a front name.
     */
    private void checkStreamGuideAfterPay() {
        if (!this.isFirstStartCalled || !this.isBitStreamSelectCalled) {
            LogUtils.i(this.TAG, "checkStreamGuideAfterPay wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsBitStreamSelectCalled=", Boolean.valueOf(this.isBitStreamSelectCalled));
            return;
        }
        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        boolean isTvDiamondVip = GetInterfaceTools.getIGalaAccountManager().isTvDiamondVip();
        IVideo video = this.videoProvider.getCurrent();
        boolean isSinglePay = AlbumUtils2.isAlbumSinglePay(video.getAlbum());
        boolean isPreview = video.isPreview();
        LogUtils.i(this.TAG, "checkStreamGuideAfterPay isSinglePay=", Boolean.valueOf(isSinglePay), ", isPreview=",
                Boolean.valueOf(isPreview), ", mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo));
        boolean canSend = false;
        if (isSinglePay && !isPreview && !this.isFromInsertVideo) {
            ILevelBitStream currentBitStream = this.playerManager.getCurrentLevelBitStream();
            List<ILevelBitStream> bitStreamList = this.playerManager.getLevelBitStreamList();
            if (currentBitStream != null && !ListUtils.isEmpty(bitStreamList)) {
                ILevelBitStream firstBitStream = bitStreamList.get(0);
                LogUtils.i(this.TAG, "checkStreamGuideAfterPay currentLevelBitStream=", currentBitStream,
                        ", bitStream0=", firstBitStream, ", bitStream0.getFrontName=", firstBitStream.getFrontName());
                if (!TextUtils.isEmpty(firstBitStream.getFrontName())) {
                    // The tip points at the first listed stream when the current stream differs
                    // from it by id. A non-VIP user is guided to a VIP first stream, and a VIP
                    // user without the TV diamond level to a diamond first stream.
                    boolean isOtherBitStream = currentBitStream.getId() != firstBitStream.getId();
                    if (!isVip && isOtherBitStream && BitStreamUtils2.isVipBitStream(firstBitStream)) {
                        canSend = true;
                    } else {
                        canSend = isVip && !isTvDiamondVip && isOtherBitStream && BitStreamUtils2.isDiamondBitStream(firstBitStream);
                    }
                }
            }
        }
        if (canSend) {
            this.tipChecker.requestSendTip(TipType.STREAM_GUIDE_AFTER_PAY, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    // Sending re-reads index 0 of the level list, the same stream the check
                    // tested, and the click switches to that index again.
                    CommonTipSendHelper.sendStreamGuideAfterPayTip(TipMessageReminder.this.playerManager.getLevelBitStreamList().get(0), TipMessageReminder.this.streamGuideAfterPayAction);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.STREAM_GUIDE_AFTER_PAY);
        }
    }

    /**
     * Live, immersive carousel and insert videos discard all three 1080 tips, and so do preview
     * videos once first start and bit-stream selection are in. Other videos choose among the login
     * tips and the change tip from the login state and the stream list.
     */
    private void check1080LoginOrChangeTip() {
        boolean isLive = SourceTypes.isLive(this.sourceType);
        boolean isImmersiveCarousel = SourceTypes.isImmersiveCarousel(this.sourceType);
        if (isLive || isImmersiveCarousel || this.isFromInsertVideo) {
            this.tipChecker.discardSendTip(TipType.LOGIN_1080P);
            this.tipChecker.discardSendTip(TipType.LOGIN_1080PH);
            this.tipChecker.discardSendTip(TipType.CHANGE_1080PH);
            return;
        }
        if (!this.isFirstStartCalled || !this.isBitStreamSelectCalled) {
            LogUtils.i(this.TAG, "check1080LoginOrChangeTip wait mIsFirstStartCalled=", Boolean.valueOf(this.isFirstStartCalled),
                    ", mIsBitStreamSelectCalled=", Boolean.valueOf(this.isBitStreamSelectCalled));
            return;
        }
        if (this.videoProvider.getCurrent().isPreview()) {
            this.tipChecker.discardSendTip(TipType.LOGIN_1080P);
            this.tipChecker.discardSendTip(TipType.LOGIN_1080PH);
            this.tipChecker.discardSendTip(TipType.CHANGE_1080PH);
            return;
        }
        boolean isLogin = this.playerProfile.isLogin();
        ILevelBitStream currentBitStream = this.playerManager.getCurrentLevelBitStream();
        List<ILevelBitStream> bitStreamList = this.playerManager.getLevelBitStreamList();
        boolean hasLoginBitStream = false;
        if (!ListUtils.isEmpty(bitStreamList)) {
            // The scan stops at the first definition-5, control-type-1 stream. stream1080High is
            // set only if that stream's br list contains 300, and it is never cleared here, so a
            // value from an earlier call in the same video remains.
            for (ILevelBitStream bitStream : bitStreamList) {
                if (bitStream.getDefinition() == 5 && bitStream.getVideoCtrlType() == 1) {
                    if (bitStream.getBrList() != null && bitStream.getBrList().contains(Integer.valueOf(300))) {
                        this.stream1080High = bitStream;
                    }
                    hasLoginBitStream = true;
                    break;
                }
            }
        }
        LogUtils.i(this.TAG, "check1080LoginOrChangeTip isLogin=", Boolean.valueOf(isLogin), ", stream1080HighRate=", this.stream1080High);
        boolean canSendLogin1080P = false;
        boolean canSendLogin1080PHigh = false;
        boolean canSendChange1080PHigh = false;
        // A logged-in user gets the change tip when the current bid is below 600 and
        // stream1080High is known (count 12, change_to_1080p). Otherwise, a current definition of
        // 2 or 4 with a login stream present gives the 1080PH login tip when stream1080High is
        // known (count 11), or the 1080P login tip (count 3).
        if (isLogin) {
            if (currentBitStream != null && currentBitStream.getBid() < 600 && this.stream1080High != null) {
                TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 12);
                LogUtils.i(this.TAG, "check1080LoginOrChangeTip Change1080PHigh tipCount=", tipItem);
                canSendChange1080PHigh = TipTextHelper.isInTipCount("change_to_1080p", tipItem);
            }
        } else {
            boolean isDefinitionHighOr720P = false;
            if (currentBitStream != null) {
                int definition = currentBitStream.getDefinition();
                isDefinitionHighOr720P = definition == 2 || definition == 4;
            }
            LogUtils.i(this.TAG, "check1080LoginOrChangeTip isDefinitionHighOr720P=", Boolean.valueOf(isDefinitionHighOr720P),
                    ", hasLoginBitStream=", Boolean.valueOf(hasLoginBitStream));
            if (isDefinitionHighOr720P && hasLoginBitStream) {
                if (this.stream1080High != null) {
                    TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 11);
                    LogUtils.i(this.TAG, "check1080LoginOrChangeTip Login1080PHigh tipCount=", tipItem);
                    canSendLogin1080PHigh = TipTextHelper.isInTipCount("login_for_1080ph", tipItem);
                } else {
                    TipItem tipItem = TipTextHelper.findTipCount(this.tipCountList, 3);
                    LogUtils.i(this.TAG, "check1080LoginOrChangeTip Login1080P tipCount=", tipItem);
                    canSendLogin1080P = TipTextHelper.isInTipCount("login", tipItem);
                }
            }
        }
        // All three types are resolved on every call that reaches here, and at most one of them is
        // requested.
        if (canSendLogin1080P) {
            this.tipChecker.requestSendTip(TipType.LOGIN_1080P, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendLogin1080pTip(TipMessageReminder.this.tipCountList, TipMessageReminder.this.login1080PAction);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.LOGIN_1080P);
        }
        if (canSendLogin1080PHigh) {
            this.tipChecker.requestSendTip(TipType.LOGIN_1080PH, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendLogin1080phTip(TipMessageReminder.this.tipCountList, TipMessageReminder.this.login1080PHighAction);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.LOGIN_1080PH);
        }
        if (canSendChange1080PHigh) {
            this.tipChecker.requestSendTip(TipType.CHANGE_1080PH, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendChangeTo1080phTip(TipMessageReminder.this.tipCountList, TipMessageReminder.this.stream1080High, TipMessageReminder.this.change1080PHighAction);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.CHANGE_1080PH);
        }
    }

    /**
     * The just-care-star tip is requested when the event names a star, the player has a just-care
     * star list, and the event carries no star point; any other event discards it.
     */
    private void handleStarPointChanged(OnStarPointChangedEvent event) {
        if (!StringUtils.isEmpty(event.getStarId()) && !ListUtils.isEmpty(this.playerManager.getJustCareStarList())
                && event.getStarPoint() == null) {
            this.tipChecker.requestSendTip(TipType.JUST_CARE_STAR_VIDEO_CHANGE, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendJustCareStarVideoChangeTip(TipMessageReminder.this.justCareStarVideoChangeAction);
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.JUST_CARE_STAR_VIDEO_CHANGE);
        }
    }

    /**
     * The flag is set by the strong inspection tip's click, which then calls replay(). The flag is
     * cleared as soon as the tip is requested, so the tip is asked for only once per click.
     */
    private void checkDolbyDisableTip() {
        LogUtils.i(this.TAG, "checkDolbyDisableTip mIsCanShowDolbyDisableTip=", Boolean.valueOf(this.canShowDolbyDisableTip),
                ", mIsFromInsertVideo=", Boolean.valueOf(this.isFromInsertVideo));
        if (this.canShowDolbyDisableTip && !this.isFromInsertVideo) {
            this.tipChecker.requestSendTip(TipType.DOLBY_DISABLE, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendDolbyDisableTip();
                }
            });
            this.canShowDolbyDisableTip = false;
        } else {
            this.tipChecker.discardSendTip(TipType.DOLBY_DISABLE);
        }
    }

    /**
     * Requests the cannot-play inspection tip while fewer than 3 weak tips have shown. The show
     * stores the count read here plus one, so 1 becomes 2. needInspectBitStream is always cleared
     * afterwards.
     */
    private void checkNeedInspectBitStreamStartTip(final ILevelBitStream bitStream, boolean needShow) {
        final int weakTipShownCount = PlayerSettingConfig.getUnknownDisableBitstreamWeakTipShownCount();
        LogUtils.i(this.TAG, "checkNeedInspectBitStreamStartTip needShow=", Boolean.valueOf(needShow), ", weakTipShownCount=",
                Integer.valueOf(weakTipShownCount));
        if (needShow && weakTipShownCount < 3) {
            this.tipChecker.requestSendTip(TipType.CAN_NOT_PLAY_AND_NEED_INSPECT_BITSTREAM_STARTED, new TipSelectorListener() {
                @Override
                public void onTipSend() {
                    CommonTipSendHelper.sendCanNotPlayNeedInspectTip(bitStream, new TipCallback() {
                        @Override
                        public void onTipShow() {
                            PlayerSettingConfig.setUnknownDisableBitstreamWeakTipShownCount(weakTipShownCount + 1);
                        }

                        @Override
                        public void onTipHidden() {
                        }
                    });
                }
            });
        } else {
            this.tipChecker.discardSendTip(TipType.CAN_NOT_PLAY_AND_NEED_INSPECT_BITSTREAM_STARTED);
        }
        this.needInspectBitStream = false;
    }

    /**
     * On show, sends the pingback and, the first time per video when the member-benefits icon text
     * can show, posts a 20000 ms task. That task turns the icon-text pair off on both styles and
     * re-sends the tip through updatePurchaseTipPrice(-1). On click, opens the VIP cashier for the
     * feature video with purchase type 40 and the tip's marketing data.
     */
    private final TipCallback prevueVipTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mPrevueVipTipAction onTipShow mHasPrevueTipShown=", Boolean.valueOf(TipMessageReminder.this.hasPrevueTipShown),
                    ", canShowMemberBenefitsIconText=", Boolean.valueOf(TipMessageReminder.this.prevueVipPurchaseTip.canShowMemberBenefitsIconText));
            TipPingbackSender.sendPrevueShow(TipMessageReminder.this.prevueVipPurchaseTip);
            if (TipMessageReminder.this.prevueVipPurchaseTip.canShowMemberBenefitsIconText && !TipMessageReminder.this.hasPrevueTipShown) {
                TipMessageReminder.this.hasPrevueTipShown = true;
                TipMessageReminder.this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TipMessageReminder.this.TAG, "mPrevueVipTipAction run hide IconTextPair mPurchaseTipOrigin=", TipMessageReminder.this.currentIconTextPair);
                        // Skips the update once the purchase tip state has been cleared.
                        if (TipMessageReminder.this.currentIconTextPair != null) {
                            TipMessageReminder.this.prevueVipPurchaseTip.tipStyle.setNeedShowIconTextPair(false);
                            TipMessageReminder.this.currentIconTextPair.setNeedShowIconTextPair(false);
                            TipMessageReminder.this.updatePurchaseTipPrice(-1);
                        }
                    }
                }, 20000);
            }
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mPrevueVipTipAction onTipClick");
            TipPingbackSender.sendPrevueClick(TipMessageReminder.this.overlayContext, TipMessageReminder.this.prevueVipPurchaseTip);
            IVideo video = PlayerUtils.getFeatureVideo2(TipMessageReminder.this.videoProvider.getCurrent(), TipMessageReminder.this.overlayContext);
            PayType payType = PayType.checkVideoPayType(video);
            UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(40, "8b43eceabf061215");
            purchaseExtraParams.interactiveMarketingData = TipMessageReminder.this.prevueVipPurchaseTip.marketingData;
            TipMessageReminder.this.purchaseController.showCashierForVideo(payType, CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    };
    /**
     * The show path mirrors the prevue tip. On click, star diamond ticket videos go to the verify
     * flow instead of the cashier. Other videos open the cashier with purchase type 6 and the
     * preview marketing data, adding player, tips and tips_buy page values for the cloud movie pay
     * type.
     */
    private final TipCallback commonPreviewTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mCommonPreviewTipAction onTipShow mHasPreviewTipShown=", Boolean.valueOf(TipMessageReminder.this.hasPreviewTipShown),
                    ", canShowMemberBenefitsIconText=", Boolean.valueOf(TipMessageReminder.this.commonPreviewPurchaseTip.canShowMemberBenefitsIconText));
            TipPingbackSender.sendPreviewShow(TipMessageReminder.this.commonPreviewPurchaseTip);
            if (TipMessageReminder.this.commonPreviewPurchaseTip.canShowMemberBenefitsIconText && !TipMessageReminder.this.hasPreviewTipShown) {
                TipMessageReminder.this.hasPreviewTipShown = true;
                TipMessageReminder.this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TipMessageReminder.this.TAG, "mCommonPreviewTipAction run hide IconTextPair mPurchaseTipOrigin=", TipMessageReminder.this.currentIconTextPair);
                        if (TipMessageReminder.this.currentIconTextPair != null) {
                            TipMessageReminder.this.commonPreviewPurchaseTip.tipStyle.setNeedShowIconTextPair(false);
                            TipMessageReminder.this.currentIconTextPair.setNeedShowIconTextPair(false);
                            TipMessageReminder.this.updatePurchaseTipPrice(-1);
                        }
                    }
                }, 20000);
            }
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mCommonPreviewTipAction onTipClick");
            IVideo video = TipMessageReminder.this.videoProvider.getCurrent();
            TipPingbackSender.sendPreviewClick(TipMessageReminder.this.overlayContext, TipMessageReminder.this.commonPreviewPurchaseTip);
            video = PlayerUtils.getFeatureVideo2(video, TipMessageReminder.this.overlayContext);
            PayType payType = PayType.checkVideoPayType(video);
            boolean isFramePreview = StarDiamondTicketUtils.isStarDiamondTicketVideo(TipMessageReminder.this.overlayContext);
            UserPayParams.PurchaseExtraParams purchaseExtraParams;
            if (isFramePreview) {
                UserPayParams.VerifyExtraParams verifyExtraParams = new UserPayParams.VerifyExtraParams(6, "abf6d099d0f0e04f");
                TipMessageReminder.this.verifyController.verify(payType, VerifyTriggerType.CLICK_TIPS, video, verifyExtraParams);
                return;
            }
            purchaseExtraParams = new UserPayParams.PurchaseExtraParams(6, "abf6d099d0f0e04f");
            purchaseExtraParams.interactiveMarketingData = TipMessageReminder.this.commonPreviewPurchaseTip.marketingData;
            if (payType == PayType.CLOUD_MOVIE) {
                TipMessageReminder.this.fillPurchasePageParams(purchaseExtraParams, "player", "tips", "tips_buy");
            }
            TipMessageReminder.this.purchaseController.showCashierForVideo(payType, CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    };
    /**
     * The click runs the verify flow with type 6 for the feature video instead of opening the
     * cashier.
     */
    private final TipCallback cloudTicketUseTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "mCloudTicketUseTipAction onTipShow");
            TipPingbackSender.showBuyingTips("tips_use_ticket");
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mCloudTicketUseTipAction onTipClick");
            TipPingbackSender.clickBuyingTips(TipMessageReminder.this.overlayContext, "tips_use_ticket");
            IVideo video = PlayerUtils.getFeatureVideo2(TipMessageReminder.this.videoProvider.getCurrent(), TipMessageReminder.this.overlayContext);
            PayType payType = PayType.checkVideoPayType(video);
            UserPayParams.VerifyExtraParams extra = new UserPayParams.VerifyExtraParams(6, "b7ff2175a4d6542f");
            TipMessageReminder.this.verifyController.verify(payType, VerifyTriggerType.CLICK_TIPS, video, extra);
        }
    };
    /**
     * The click opens the cashier with purchase type 85 and the limited-free marketing item.
     */
    private final TipCallback limitedFreeVipTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "mLimitedFreeVipTipAction onTipShow");
            TipPingbackSender.showLimitedFreeTip(TipMessageReminder.this.videoProvider.getCurrent());
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mPrevueVipTipAction onTipClick");
            IVideo video = TipMessageReminder.this.videoProvider.getCurrent();
            TipPingbackSender.clickLimitedFreeTip(TipMessageReminder.this.videoProvider.getCurrent());
            video = PlayerUtils.getFeatureVideo2(video, TipMessageReminder.this.overlayContext);
            PayType payType = PayType.checkVideoPayType(video);
            UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(85, "b951e8e05d2c7a22");
            purchaseExtraParams.interactiveMarketingData = TipMessageReminder.this.limitedFreeMarketingData;
            TipMessageReminder.this.purchaseController.showCashierForVideo(payType, CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    };
    /**
     * The show saves the login tip count and sends pingbacks. The click hands off to
     * initStartBitStream, which picks a 1080 stream and dispatches the ralogtips tip.
     */
    private final TipCallback login1080PAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mLogin1080PAction onTipShow");
            TipTextHelper.saveTipCount("login");
            TipPingbackSender.sendRaLogTipsShow(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.showRaLogTips();
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mLogin1080PAction onTipClick");
            TipPingbackSender.sendRaLogTipsLoginClick(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.clickStreamLoginRaLogTips();
            TipMessageReminder.this.initStartBitStream();
        }
    };
    /**
     * Same flow as the 1080P login tip, but counts under login_for_1080ph and sends the high-rate
     * pingbacks.
     */
    private final TipCallback login1080PHighAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mLogin1080PHighAction onTipShow");
            TipTextHelper.saveTipCount("login_for_1080ph");
            TipPingbackSender.sendRaLogTipsHShow(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.showRaLogTipsH();
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mLogin1080PHighAction onTipClick");
            TipPingbackSender.sendRaLogTipsHLoginClick(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.clickStreamLoginRaLogTipsH();
            TipMessageReminder.this.initStartBitStream();
        }
    };
    /**
     * The show counts under change_to_1080p. The click switches to stream1080High with switch type
     * 14, which differs from the type 12 used by the other tip clicks.
     */
    private final TipCallback change1080PHighAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mChange1080PHighAction onTipShow");
            TipTextHelper.saveTipCount("change_to_1080p");
            TipPingbackSender.sendRaTipsHShow(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.showRaTipsH();
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mChange1080PHighAction onTipClick");
            TipPingbackSender.sendRaTipsHLoginClick(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.clickStreamLoginRaTipsH();
            TipMessageReminder.this.switchBitStream(TipMessageReminder.this.stream1080High, 14, false);
        }
    };
    /**
     * The click switches to index 0 of the level list, the stream checkStreamGuideAfterPay tested.
     */
    private final TipCallback streamGuideAfterPayAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "mStreamGuideAfterPayAction onTipShow");
            IVideo video = TipMessageReminder.this.videoProvider.getCurrent();
            TipPingbackSender.sendRaVipTipShow(TipMessageReminder.this.sourceType, video);
            TipPingbackSender.showBitstreamGuideAfterPay();
        }

        @Override
        public void onTipHidden() {
            LogUtils.d(TipMessageReminder.this.TAG, "mStreamGuideAfterPayAction onTipClick");
            TipPingbackSender.sendRaVipTipClick(TipMessageReminder.this.sourceType, TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.clickBitstreamGuideAfterPay();
            TipMessageReminder.this.switchBitStream(TipMessageReminder.this.playerManager.getLevelBitStreamList().get(0), 12, false);
        }
    };
    /**
     * The click saves three S2 pingback values in this order, then plays the next video.
     */
    private final TipCallback willPlayNextTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mWillPlayNextTipAction onTipShow");
            TipPingbackSender.sendNextEpisodeTipShow(TipMessageReminder.this.sourceType, TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.showNextEpisodeTip(TipMessageReminder.this.sourceType, TipMessageReminder.this.videoProvider.getCurrent());
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mWillPlayNextTipAction onTipClick");
            TipPingbackSender.sendNextEpisodeTipPingback(TipMessageReminder.this.sourceType, TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.clickNextEpisodeTip(TipMessageReminder.this.overlayContext);
            PingbackShare.saveS2("player");
            PingbackShare.saveS2("tips");
            PingbackShare.saveS2("nextepi_tip");
            TipMessageReminder.this.playerManager.playNext();
        }
    };
    /**
     * The click plays the next video; the show only logs.
     */
    private final TipCallback justCareStarVideoChangeAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "mJustCareStarVideoChangeAction onTipShow");
        }

        @Override
        public void onTipHidden() {
            LogUtils.d(TipMessageReminder.this.TAG, "mJustCareStarVideoChangeAction onTipClick");
            TipMessageReminder.this.playerManager.playNext();
        }
    };
    /**
     * The click opens the bit-stream cashier for the stream playing at click time: purchase type
     * 51 for diamond streams and 11 otherwise, each with its own page id.
     */
    private final TipCallback recommendVipWhenTryingStreamTipAction = new TipCallback() {
        @Override
        public void onTipShow() {
            LogUtils.i(TipMessageReminder.this.TAG, "mRecommendVipWhenTryingStreamTipAction onTipShow");
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "mRecommendVipWhenTryingStreamTipAction onTipClick");
            ILevelBitStream bitStream = TipMessageReminder.this.playerManager.getCurrentLevelBitStream();
            int purchaseType;
            String pageId;
            if (BitStreamUtils2.isDiamondBitStream(bitStream)) {
                purchaseType = 51;
                pageId = "94d60f7830410c04";
            } else {
                purchaseType = 11;
                pageId = "986554e9b06f7d49";
            }
            IVideo video = PlayerUtils.getFeatureVideo2(TipMessageReminder.this.videoProvider.getCurrent(), TipMessageReminder.this.overlayContext);
            UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(purchaseType, pageId);
            purchaseExtraParams.levelBitStream = bitStream;
            TipMessageReminder.this.purchaseController.showCashierForBitStream(CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    };

    /**
     * Counts one show under its key; hiding does nothing.
     */
    private class SaveTipCountAction implements TipCallback {
        private String tipCountKey;

        public SaveTipCountAction(String key) {
            this.tipCountKey = key;
        }

        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "SaveTipCountAction onTipShow tipCountKey=", this.tipCountKey);
            TipTextHelper.saveTipCount(this.tipCountKey);
        }

        @Override
        public void onTipHidden() {
        }
    }

    /**
     * The cloud-ticket flag picks the pingback block name, the page id and whether page values are
     * filled in. Purchase type 72 and the presale pid always go to the cashier.
     */
    private class VodPreSalePurchaseTipAction implements TipCallback {
        private final String presalePid;
        private final boolean isCloudTicket;

        public VodPreSalePurchaseTipAction(String pid, boolean isCloudTicket) {
            this.presalePid = pid;
            this.isCloudTicket = isCloudTicket;
        }

        @Override
        public void onTipShow() {
            LogUtils.d(TipMessageReminder.this.TAG, "VodPreSalePurchaseTipAction onTipShow isCloudTicket=", Boolean.valueOf(this.isCloudTicket));
            TipPingbackSender.sendBuyTryingPreviewShow(TipMessageReminder.this.videoProvider.getCurrent());
            TipPingbackSender.showVodPreSaleTip(this.isCloudTicket ? "tips_cloud_presell" : "buy_trying_trailers");
        }

        @Override
        public void onTipHidden() {
            LogUtils.i(TipMessageReminder.this.TAG, "VodPreSalePurchaseTipAction onTipClick isCloudTicket=", Boolean.valueOf(this.isCloudTicket));
            IVideo video = TipMessageReminder.this.videoProvider.getCurrent();
            TipPingbackSender.sendBuyTryingPreviewClick(video);
            TipPingbackSender.clickVodPreSaleTip(this.isCloudTicket ? "tips_cloud_presell" : "buy_trying_trailers");
            video = PlayerUtils.getFeatureVideo2(video, TipMessageReminder.this.overlayContext);
            PayType payType = PayType.checkVideoPayType(video);
            String pageId = this.isCloudTicket ? "a06eb5c1fff30d24" : "b8ff61fdad27f400";
            UserPayParams.PurchaseExtraParams purchaseExtraParams = new UserPayParams.PurchaseExtraParams(72, pageId);
            purchaseExtraParams.preSalePid = this.presalePid;
            if (this.isCloudTicket) {
                TipMessageReminder.this.fillPurchasePageParams(purchaseExtraParams, "player", "tips", "tips_buy");
            }
            TipMessageReminder.this.purchaseController.showCashierForVideo(payType, CashierTriggerType.CLICK_TIPS, video, purchaseExtraParams);
        }
    }

    /**
     * Picks the first stream whose front name contains 1080, notes whether it needs inspection,
     * and saves its level as the temporary start level. It then dispatches the ralogtips tip with
     * that stream, or with null when no front name matches.
     */
    private void initStartBitStream() {
        ILevelBitStream needSwitchBitStream = null;
        List<ILevelBitStream> list = this.playerManager.getLevelBitStreamList();
        if (!ListUtils.isEmpty(list)) {
            for (ILevelBitStream bitStream : list) {
                if (bitStream.getFrontName().contains("1080")) {
                    needSwitchBitStream = bitStream;
                    this.needInspectBitStream = BitStreamUtils2.needsInspection(this.overlayContext, bitStream);
                    this.overlayContext.getConfigProvider().setTempSaveBitStreamLevel(bitStream.getLevel());
                    break;
                }
            }
        }
        TipDispatcher.dispatch(this.overlayContext, 2, new TipBuilder("ralogtips").setBitStream(needSwitchBitStream));
    }

    /**
     * The close-rate bottom tip is built with the rate text of rate 100; its show sends a
     * pingback.
     */
    private void sendSwitchBitStreamCloseRate(ILevelBitStream bitStream) {
        BottomTipSendHelper.sendSwitchBitstreamCloseRateTip(bitStream, BottomTipSendHelper.getPlayRateText(100), new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendSwitchBitStreamCloseRate() onTipShow");
                TipPingbackSender.showExclusionSpeedRaTip();
            }

            @Override
            public void onTipHidden() {
            }
        });
    }

    /**
     * Reuses the close-rate bottom tip, putting the audio language name in the rate-text slot and
     * passing no callback.
     */
    private void sendSwitchBitStreamCloseAudioTip(ILevelBitStream toBitStream, String exclusionRate) {
        BottomTipSendHelper.sendSwitchBitstreamCloseRateTip(toBitStream, exclusionRate, null);
    }

    /**
     * For streams that need inspection, tips are tried in priority order: the 4K strong tip while
     * fewer than 2 have shown and a stream with bid 600 or lower exists, then the audio strong tip
     * while fewer than 2 have shown, then the weak tip while fewer than 3 have shown, and then the
     * success tip if allowed. For example, counts of 2, 2 and 1 give the weak tip.
     */
    private void sendBitStreamChangedTip(final ILevelBitStream toBitStream, boolean needShowSuccessTip) {
        boolean isNeedInspectDolby = BitStreamUtils2.isNeedInspectDolby(this.overlayContext, toBitStream);
        boolean isNeedInspect4K = BitStreamUtils2.isNeedInspect4K(this.overlayContext, toBitStream);
        LogUtils.d(this.TAG, "sendBitStreamChangedTip() isNeedInspectDolby=", Boolean.valueOf(isNeedInspectDolby), "; isNeedInspect4K=",
                Boolean.valueOf(isNeedInspect4K), "; needShowSuccessTip=", Boolean.valueOf(needShowSuccessTip), "; toBitStream=", toBitStream);
        if (isNeedInspectDolby || isNeedInspect4K) {
            int strongShownCount_4K = PlayerSettingConfig.getUnknownDisable4kStrongTipShownCount();
            int strongShownCount_Dolby = PlayerSettingConfig.getUnknownDisableDolbyStrongTipShownCount();
            int weakTipShownCount = PlayerSettingConfig.getUnknownDisableBitstreamWeakTipShownCount();
            LogUtils.i(this.TAG, "sendBitStreamChangedTip() strongShownCount_4K=", Integer.valueOf(strongShownCount_4K),
                    "; strongShownCount_Dolby=", Integer.valueOf(strongShownCount_Dolby), "; weakTipShownCount=", Integer.valueOf(weakTipShownCount));
            ILevelBitStream supportBitStream = findLowBidBitStream(this.overlayContext.getPlayerManager().getLevelBitStreamList());
            LogUtils.d(this.TAG, "sendBitStreamChangedTip() supportBitStream=", supportBitStream);
            if (isNeedInspect4K && strongShownCount_4K < 2 && supportBitStream != null) {
                sendNeedInspect4KStrongTip(toBitStream, supportBitStream);
            } else if (isNeedInspectDolby && strongShownCount_Dolby < 2) {
                sendNeedInspectDolbyStrongTip(toBitStream);
            } else if (weakTipShownCount < 3) {
                sendNeedInspectBitStreamWeakTip(toBitStream);
            } else if (needShowSuccessTip) {
                BottomTipSendHelper.sendBitStreamChangedTip(toBitStream);
            }
        } else if (needShowSuccessTip) {
            BottomTipSendHelper.sendBitStreamChangedTip(toBitStream);
        }
    }

    /**
     * The show raises the stored 4K strong count. The click switches to the fallback stream found
     * by findLowBidBitStream.
     */
    private void sendNeedInspect4KStrongTip(final ILevelBitStream mToBitStream, final ILevelBitStream supportBitStream) {
        CommonTipSendHelper.sendNeedInspect4kStrongTip(mToBitStream, supportBitStream, new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspect4KStrongTip() onTipShow");
                PlayerSettingConfig.setUnknownDisable4kStrongTipShownCount(PlayerSettingConfig.getUnknownDisable4kStrongTipShownCount() + 1);
                TipPingbackSender.showTestQualityTip();
            }

            @Override
            public void onTipHidden() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspect4KStrongTip() onTipClick");
                TipPingbackSender.clickTestQualityTip();
                TipMessageReminder.this.bitStreamController.switchBitStream(supportBitStream, 12, false, true, false);
            }
        });
    }

    /**
     * The show raises the stored strong count. The click arms checkDolbyDisableTip, saves the
     * target level, writes -1 for vodDolby into both the lab cache and the capability user config,
     * and replays.
     */
    private void sendNeedInspectDolbyStrongTip(final ILevelBitStream mToBitStream) {
        CommonTipSendHelper.sendNeedInspectDolbyStrongTip(new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectDolbyStrongTip() onTipShow");
                PlayerSettingConfig.setUnknownDisableDolbyStrongTipShownCount(PlayerSettingConfig.getUnknownDisableDolbyStrongTipShownCount() + 1);
                TipPingbackSender.showTestDolbyTip();
            }

            @Override
            public void onTipHidden() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectDolbyStrongTip() onTipClick");
                TipPingbackSender.clickTestDolbyTip();
                TipMessageReminder.this.canShowDolbyDisableTip = true;
                TipMessageReminder.this.overlayContext.getConfigProvider().setTempSaveBitStreamLevel(mToBitStream.getLevel());
                PlayerLabCache.getInstance().setLabStatus("vodDolby", -1);
                PlayerCapabilityManager.getInstance().setUserConfig(PlayerCapabilityManager.featureString2LongWhenSet("vodDolby"), -1, 0);
                TipMessageReminder.this.overlayContext.getPlayerManager().replay();
            }
        });
    }

    /**
     * Only the show matters here: it raises the weak count that sendBitStreamChangedTip tests
     * against 3.
     */
    private void sendNeedInspectBitStreamWeakTip(final ILevelBitStream mToBitStream) {
        BottomTipSendHelper.sendUnTestBitstreamTip(mToBitStream, new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectBitStreamWeakTip() onTipShow");
                PlayerSettingConfig.setUnknownDisableBitstreamWeakTipShownCount(PlayerSettingConfig.getUnknownDisableBitstreamWeakTipShownCount() + 1);
            }

            @Override
            public void onTipHidden() {
            }
        });
    }

    /**
     * The show raises the strong rate count tested against 2. The click sets the rate back to 100
     * and shows the success tip for 100.
     */
    private void sendNeedInspectRateStrongTip(final int mToFetRate) {
        CommonTipSendHelper.sendNeedInspectRateStrongTip(this.context, mToFetRate, new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectRateStrongTip() onTipShow");
                PlayerSettingConfig.setUnknownDisableRateStrongTipShownCount(PlayerSettingConfig.getUnknownDisableRateStrongTipShownCount() + 1);
                TipPingbackSender.showTestSpeedTip();
            }

            @Override
            public void onTipHidden() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectRateStrongTip() onTipClick");
                TipPingbackSender.clickTestSpeedTip();
                TipMessageReminder.this.overlayContext.getPlayerManager().setRate(100);
                BottomTipSendHelper.sendRateChangeSuccessTip(TipMessageReminder.this.context, 100);
            }
        });
    }

    /**
     * The show raises the weak rate count tested against 3.
     */
    private void sendNeedInspectRateWeakTip(int mToFetRate) {
        BottomTipSendHelper.sendUnTestRateTip(mToFetRate, new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendNeedInspectRateWeakTip() onTipShow");
                PlayerSettingConfig.setUnknownDisableRateWeakTipShownCount(PlayerSettingConfig.getUnknownDisableRateWeakTipShownCount() + 1);
            }

            @Override
            public void onTipHidden() {
            }
        });
    }

    /**
     * Explains that reaching the requested rate switched the stream; the show sends a pingback.
     */
    private void sendSwitchRateCloseBitStream(final int mToSpecRate, final ILevelBitStream supportBitStream) {
        BottomTipSendHelper.sendSwitchRateCloseBitstreamTip(mToSpecRate, supportBitStream, new TipCallback() {
            @Override
            public void onTipShow() {
                LogUtils.d(TipMessageReminder.this.TAG, "sendSwitchRateCloseBitStream() onTipShow");
                TipPingbackSender.showExclusionRaSpeedTip();
            }

            @Override
            public void onTipHidden() {
            }
        });
    }

    /**
     * Returns the first stream in list order with a bid of 600 or lower, not the lowest one: bids
     * 800, 600, 300 give the 600 stream. Returns null when none matches or the list is empty.
     */
    private ILevelBitStream findLowBidBitStream(List<ILevelBitStream> levelBitStreamList) {
        for (int i = 0; i < ListUtils.getCount(levelBitStreamList); i++) {
            ILevelBitStream item = levelBitStreamList.get(i);
            if (item.getBid() <= 600) {
                return item;
            }
        }
        return null;
    }

    /**
     * Skips the guide when the current audio type is already 1, when the target's audio tip type
     * is not 1, when the recommend items lack item type 1019, when 2 guides have already shown, or
     * when the feature has been used. The click opens the menu overlay on item 1019 with
     * pingback_type tippanel.
     */
    private void sendDolbyGuideTip(ILevelBitStream toBitStream) {
        int audioType = this.overlayContext.getPlayerManager().getCurrentAudioStream().getAudioType();
        if (audioType == 1) {
            LogUtils.d(this.TAG, "sendDolbyGuideTip() current it dolby, return");
            return;
        }
        int audioTipType = toBitStream.getAudioTipType();
        if (audioTipType == 1) {
            boolean contains = false;
            RecommendFunctionItemDataModel model = this.overlayContext.getDataModel(RecommendFunctionItemDataModel.class);
            if (model == null || ListUtils.isEmpty(model.getItems())) {
                LogUtils.d(this.TAG, "sendDolbyGuideTip() recommend items is null, return");
                return;
            }
            Iterator<RecommendFunctionItemData> iterator = model.getItems().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().itemType == 1019) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                LogUtils.d(this.TAG, "sendDolbyGuideTip() recommend items don't contains dolby item, return");
                return;
            }
            // The count is read once here, and the show stores it plus one, so 0 becomes 1.
            final int shownCount = PlayerSettingConfig.getDolbyGuideTipShownCount();
            if (shownCount >= 2) {
                LogUtils.d(this.TAG, "sendDolbyGuideTip() dolby guide tip shown times more than 2, return");
                return;
            } else if (PlayerSettingConfig.hasUsedDolby()) {
                LogUtils.d(this.TAG, "sendDolbyGuideTip() user has used dolby, return");
                return;
            } else {
                LogUtils.d(this.TAG, "sendDolbyGuideTip() send tip");
                CommonTipSendHelper.sendDolbyGuideTip(BitStreamUtils2.getDolbyGuideInfo(this.overlayContext), this.overlayContext, new TipCallback() {
                    @Override
                    public void onTipShow() {
                        TipPingbackSender.showDolbyGuideTip();
                        PlayerSettingConfig.setDolbyGuideTipShownCount(shownCount + 1);
                    }

                    @Override
                    public void onTipHidden() {
                        TipPingbackSender.clickDolbyGuideTip();
                        int menuTypeId = MenuOverlay.getMenuTypeId(1019, 10);
                        Bundle bundle = new Bundle();
                        bundle.putString("pingback_type", "tippanel");
                        TipMessageReminder.this.overlayContext.showOverlay(5, menuTypeId, bundle);
                    }
                });
                return;
            }
        }
        LogUtils.d(this.TAG, "sendDolbyGuideTip() this bitStream audioTipType != 1, return");
    }
}
