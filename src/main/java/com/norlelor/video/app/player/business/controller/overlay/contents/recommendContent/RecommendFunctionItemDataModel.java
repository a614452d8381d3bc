/*
 * Keeps the list of function items shown with recommendations in the player overlay, and rebuilds
 * it whenever a relevant player or data event arrives. The constructor first reads the sorted menu
 * settings for the starting video to set the configuration flags, and those flags decide which
 * optional events it subscribes to. Every listener funnels into updateItems, which builds a fresh
 * list from either the playing ad or the sorted settings. It compares that list with the stored
 * one and, only if they differ, refills the stored list in place and fans it out through the
 * dispatcher. onDestroy drops the downstream listeners, pending main-thread posts, the menu-data
 * listener and the danmaku loader listener.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.utils.Consumer;
import com.norlelor.sdk.utils.ListenerDispatcher;
import com.norlelor.video.app.danmaku.DanmakuPluginLoader;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.player.business.common.AdDataModel;
import com.norlelor.video.app.player.business.common.IVOSData;
import com.norlelor.video.app.player.business.common.PlayerTextConstants;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuDataHelper;
import com.norlelor.video.app.player.business.danmaku.DanmakuState;
import com.norlelor.video.app.player.business.danmaku.DanmakuStateListener;
import com.norlelor.video.app.player.business.danmaku.IDanmakuDataModel;
import com.norlelor.video.app.player.business.ivos.model.IVOSDataListener;
import com.norlelor.video.app.player.business.ivos.model.IVOSDataModel;
import com.norlelor.video.app.player.business.live.LiveStateChangedEvent;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdInfoEvent;
import com.norlelor.video.app.player.framework.event.OnInteractMediaPlayEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnMixViewSceneInfoEvent;
import com.norlelor.video.app.player.framework.event.OnNextVideoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnPlayRateSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchPointInfoEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointsInfoReadyEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.util.DataUpdateListener;
import com.norlelor.video.player.ads.util.AdItemUtils;
import com.norlelor.video.player.feature.commonsetting.CommonSettingSortHelper;
import com.norlelor.video.player.feature.commonsetting.model.CommonSettingItem;
import com.norlelor.video.player.feature.commonsetting.model.PlayerMenusData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Created with an OverlayContext, from which it pulls the video provider, config provider, event
 * registration and sibling data models.
 */
public class RecommendFunctionItemDataModel implements DataModel {

    /**
     * The identity hash in hex is appended so log lines from several live instances can be told
     * apart.
     */
    private final String TAG = "Player/Data/RecommendFunctionItemDataModel@" + Integer.toHexString(hashCode());
    /**
     * Fan-out point for downstream listeners; updateItems pushes each changed list through it.
     */
    private final DataUpdateDispatcher mDataUpdateDispatcher = new DataUpdateDispatcher();
    private final OverlayContext mOverlayContext;
    /**
     * Holds the video seen by the last video-changed event, starting with the provider's current
     * video; it is compared against on the next change.
     */
    private IVideo mCurrentVideo;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread; onDestroy clears
     * its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The stored list is reused across updates: updateItems clears and refills this same instance,
     * so any reference obtained from getItems reflects later updates.
     */
    private List<RecommendFunctionItemData> mItemList = new ArrayList();
    /**
     * These flags are set only in initCloudConfig, once, from the settings of the video at
     * construction time, and they gate which optional receivers the constructor registers.
     */
    private boolean hasConfigQuickWatch = false;
    private boolean hasConfigPlayNext = false;
    private boolean hasConfigStarPoint = false;
    private boolean hasConfigRate = false;
    private boolean hasConfigBitStream = false;

    private boolean hasConfigMultiCamera = false;
    private boolean hasConfigDolby = false;
    /**
     * Last known danmaku on/off state, used by the danmaku listener to rebuild only on a real
     * change; it is seeded from the danmaku data model and reset to false when playback stops,
     * errors or completes, and in onDestroy.
     */
    private boolean isDanmakuEnable = false;

    /**
     * Registered only when the multicamera entry is configured.
     */
    EventReceiver<OnMixViewSceneInfoEvent> onOnMixViewSceneInfoEventReceiver = new EventReceiver<OnMixViewSceneInfoEvent>() {
        public void onReceive(OnMixViewSceneInfoEvent event) {
            AppMethodBeat.i(75409);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, "OnMixViewSceneInfoEvent");
            updateItems("OnMixViewSceneInfoEvent");
            AppMethodBeat.o(75409);
        }
    };

    /**
     * Rebuilds only when the interact data finished loading successfully; a failed init (false)
     * leaves the list as is.
     */
    LiveInteractDataModel.InteractDataListener mInteractDataListener = new LiveInteractDataModel.InteractDataListener() {
        @Override
        public void onDataInitFinished(boolean init, int id) {
            AppMethodBeat.i(83067);
            LogUtils.i(RecommendFunctionItemDataModel.this.TAG, new Object[]{"onDataInitFinished init success=", Boolean.valueOf(init)});
            if (init) {
                updateItems("Live_Interact_onDataInitFinished");
            }
            AppMethodBeat.o(83067);
        }
    };

    /**
     * A new recommendation result triggers a rebuild; the continuous-play callback is deliberately
     * left empty, so it has no effect on the items.
     */
    private final AIRecommendDataListener mRecommendVideoConsumer = new AIRecommendDataListener() {
        @Override
        public void acceptData(AIRecommendData recommendData) {
            AppMethodBeat.i(83277);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"acceptData() recommendData=", recommendData});
            updateItems("AIRecommendDataListener_acceptData");
            AppMethodBeat.o(83277);
        }

        @Override
        public void notifyCanJumpContinuousPlayPage(boolean canJump) {
        }
    };

    /**
     * Ready data triggers a rebuild; on failure only a log line is written and the current list is
     * kept.
     */
    private IVOSDataListener mIVOSDataListener = new IVOSDataListener() {
        @Override
        public void onIVOSDataReady(IVOSData ivosData) {
            AppMethodBeat.i(77383);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"onIVOSDataReady ivosData=", ivosData});
            updateItems("IVOSDataReady");
            AppMethodBeat.o(77383);
        }

        @Override
        public void onIVOSDataFail() {
            AppMethodBeat.i(77385);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, "onIVOSDataFail");
            AppMethodBeat.o(77385);
        }
    };

    /**
     * Registered only when the dolby entry is configured.
     */
    private final EventReceiver<OnLevelAudioStreamListUpdatedEvent> mOnLevelAudioStreamListUpdatedEventReceiver = new EventReceiver<OnLevelAudioStreamListUpdatedEvent>() {
        public void onReceive(OnLevelAudioStreamListUpdatedEvent event) {
            AppMethodBeat.i(50212);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, "OnLevelAudioStreamListUpdatedEvent");
            updateItems("OnLevelAudioStreamListUpdatedEvent");
            AppMethodBeat.o(50212);
        }
    };

    /**
     * Added in the constructor only when danmaku is lazily initialized and the plugin is not yet
     * loaded; the callback rebuilds whether the load reports true or false.
     */
    private DanmakuPluginLoader.DanmakuLoadListener mDanmakuLoaddListener = new DanmakuPluginLoader.DanmakuLoadListener() {
        @Override
        public void isLoaded(boolean isLoaded) {
            AppMethodBeat.i(76937);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"mDanmakuLoaddListener.isLoaded isLoaded=", Boolean.valueOf(isLoaded)});
            updateItems("mDanmakuLoaddListener.isLoaded");
            AppMethodBeat.o(76937);
        }
    };

    private final DanmakuStateListener mOnDanmakuStateChangeListener = new DanmakuStateListener() {
        @Override
        public void onDanmakuSwitchChanged(DanmakuState danmakuState) {
            AppMethodBeat.i(82151);
            String tag = RecommendFunctionItemDataModel.this.TAG;
            Object[] logArgs = new Object[2];
            logArgs[0] = "onDanmakuSwitchChanged state=";
            logArgs[1] = danmakuState;
            LogUtils.d(tag, logArgs);
            // Any state other than DISABLE counts as enabled. Example: stored false, state arrives
            // as ENABLE, so enabled is true, the values differ, the list is rebuilt and the flag
            // becomes true; a second ENABLE then causes no rebuild.
            boolean enabled = danmakuState != DanmakuState.DISABLE;
            if (enabled != RecommendFunctionItemDataModel.this.isDanmakuEnable) {
                updateItems("onDanmakuSwitchChanged");
                // The flag is updated after updateItems returns, so the rebuild runs while the
                // stored flag still holds the previous value.
                RecommendFunctionItemDataModel.this.isDanmakuEnable = enabled;
            }
            AppMethodBeat.o(82151);
        }

        @Override
        public void onDanmakuSettingChanged(DanmakuSettingConfig config) {
        }
    };

    private final EventReceiver<OnPlayerStateEvent> onPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(40834);
            // Ad start and content start rebuild the list; stop, error and completion only reset
            // the danmaku flag, so the next switch notification is treated as a change and
            // rebuilds.
            switch (event.getState()) {
                case ON_AD_STARTED:
                case ON_STARTED:
                    LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnPlayerStateEvent event:", event.getState()});
                    updateItems("ON_AD_STARTED/ON_STARTED");
                    break;
                case ON_STOPPED:
                case ON_ERROR:
                case ON_COMPLETED:
                    RecommendFunctionItemDataModel.this.isDanmakuEnable = false;
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(40834);
        }
    };

    private final EventReceiver<OnVideoChangedEvent> onVideoChangedEventReceiver = new EventReceiver<OnVideoChangedEvent>() {
        public void onReceive(OnVideoChangedEvent event) {
            AppMethodBeat.i(74501);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnVideoChangedEvent event:", event.getVideo()});
            // The previous video is kept before mCurrentVideo is replaced, and it is what
            // needRefreshCards receives, while the new video is read back through mCurrentVideo
            // inside that check.
            IVideo curVideo = RecommendFunctionItemDataModel.this.mCurrentVideo;
            RecommendFunctionItemDataModel.this.mCurrentVideo = event.getVideo();
            if (needRefreshCards(curVideo)) {
                updateItems("OnVideoChangedEvent");
            }
            AppMethodBeat.o(74501);
        }
    };

    /**
     * Registered only if the next-episode entry is configured and the enable_play_next_button
     * feature is on.
     */
    private final EventReceiver<OnNextVideoReadyEvent> mOnNextVideoReadyEventReceiver = new EventReceiver<OnNextVideoReadyEvent>() {
        public void onReceive(OnNextVideoReadyEvent event) {
            AppMethodBeat.i(84910);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnNextVideoReadyEvent event:", event.getVideo()});
            updateItems("OnNextVideoReadyEvent");
            AppMethodBeat.o(84910);
        }
    };

    /**
     * Registered only when the speed entry is configured, which needs a non-tiny play menu.
     */
    private final EventReceiver<OnPlayRateSupportedEvent> mOnPlayRateSupportedEventReceiver = new EventReceiver<OnPlayRateSupportedEvent>() {
        public void onReceive(OnPlayRateSupportedEvent event) {
            AppMethodBeat.i(80597);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnPlayRateSupportedEvent event:", Boolean.valueOf(event.isSupported())});
            updateItems("OnPlayRateSupportedEvent");
            AppMethodBeat.o(80597);
        }
    };

    /**
     * Registered only when some configured entry id starts with "ra".
     */
    private final EventReceiver<OnLevelBitStreamSelectedEvent> onLevelBitStreamSelectedEventReceiver = new EventReceiver<OnLevelBitStreamSelectedEvent>() {
        public void onReceive(OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(84630);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnLevelBitStreamSelectedEvent(", event.getLevelBitStream(), ")"});
            updateItems("OnLevelBitStreamSelectedEvent");
            AppMethodBeat.o(84630);
        }
    };

    private final EventReceiver<LiveStateChangedEvent> mOnLiveStateChangedEventReceiver = new EventReceiver<LiveStateChangedEvent>() {
        public void onReceive(LiveStateChangedEvent event) {
            AppMethodBeat.i(85214);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"LiveStateChangedEvent ", event});
            updateItems("LiveStateChangedEvent");
            AppMethodBeat.o(85214);
        }
    };

    private final EventReceiver<OnInteractMediaPlayEvent> mOnInteractMediaPlayEvent = new EventReceiver<OnInteractMediaPlayEvent>() {
        public void onReceive(OnInteractMediaPlayEvent event) {
            AppMethodBeat.i(84927);
            // enableStoryLine only feeds the log line; the list is rebuilt for every interact
            // media event whatever the type.
            boolean enableStoryLine = event.getInteractType() == 1;
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnPlayRateSupportedEvent enableStoryLine:", Boolean.valueOf(enableStoryLine)});
            updateItems("OnInteractMediaPlayEvent");
            AppMethodBeat.o(84927);
        }
    };

    private final EventReceiver<OnAdInfoEvent> mOnAdInfoEventReceiver = new EventReceiver<OnAdInfoEvent>() {
        public void onReceive(OnAdInfoEvent event) {
            AppMethodBeat.i(85304);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"OnAdInfoEvent ", event});
            // Only events whose code equals 100 are examined, and their extra payload is cast to
            // AdItem; a rebuild follows only for detail or VOD-detail ads, other codes and ad
            // kinds are ignored.
            if (event.getWhat() == 100) {
                AdItem mAdItem = (AdItem) event.getExtra();
                if (AdItemUtils.isDetailAd(mAdItem) || AdItemUtils.isVodDetailAd(mAdItem)) {
                    updateItems("AD_INFO_ITEM");
                }
            }
            AppMethodBeat.o(85304);
        }
    };

    private final OnPlayerNotifyEventListener mNotifyPlayerEvent = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int eventType, Object value) {
            AppMethodBeat.i(85532);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, new Object[]{"onPlayerNotifyEvent(", Integer.valueOf(eventType), ")"});
            // Of all player notify codes, only 19 triggers a rebuild; every other code is just
            // logged.
            if (19 == eventType) {
                updateItems("EVENT_FILTER_FEATURE_VIDEO_CHANGED");
            }
            AppMethodBeat.o(85532);
        }
    };

    private DataUpdateListener<AtomicReference<PlayerMenusData>> mMenusDataUpdateListener = new DataUpdateListener<AtomicReference<PlayerMenusData>>() {
        public void onDataUpdate(AtomicReference<PlayerMenusData> data) {
            AppMethodBeat.i(81731);
            LogUtils.i(RecommendFunctionItemDataModel.this.TAG, new Object[]{"CommonSettingData onDataUpdate() data:", data});
            // Menu data may arrive off the main thread; rebuild items on the main looper.
            RecommendFunctionItemDataModel.this.mHandler.post(new Runnable() {
                public void run() {
                    AppMethodBeat.i(84438);
                    updateItems("PlayerMenusData");
                    AppMethodBeat.o(84438);
                }
            });
            AppMethodBeat.o(81731);
        }
    };

    /**
     * Registered only when the isOnlyTA entry is configured, which needs a non-tiny play menu.
     */
    private final EventReceiver<OnStarPointsInfoReadyEvent> mOnStarPointsInfoReadyEventReceiver = new EventReceiver<OnStarPointsInfoReadyEvent>() {
        public void onReceive(OnStarPointsInfoReadyEvent event) {
            AppMethodBeat.i(79004);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, "OnStarPointsInfoReadyEvent");
            updateItems("OnStarPointsInfoReadyEvent");
            AppMethodBeat.o(79004);
        }
    };

    /**
     * Registered only if the outline entry is configured and the enable_quick_watch feature is on.
     */
    private final EventReceiver<OnQuickWatchPointInfoEvent> mOnQuickWatchPointInfoEventReceiver = new EventReceiver<OnQuickWatchPointInfoEvent>() {
        public void onReceive(OnQuickWatchPointInfoEvent event) {
            AppMethodBeat.i(34505);
            LogUtils.d(RecommendFunctionItemDataModel.this.TAG, "OnQuickWatchPointInfoEvent");
            updateItems("OnQuickWatchPointInfoEvent");
            AppMethodBeat.o(34505);
        }
    };

    /**
     * These sibling models are looked up once in the constructor and may stay null when the
     * overlay context does not provide them, so each registration on them is null-guarded.
     */
    private AIRecommendDataModel mAiRecommendDataModel = null;

    private IVOSDataModel mIVOSDataModel = null;

    private IDanmakuDataModel mDanmakuDataModel = null;

    private LiveInteractDataModel mInteractDataModel = null;

    public RecommendFunctionItemDataModel(OverlayContext overlayContext) {
        AppMethodBeat.i(82959);
        this.mOverlayContext = overlayContext;
        // mCurrentVideo must be set before initCloudConfig, which uses it to fetch the sorted
        // settings for this video.
        this.mCurrentVideo = this.mOverlayContext.getVideoProvider().getCurrent();
        // Must run before the conditional registrations below, since they read the flags it sets.
        initCloudConfig();
        // These five receivers are registered unconditionally, unlike the flag-gated ones that
        // follow.
        this.mOverlayContext.registerReceiver(OnPlayerStateEvent.class, this.onPlayerStateEventReceiver);
        this.mOverlayContext.registerReceiver(OnVideoChangedEvent.class, this.onVideoChangedEventReceiver);
        this.mOverlayContext.registerReceiver(LiveStateChangedEvent.class, this.mOnLiveStateChangedEventReceiver);
        this.mOverlayContext.registerReceiver(OnInteractMediaPlayEvent.class, this.mOnInteractMediaPlayEvent);
        this.mOverlayContext.registerReceiver(OnAdInfoEvent.class, this.mOnAdInfoEventReceiver);
        if (this.hasConfigPlayNext && this.mOverlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_play_next_button")) {
            this.mOverlayContext.registerReceiver(OnNextVideoReadyEvent.class, this.mOnNextVideoReadyEventReceiver);
        }
        if (this.hasConfigRate) {
            this.mOverlayContext.registerReceiver(OnPlayRateSupportedEvent.class, this.mOnPlayRateSupportedEventReceiver);
        }
        if (this.hasConfigBitStream) {
            this.mOverlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, this.onLevelBitStreamSelectedEventReceiver);
        }
        if (this.hasConfigStarPoint) {
            this.mOverlayContext.registerReceiver(OnStarPointsInfoReadyEvent.class, this.mOnStarPointsInfoReadyEventReceiver);
        }
        if (this.hasConfigQuickWatch && this.mOverlayContext.getConfigProvider().getPlayerFeature().getBoolean("enable_quick_watch")) {
            this.mOverlayContext.registerReceiver(OnQuickWatchPointInfoEvent.class, this.mOnQuickWatchPointInfoEventReceiver);
        }
        if (this.hasConfigMultiCamera) {
            this.mOverlayContext.registerReceiver(OnMixViewSceneInfoEvent.class, this.onOnMixViewSceneInfoEventReceiver);
        }
        if (this.hasConfigDolby) {
            this.mOverlayContext.registerReceiver(OnLevelAudioStreamListUpdatedEvent.class, this.mOnLevelAudioStreamListUpdatedEventReceiver);
        }
        this.mOverlayContext.registerOnNotifyPlayerListener(this.mNotifyPlayerEvent);
        CommonSettingSortHelper.getInstance().addMenusDataListener(this.mMenusDataUpdateListener);
        this.mInteractDataModel = this.mOverlayContext.getDataModel(LiveInteractDataModel.class);
        if (this.mInteractDataModel != null) {
            this.mInteractDataModel.registerInteractDataLoadListener(this.mInteractDataListener);
        }
        this.mAiRecommendDataModel = this.mOverlayContext.getDataModel(AIRecommendDataModel.class);
        if (this.mAiRecommendDataModel != null) {
            this.mAiRecommendDataModel.registerAIRecommendDataListener(this.mRecommendVideoConsumer);
        }
        this.mIVOSDataModel = this.mOverlayContext.getDataModel(IVOSDataModel.class);
        if (this.mIVOSDataModel != null) {
            this.mIVOSDataModel.addIVOSDataObserver(this.mIVOSDataListener);
        }
        // The loader listener is attached only on this path; when danmaku is not lazy or already
        // loaded, no load-completion rebuild is expected.
        if (GetInterfaceTools.getToBFeatureCenter().isLazyInitDanmaku() && !DanmakuPluginLoader.getInstance().isLoaded()) {
            DanmakuPluginLoader.getInstance().load();
            DanmakuPluginLoader.getInstance().addListener(this.mDanmakuLoaddListener);
        }
        this.mDanmakuDataModel = this.mOverlayContext.getDataModel(IDanmakuDataModel.class);
        if (this.mDanmakuDataModel != null) {
            // Seeds the danmaku flag so the first switch notification is compared against the real
            // current state rather than the default false.
            this.isDanmakuEnable = this.mDanmakuDataModel.isDanmakuFunctionEnabled();
            this.mDanmakuDataModel.setOnDanmakuStateListener(this.mOnDanmakuStateChangeListener);
        }
        AppMethodBeat.o(82959);
    }

    // Marks which menu entries are configured for the current video, to decide which events to listen to.
    private void initCloudConfig() {
        AppMethodBeat.i(82962);
        // Uses the same sorted-settings lookup as updateItems, keyed by the video and the
        // provider's source type. An empty or missing list leaves every flag false, so none of the
        // optional receivers get registered.
        List<CommonSettingItem> items = CommonSettingSortHelper.getInstance().getSortedItems(this.mCurrentVideo, this.mOverlayContext.getVideoProvider().getSourceType());
        // In the tiny play menu, isOnlyTA and speed are not flagged even when configured, so
        // star-point and play-rate events are not listened to there.
        boolean isTinyPlayMenu = MenuDataHelper.isTinyPlayMenu();
        if (!ListUtils.isEmpty(items)) {
            for (CommonSettingItem item : items) {
                String id = item.getId();
                if (StringUtils.equals(id, "nextepi")) {
                    this.hasConfigPlayNext = true;
                }
                if (!isTinyPlayMenu && StringUtils.equals(id, "isOnlyTA")) {
                    this.hasConfigStarPoint = true;
                }
                if (StringUtils.equals(id, "outline")) {
                    this.hasConfigQuickWatch = true;
                }
                if (!isTinyPlayMenu && StringUtils.equals(id, "speed")) {
                    this.hasConfigRate = true;
                }
                // The empty check guards startsWith; any id with this prefix counts, so several
                // such entries still set just one flag.
                if (!StringUtils.isEmpty(id) && id.startsWith("ra")) {
                    this.hasConfigBitStream = true;
                }
                if (StringUtils.equals(id, "multicamera")) {
                    this.hasConfigMultiCamera = true;
                }
                if (StringUtils.equals(id, "dolby")) {
                    this.hasConfigDolby = true;
                }
            }
        }
        AppMethodBeat.o(82962);
    }

    /**
     * Both a listener registry and a listener itself: calling its onDataUpdate forwards the same
     * list object to each registered listener in turn.
     */
    private static class DataUpdateDispatcher extends ListenerDispatcher<DataUpdateListener<List<RecommendFunctionItemData>>> implements DataUpdateListener<List<RecommendFunctionItemData>> {
        private DataUpdateDispatcher() {
        }

        @Override
        public void onDataUpdate(final List<RecommendFunctionItemData> items) {
            AppMethodBeat.i(84271);
            forEach(new Consumer<DataUpdateListener<List<RecommendFunctionItemData>>>() {
                @Override
                public void accept(DataUpdateListener<List<RecommendFunctionItemData>> listener) {
                    AppMethodBeat.i(82950);
                    listener.onDataUpdate(items);
                    AppMethodBeat.o(82950);
                }
            });
            AppMethodBeat.o(84271);
        }
    }

    /**
     * Listeners are only called when a rebuilt list differs from the stored one; registering does
     * not deliver the current list, so use getItems for the initial state.
     */
    public void registerDataUpdateListener(DataUpdateListener<List<RecommendFunctionItemData>> listener) {
        AppMethodBeat.i(82964);
        this.mDataUpdateDispatcher.addListener(listener);
        AppMethodBeat.o(82964);
    }

    public void unregisterDataUpdateListener(DataUpdateListener<List<RecommendFunctionItemData>> listener) {
        AppMethodBeat.i(82966);
        this.mDataUpdateDispatcher.removeListener(listener);
        AppMethodBeat.o(82966);
    }

    /**
     * Returns the stored list instance itself, not a copy; it starts empty until the first rebuild
     * that finds a change.
     */
    public List<RecommendFunctionItemData> getItems() {
        return this.mItemList;
    }

    /**
     * callFrom is used only for logging. The current video is read fresh from the provider here,
     * not from mCurrentVideo. Every path ends with a matching AppMethodBeat exit call.
     */
    private void updateItems(String callFrom) {
        AppMethodBeat.i(82969);
        LogUtils.i(this.TAG, new Object[]{"updateItems()  callFrom=", callFrom});
        AdDataModel adDataModel = this.mOverlayContext.getDataModel(AdDataModel.class);
        IVideo current = this.mOverlayContext.getVideoProvider().getCurrent();
        final List<RecommendFunctionItemData> items = new ArrayList<>();
        // While an ad plays, the settings menu is ignored: the list holds at most one item of type
        // 1007, present only if the ad supports a detail page, with its text picked by whether it
        // jumps to a VOD detail.
        if (adDataModel != null && adDataModel.isAdPlaying()) {
            LogUtils.i(this.TAG, "updateItems isAdPlaying");
            if (adDataModel.isDetailSupport()) {
                items.add(new RecommendFunctionItemData(1007, adDataModel.isJumpVodDetail() ? PlayerTextConstants.AD_JUMP_VOD_DETAIL : PlayerTextConstants.AD_DETAIL));
            }
        } else {
            // Each setting is kept only if isItemEnable2 accepts it for this video and
            // getItemType2 maps its id to a type other than -1; the kept order follows the sorted
            // settings.
            List<CommonSettingItem> followItems = CommonSettingSortHelper.getInstance().getSortedItems(current, this.mOverlayContext.getVideoProvider().getSourceType());
            if (!ListUtils.isEmpty(followItems)) {
                for (CommonSettingItem item : followItems) {
                    if (RecommendFunctionItemUtils.isItemEnable2(item.getId(), this.mOverlayContext, current)) {
                        int itemType = RecommendFunctionItemUtils.getItemType2(item.getId());
                        if (itemType != -1) {
                            String itemName = RecommendFunctionItemUtils.getItemName2(itemType, item, this.mOverlayContext);
                            items.add(new RecommendFunctionItemData(itemType, itemName, item));
                        }
                    }
                }
            }
        }
        // Skips both the stored-list update and the notification when the content is unchanged, so
        // repeated events with the same outcome cause no listener calls.
        if (!isItemDateChanged(this.mItemList, items)) {
            LogUtils.i(this.TAG, "updateItems() item date not change, don't need update");
            AppMethodBeat.o(82969);
        } else {
            this.mItemList.clear();
            this.mItemList.addAll(items);
            LogUtils.i(this.TAG, new Object[]{"updateItems() mItemList:", this.mItemList});
            // The stored list itself is dispatched, so listeners receive the same instance that
            // getItems returns.
            this.mDataUpdateDispatcher.onDataUpdate(this.mItemList);
            AppMethodBeat.o(82969);
        }
    }

    /**
     * The comparison ignores order. Example: old [A, B] and new [B, A] have equal counts, sort to
     * the same sequence, match element by element and return false, so a pure reordering does not
     * notify.
     */
    private boolean isItemDateChanged(List<RecommendFunctionItemData> oldItems, List<RecommendFunctionItemData> newItems) {
        AppMethodBeat.i(82971);
        // A count difference decides at once, which also makes the index loop below safe, as both
        // lists then have the same length.
        if (ListUtils.getCount(oldItems) != ListUtils.getCount(newItems)) {
            AppMethodBeat.o(82971);
            return true;
        }
        // Sorting works on copies so neither the stored list nor the freshly built list is
        // reordered; Collections.sort needs RecommendFunctionItemData to be comparable.
        List<RecommendFunctionItemData> old = new ArrayList<>(oldItems);
        List<RecommendFunctionItemData> newitem = new ArrayList<>(newItems);
        if (!ListUtils.isEmpty(old)) {
            Collections.sort(old);
        }
        if (!ListUtils.isEmpty(newitem)) {
            Collections.sort(newitem);
        }
        LogUtils.d(this.TAG, new Object[]{"isItemDateChanged oldList=", old});
        LogUtils.d(this.TAG, new Object[]{"isItemDateChanged newList=", newitem});
        for (int i = 0; i < ListUtils.getCount(old); i++) {
            if (!old.get(i).equals(newitem.get(i))) {
                AppMethodBeat.o(82971);
                return true;
            }
        }
        AppMethodBeat.o(82971);
        return false;
    }

    /**
     * A null argument (no previous video) forces a refresh. Otherwise a refresh is needed when the
     * tvIds differ or isLiveChannelChanged reports true. Example: same tvId on a live source with
     * channels "a" and "b" gives true; same tvId and channel gives false.
     */
    private boolean needRefreshCards(IVideo nextVideo) {
        AppMethodBeat.i(82973);
        if (nextVideo == null) {
            AppMethodBeat.o(82973);
            return true;
        }
        boolean res = (StringUtils.equals(nextVideo.getTvId(), this.mCurrentVideo.getTvId()) && !isLiveChannelChanged(nextVideo)) ? false : true;
        AppMethodBeat.o(82973);
        return res;
    }

    /**
     * Only a live source type can report a change; for other source types differing channel ids
     * are ignored and the result is false.
     */
    private boolean isLiveChannelChanged(IVideo nextVideo) {
        AppMethodBeat.i(82975);
        String curLiveChannelID = this.mCurrentVideo.getLiveChannelId();
        String lastLiveChannelID = nextVideo.getLiveChannelId();
        SourceType sourceType = this.mOverlayContext.getVideoProvider().getSourceType();
        LogUtils.d(this.TAG, new Object[]{">> isLiveChannelChanged, sourceType=", sourceType, ", curLiveChannelID=", curLiveChannelID, ", lastLiveChannelID=", lastLiveChannelID});
        boolean ret = SourceTypes.isLive(sourceType) && !StringUtils.equals(curLiveChannelID, lastLiveChannelID);
        LogUtils.d(this.TAG, new Object[]{"<< isLiveChannelChanged, ret=", Boolean.valueOf(ret)});
        AppMethodBeat.o(82975);
        return ret;
    }

    /**
     * Clears the pending main-looper runnables, so a menu-data update posted just before teardown
     * does not rebuild afterwards.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(82977);
        this.mDataUpdateDispatcher.clear();
        this.isDanmakuEnable = false;
        this.mHandler.removeCallbacksAndMessages(null);
        CommonSettingSortHelper.getInstance().removeMenusDataListener(this.mMenusDataUpdateListener);
        DanmakuPluginLoader.getInstance().removeListener(this.mDanmakuLoaddListener);
        AppMethodBeat.o(82977);
    }
}
