/*
 * Decides whether a VIP-marketing sub-view may be shown during full-screen playback, and fetches
 * the data that view displays. Player events arrive through five receivers registered in the
 * constructor. Each receiver updates readiness flags or cached values, and all but the
 * player-state receiver then run checkNotifyState. That method walks a chain of device, view-mode,
 * account, remote-config, white-list, daily show-count, playlist and video checks before a
 * MarketingStrategy supplies an enable type and trigger time. Type changes go to
 * FunctionStateListener observers only when they differ from the last one sent, marketing picture
 * and purchase-button data go to MarketingDataListener observers when a fetch returns, and stop,
 * completion or error resets the per-video state.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.player.PlayInfo;
import com.norlelor.sdk.utils.Observable;
import com.norlelor.video.app.player.base.data.task.FetchInteractiveMarketingTask;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveData;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveInfo;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveMarketingUtil;
import com.norlelor.video.app.player.business.vipmarketing.strategy.MarketingStrategy;
import com.norlelor.video.app.player.business.vipmarketing.strategy.StrategyFactory;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnHeadTailInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.utils.AppVersionHelper;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements DataModel so the framework can call onDestroy; all work is driven by OverlayContext
 * events, so an instance does nothing until its receivers fire.
 */
public class VipMarketingSubViewDataModel implements DataModel {
    /**
     * Built per instance from the hash code, so log lines from separate instances can be told
     * apart.
     */
    private final String TAG;
    /**
     * Seconds; checkNotifyState disables the function when the strategy's trigger time falls 180
     * or fewer seconds after the position at which full screen was entered.
     */
    private static final int FULL_SCREEN_MIN_INTERVAL_TIME = 180;
    /**
     * Matched against each item's coverCode from the purchase-button interface to pick the single
     * item stored in mPurchaseBtnData.
     */
    private static final String MARKETING_PURCHASE_BTN_COVER_CODE = "9331854320ea33c0";

    private final OverlayContext mOverlayContext;
    /**
     * Raw config string behind mConfigInfo; getConfigInfo compares it with the freshly read string
     * so parsing happens only when the string changes.
     */
    private String mConfig;
    /**
     * Set by the head/tail receiver for the player's current video and cleared by reset; videos
     * whose album is not VIP wait for it before a strategy is built.
     */
    private boolean mHeaderTailerInfoReady;
    /**
     * Consulted only when the white-list switch is on; until then checkNotifyState returns without
     * notifying.
     */
    private boolean mPlayInfoReady;
    /**
     * Set by the playlist event and not cleared by reset, so it stays true across videos once the
     * playlist has been reported.
     */
    private boolean mPlaylistReady;
    /**
     * Once true, requestInteractMarketingInfo returns early; nothing in this class sets it back to
     * false.
     */
    private boolean mInteractiveMarketingDataReady;
    /**
     * Stops a second interactive fetch starting while one is pending; the consumer clears it when
     * data arrives.
     */
    private boolean mInteractiveMarketingDataRequesting;

    /**
     * Created lazily in requestVideoInfo, reused for later requests and cancelled in onDestroy.
     */
    private FetchVideoInfoTask mFetchVideoInfoTask;

    private VipMarketingSubViewConfigInfo mConfigInfo;
    private PlayInfo mPlayInfo;
    /**
     * Playback position in whole seconds where full screen was entered from a mode other than
     * INNER_WINDOW, otherwise 0.
     */
    private long mChangedFullScreenTime;
    /**
     * Last type delivered to listeners; it starts null, so the first notification of any type,
     * DISABLE included, is delivered.
     */
    private FunctionEnableType mFunctionEnableType;
    /**
     * Tail time from the head/tail event, handed to StrategyFactory; reset sets it back to 0.
     */
    private int mTailerTime;

    /**
     * Filled by the interactive-marketing consumer and not cleared by reset, so it keeps the last
     * matching item.
     */
    private InteractiveMarketingData mPicData;
    private InteractiveMarketingData mPurchaseBtnData;

    /**
     * Created on first listener registration; while null, notifyVipMarketingEnableStateChanged
     * returns without recording the type.
     */
    private OnVipMarketingFunctionStateObservable mFunctionStateObservable;
    private OnVipMarketingInteractDataObservable mInteractDataObservable;


    /**
     * Each call adds another listener to the same observable, so registering one listener twice
     * makes it receive every callback twice only if Observable allows duplicates.
     */
    public void setFunctionStateListener(FunctionStateListener l) {
        if (this.mFunctionStateObservable == null) {
            this.mFunctionStateObservable = new OnVipMarketingFunctionStateObservable();
        }
        this.mFunctionStateObservable.addListener(l);
    }

    public void setInteractDataListener(MarketingDataListener l) {
        if (this.mInteractDataObservable == null) {
            this.mInteractDataObservable = new OnVipMarketingInteractDataObservable();
        }
        this.mInteractDataObservable.addListener(l);
    }

    /**
     * Null until an interactive fetch has produced an item for the picture interface code.
     */
    public InteractiveMarketingData getInteractivePicData() {
        return this.mPicData;
    }

    public InteractiveMarketingData getInteractivePurchaseBtnData() {
        return this.mPurchaseBtnData;
    }

    /**
     * 功能是否开启
     */
    public boolean isFunctionEnable() {
        // True for any type other than DISABLE, which includes the null value held before any
        // notification has been sent.
        return this.mFunctionEnableType != FunctionEnableType.DISABLE;
    }


    /**
     *==============================
     = 实时更新状态
     *==============================
     */
    private final EventReceiver<OnPlayerStateEvent> mOnPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
        // Stop, completion and error each reset the per-video flags and disable the function;
        // every other state is ignored.
        public void onReceive(OnPlayerStateEvent event) {
            LogUtils.d(TAG, new Object[]{"mOnPlayerStateEventReceiver event=", event});
            switch(event.getState()) {
                case ON_STOPPED:
                case ON_COMPLETED:
                case ON_ERROR:
                    reset();
                    break;
            }
        }
    };

    private final EventReceiver<OnPlayInfoEvent> mOnPlayInfoEventReceiver = new EventReceiver<OnPlayInfoEvent>() {
        public void onReceive(OnPlayInfoEvent event) {
            LogUtils.i(TAG, new Object[]{"mOnPlayInfoEventReceiver event:", event});

            // The PlayInfo is stored before the check runs so the white-list test in
            // checkNotifyState sees the new value.
            mPlayInfoReady = true;
            mPlayInfo = event.getPlayInfo();

            checkNotifyState(mOverlayContext.getVideoProvider().getCurrent(), "OnPlayInfoEvent");
        }
    };

    private final EventReceiver<OnViewModeChangeEvent> mOnViewModeChangeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        public void onReceive(OnViewModeChangeEvent event) {
            LogUtils.d(TAG, new Object[]{"mOnViewModeChangeReceiver event:", event.getTo()});

            // Example: switching to full screen from a mode other than INNER_WINDOW at 95,400 ms
            // stores 95; switching from INNER_WINDOW, or leaving full screen, stores 0.
            boolean isFullScreen = event.getTo() == GalaPlayerViewMode.FULLSCREEN;
            if (isFullScreen && event.getFrom() != GalaPlayerViewMode.INNER_WINDOW) {
                mChangedFullScreenTime = mOverlayContext.getPlayerManager().getCurrentPosition() / 1000L;
            } else {
                mChangedFullScreenTime = 0;
            }

            // Runs even when leaving full screen, so the view-mode test inside sends DISABLE at
            // once.
            checkNotifyState(mOverlayContext.getVideoProvider().getCurrent(), "OnViewModeChangeEvent");
        }
    };

    private final EventReceiver<OnHeadTailInfoEvent> mOnHeadTailInfoEventReceiver = new EventReceiver<OnHeadTailInfoEvent>() {
        public void onReceive(OnHeadTailInfoEvent event) {
            LogUtils.d(TAG, new Object[]{"mOnHeadTailInfoEventReceiver HeadTime:", Integer.valueOf(event.getHeadTime()), "; TailTime:", Integer.valueOf(event.getTailTime())});

            // Compares tvIds so a head/tail result for a video other than the one playing cannot
            // mark readiness or overwrite mTailerTime.
            IVideo newEventVide = event.getVideo();
            IVideo currentVideo = mOverlayContext.getPlayerManager().getVideo();
            if (!StringUtils.equals(newEventVide.getTvId(), currentVideo.getTvId())) {
                LogUtils.w(TAG, "mOnHeadTailInfoEventReceiver event video is not current");
                return;
            }

            mHeaderTailerInfoReady = true;
            mTailerTime = event.getTailTime();

            checkNotifyState(mOverlayContext.getVideoProvider().getCurrent(), "OnHeadTailInfoEvent");
        }
    };

    private final EventReceiver<OnPlaylistAllReadyEvent> mOnPlaylistAllReadyEventReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
        public void onReceive(OnPlaylistAllReadyEvent event) {
            LogUtils.i(TAG, "onAllPlaylistReady()");
            // Needed before isVideoEnable runs, because that check reads the provider's next
            // video.
            mPlaylistReady = true;
            checkNotifyState(mOverlayContext.getVideoProvider().getCurrent(), "OnPlaylistAllReadyEvent");
        }
    };

    /**
     *==============================
     = 数据更新
     *==============================
     */
    private void checkNotifyState(IVideo video, String from) {
        // Checks that rule the function out send DISABLE and return; checks waiting on data that
        // has not arrived yet (play info, playlist, head/tail) return without notifying, so a
        // later event reruns the whole chain.
        boolean isSupportSmallWindow = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportVIPMarketSubScreenWindow();
        GalaPlayerViewMode viewMode = mOverlayContext.getPlayerManager().getViewMode();
        LogUtils.i(TAG, new Object[]{">>checkNotifyState() form:", from,
                "; isSupportSmallWindow:", isSupportSmallWindow,
                "; viewMode:", viewMode,
                "; mPlayInfoReady:", mPlayInfoReady,
                "; mPlaylistReady:", mPlaylistReady,
                "; mHeaderTailerInfoReady:", mHeaderTailerInfoReady});

        if (!isSupportSmallWindow) {
            LogUtils.i(TAG, "<<checkNotifyState() device isn't support small window, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        if (viewMode != GalaPlayerViewMode.FULLSCREEN) {
            LogUtils.i(TAG, "<<checkNotifyState() current isn't full view mode , return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // A VIP account never gets the marketing view from this method, whatever the config says.
        if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
            LogUtils.i(TAG, "<<checkNotifyState() user is vip, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // getConfigInfo reparses only when the remote string has changed, so calling it on every
        // event is cheap.
        VipMarketingSubViewConfigInfo configInfo = getConfigInfo();
        LogUtils.i(TAG, new Object[]{"checkNotifyState() configInfo:", configInfo});
        if (configInfo == null) {
            LogUtils.i(TAG, "<<checkNotifyState() configInfo is null, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // The channel id is turned into a string because the config's channel test takes a string.
        if (!isConfigEnable(configInfo, video.getChannelId())) {
            LogUtils.i(TAG, "<<checkNotifyState() configInfo is disable, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // The album white list is applied only when the config switches it on; otherwise play info
        // is not needed at all.
        if (isWhiteListConfigEnable(configInfo)) {
            if (!mPlayInfoReady) {
                LogUtils.i(TAG, "<<checkNotifyState() playInfo not ready, return");
                return;
            }

            if (!isWhiteListAlbumEnable(mPlayInfo)) {
                LogUtils.i(TAG, "<<checkNotifyState() whiteListAlbum is disable, return false");
                notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
                return;
            }
        }

        // Example: a limit of 3 with 3 showings stored under today's date disables the function; a
        // record saved on an earlier day reads as 0 and lets it through.
        int showCountLimit = configInfo.getShowCountLimit();
        int hasShowCount = getVipMarketingShowCount(video.getAlbumId());
        if (hasShowCount >= showCountLimit) {
            LogUtils.i(TAG, new Object[]{"<<checkNotifyState() hasShowCount is more than configShowCount, return false, hasShowCount:",
                    hasShowCount,
                    "; configShowCount:", showCountLimit});
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        if (!mPlaylistReady) {
            LogUtils.i(TAG, "<<checkNotifyState() playlist not ready, return");
            return;
        }

        // Uses the provider's current video, which is also what every receiver in this class
        // passes in as video.
        IVideo current = mOverlayContext.getVideoProvider().getCurrent();
        if (!isVideoEnable(current)) {
            LogUtils.i(TAG, new Object[]{"<<checkNotifyState() video is disable, return false; video:", current});
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // VIP-album videos go on without head/tail info; other videos wait until the head/tail
        // receiver has filled mTailerTime.
        if (!AlbumUtils2.isAlbumVip(video.getAlbum()) && !mHeaderTailerInfoReady) {
            return;
        }

        // The strategy is chosen by the player-marketing AB-test value and returns the enable type
        // and a trigger time that is compared in seconds with mChangedFullScreenTime.
        String abTest = PlayerAbTestCommonSp.getInstance().getPlayerMarketing();
        MarketingStrategy strategy = StrategyFactory.createStrategy(abTest, mOverlayContext, configInfo, mTailerTime);
        FunctionEnableType type = strategy.getEnableType();
        long showTime = strategy.getTriggerTime();
        LogUtils.i(TAG, new Object[]{"checkNotifyState() abTest:", abTest, "; enableType:", type, "; showTime:", showTime, "; mChangedFullScreenTime:", mChangedFullScreenTime});

        if (type == FunctionEnableType.DISABLE) {
            LogUtils.i(TAG, "<<checkNotifyState() abTest is disable, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        // Example: full screen entered at 100 s with a trigger at 250 s gives 150 ≤ 180 and
        // disables; a trigger at 300 s gives 200 and enables. With mChangedFullScreenTime 0 the
        // trigger must lie beyond 180 s.
        if (showTime - mChangedFullScreenTime <= FULL_SCREEN_MIN_INTERVAL_TIME) {
            LogUtils.i(TAG, "<<checkNotifyState() ChangedFullScreenTime less than 180s, return false");
            notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
            return;
        }

        LogUtils.i(TAG, new Object[]{"<<checkNotifyState() function enable, enableType:", type,
                "; showTime:", showTime});
        // Listeners learn the type first; the two requests then run on every passing check, each
        // with its own guard against redundant work.
        notifyVipMarketingEnableStateChanged(type, showTime);
        requestVideoInfo();
        requestInteractMarketingInfo();
    }

    /**
     * Both the master switch and the channel list must allow the function; either one false
     * disables it.
     */
    private boolean isConfigEnable(VipMarketingSubViewConfigInfo configInfo, int channelId) {
        if (configInfo == null) {
            LogUtils.w(TAG, "isConfigEnable() configInfo is null");
            return false;
        }
        boolean functionEnable = configInfo.isFunctionEnable();
        boolean channelEnable = configInfo.isChannelEnable(String.valueOf(channelId));
        LogUtils.i(TAG, new Object[]{"isConfigEnable() functionEnable:", functionEnable,
                "; channelEnable:", channelEnable});

        return functionEnable && channelEnable;
    }

    private boolean isWhiteListConfigEnable(VipMarketingSubViewConfigInfo configInfo) {
        if (configInfo == null) {
            LogUtils.w(TAG, "isWhiteListConfigEnable() configInfo is null");
            // A null config counts as white list on, which makes a caller wait for play info;
            // checkNotifyState already returns before calling this with null.
            return true;
        }
        boolean whiteListConfigEnable = configInfo.isWhiteListEnable();
        LogUtils.i(TAG, new Object[]{"isWhiteListConfigEnable() whiteListConfigEnable:", whiteListConfigEnable});

        return whiteListConfigEnable;
    }

    private boolean isWhiteListAlbumEnable(PlayInfo playInfo) {
        LogUtils.i(TAG, new Object[]{"isWhiteListAlbumEnable() playInfo:", playInfo});

        if (playInfo == null || StringUtils.isEmpty(playInfo.subScreen)) {
            return false;
        }

        // subScreen is a comma-separated list and only an exact "1" entry enables it: "0,1"
        // passes, "10" or "11" does not.
        List<String> subScreen = Arrays.asList(playInfo.subScreen.split(","));
        return subScreen.contains("1");
    }

    public void saveVipMarketingShowCount(String qpid, int count) {
        // Stores "date,count" with the date from getDateFormat, overwriting any earlier record for
        // qpid; the caller supplies the new count.
        String dateStr = getDateFormat().format(new Date());
        String info = dateStr + "," + count;
        LogUtils.i(TAG, new Object[]{"saveVipMarketingShowCount() qpid:", qpid,
                "; showCountInfo:", info});

        PlayerSettingConfig.saveVipMarketingShowCountInfo(qpid, info);
    }

    public int getVipMarketingShowCount(String qpid) {
        // Counts only apply to today: a missing record, one without a comma, one with other than
        // two parts, or one dated another day all give 0, so the limit restarts each day.
        String showCountInfo = PlayerSettingConfig.getVipMarketingShowCountInfo(qpid);
        LogUtils.i(TAG, new Object[]{">>getVipMarketingShowCount() qpid:", qpid,
                "; showCountInfo:", showCountInfo});
        if (StringUtils.isEmpty(showCountInfo) || !showCountInfo.contains(",")) {
            LogUtils.w(TAG, "getVipMarketingShowCount() showCountInfo is invalid");
            return 0;
        }

        String[] contentArray = showCountInfo.split(",");
        if (contentArray.length != 2) {
            LogUtils.w(TAG, "getVipMarketingShowCount() contentArray is invalid");
            return 0;
        }

        String date = contentArray[0];
        String currentDate = getDateFormat().format(new Date());
        int showCount = 0;
        if (currentDate.contentEquals(date)) {
            // A count part that cannot be parsed falls back to 0.
            showCount = StringUtils.parse(contentArray[1], 0);
        }

        LogUtils.i(TAG, new Object[]{"<<getVipMarketingShowCount() currentDate:", currentDate,
                "; recordDate:", date,
                "; showCount:", showCount});
        return showCount;
    }

    private static SimpleDateFormat getDateFormat() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the fixed two-digit pattern keeps saved and compared dates in the same form.
        return new SimpleDateFormat("yy/MM/dd", Locale.CHINA);
    }

    private boolean isVideoEnable(IVideo video) {
        // Interactive, single-pay or coupon and forecast videos are rejected first; a VIP album is
        // accepted; anything else passes only through the last-free test below.
        if (DataUtils.isInteractVideo(video)) {
            LogUtils.i(TAG, "isVideoEnable() video is InteractBranch, return false");
            return false;
        }
        if (AlbumUtils2.isAlbumSinglePay(video.getAlbum()) || video.getAlbum().isCoupon()) {
            LogUtils.i(TAG, "isVideoEnable() video is isAlbumSinglePay or isCoupon, return false");
            return false;
        }
        if (video.getVideoSource() == VideoSource.FORECAST) {
            LogUtils.i(TAG, "isVideoEnable() video is forecast, return false");
            return false;
        }
        if (AlbumUtils2.isAlbumVip(video.getAlbum())) {
            LogUtils.i(TAG, "isVideoEnable() video is isAlbumVip, return true");
            return true;
        }

        IVideo nextVideo = mOverlayContext.getVideoProvider().getNext();
        // Passes when this video is free and the next one is an episode from a VIP album, i.e. the
        // free video right before paid content.
        boolean isLastFree = !video.isVip() && nextVideo != null
                && nextVideo.getVideoSource() == VideoSource.EPISODE
                && AlbumUtils2.isAlbumVip(nextVideo.getAlbum());
        LogUtils.i(TAG, new Object[]{"isVideoEnable() video is isLastFree:", isLastFree});

        return isLastFree;
    }

    private VipMarketingSubViewConfigInfo getConfigInfo() {
        String config = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPlayerSubScreenConfig();
        LogUtils.i(TAG, new Object[]{"getConfigInfo() config:", config});
        // An empty config clears both cached fields so a later non-empty string is always parsed
        // afresh.
        if (StringUtils.isEmpty(config)) {
            mConfig = null;
            mConfigInfo = null;
            return null;
        }
        if (!StringUtils.equals(config, mConfig)) {
            mConfig = config;
            mConfigInfo = new VipMarketingSubViewConfigInfo();
            mConfigInfo.parse(config);
        }

        return mConfigInfo;
    }

    private void requestVideoInfo() {
        // Picks the current video when its album is VIP, otherwise the next video, matching the
        // two cases isVideoEnable accepts.
        IVideo current = mOverlayContext.getVideoProvider().getCurrent();
        IVideo video = null;
        if (AlbumUtils2.isAlbumVip(current.getAlbum())) {
            video = current;
        } else {
            video = mOverlayContext.getVideoProvider().getNext();
        }
        LogUtils.d(TAG, new Object[]{"requestVideoInfo() current.isAlbumVip:", AlbumUtils2.isAlbumVip(current.getAlbum()),
                "; desc:", video != null ? video.getAlbum().desc : "null"});

        // Fetches when the album has no description or hot value, or for a series with tvCount 0
        // whose tvId differs from its albumId; a null next video skips the fetch.
        if (video != null
                && (StringUtils.isEmpty(video.getAlbum().desc)
                || StringUtils.isEmpty(video.getAlbum().hot)
                || ((video.getAlbum().tvCount == 0 && video.isTvSeries() && !StringUtils.equals(video.getTvId(), video.getAlbumId()))))) {
            if (mFetchVideoInfoTask == null) {
                mFetchVideoInfoTask = new FetchVideoInfoTask();
            }

            mFetchVideoInfoTask.request(video);
        }
    }

    private void requestInteractMarketingInfo() {
        LogUtils.i(TAG, new Object[]{"requestInteractMarketingInfo() mInteractiveMarketingDataReady:", mInteractiveMarketingDataReady,
                "; mInteractiveMarketingDataRequesting:", mInteractiveMarketingDataRequesting});

        // The app-version switch is checked before the flags, so a disabled build leaves both
        // flags untouched.
        if (!AppVersionHelper.isInteractiveMarketingEnabled()) {
            LogUtils.w(TAG, "requestInteractMarketingInfo() InteractiveMarketing disable");
            return;
        }

        if (mInteractiveMarketingDataReady || mInteractiveMarketingDataRequesting) {
            return;
        }

        // Set before the fetch starts so a second checkNotifyState during the request returns at
        // the guard above.
        mInteractiveMarketingDataRequesting = true;
        IVideo mVideo = mOverlayContext.getVideoProvider().getCurrent();

        // Both interface codes are sent in one comma-joined request; the consumer tells their
        // results apart by interfaceCode.
        StringBuilder codeStr = new StringBuilder();
        codeStr.append("878a6b3093d28ee8");
        codeStr.append(",");
        codeStr.append("8a30da87c981fd85");

        FetchInteractiveMarketingTask interactiveInfoTask = new FetchInteractiveMarketingTask(mOverlayContext);
        DataConsumer<InteractiveInfo> dataConsumer = new DataConsumer<InteractiveInfo>() {
            public void acceptData(InteractiveInfo interactiveInfo) {
                LogUtils.i(TAG, new Object[]{"requestInteractMarketingInfo() acceptData interactiveInfo:", interactiveInfo});

                // Marked ready even for an empty result, so an empty response is not retried and
                // listeners receive null for both items.
                mInteractiveMarketingDataReady = true;
                mInteractiveMarketingDataRequesting = false;
                if (interactiveInfo == null || ListUtils.isEmpty(interactiveInfo.data)) {
                    if (mInteractDataObservable != null) {
                        mInteractDataObservable.onDataReady(null, null);
                    }
                    return;
                }

                for (int i = 0; i < interactiveInfo.data.size(); i++) {
                    InteractiveData interactData = interactiveInfo.data.get(i);
                    if (interactData != null) {
                        String interfaceCode = interactData.interfaceCode;
                        SourceType type = mOverlayContext.getVideoProvider().getSourceType();
                        // Parsing depends on the provider's source type, so the same response can
                        // yield different items for different sources.
                        List<InteractiveMarketingData> interactList = InteractiveMarketingUtil.parseMarketingData2(interactData, type);

                        if (interactList != null && interactList.size() != 0) {
                            if (StringUtils.equals("878a6b3093d28ee8", interfaceCode)) {
                                // Only the first parsed item is kept for the picture interface.
                                mPicData = interactList.get(0);
                            } else if (StringUtils.equals("8a30da87c981fd85", interfaceCode)) {
                                // Keeps the first item whose cover code matches; when none
                                // matches, mPurchaseBtnData keeps its earlier value.
                                for (int j = 0; j < ListUtils.getCount(interactList); j++) {
                                    if (StringUtils.equals(MARKETING_PURCHASE_BTN_COVER_CODE, interactList.get(j).coverCode)) {
                                        mPurchaseBtnData = interactList.get(j);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (mInteractDataObservable != null) {
                    // Delivers the stored fields, which may hold values from an earlier fetch when
                    // this response lacked a matching item.
                    mInteractDataObservable.onDataReady(mPicData, mPurchaseBtnData);
                }
            }
        };
        interactiveInfoTask.fetch(mVideo, codeStr.toString(), dataConsumer);
    }

    /**
     *==============================
     = 生命周期
     *==============================
     */
    public VipMarketingSubViewDataModel(OverlayContext overlayContext) {
        TAG = "player/VipMarketingSubViewDataModel@" + Integer.toHexString(hashCode());

        mChangedFullScreenTime = 0;
        mPlayInfoReady = false;
        mHeaderTailerInfoReady = false;
        mPlaylistReady = false;
        mInteractiveMarketingDataReady = false;
        mInteractiveMarketingDataRequesting = false;

        // Assigned before registration because every receiver reads mOverlayContext when it runs.
        mOverlayContext = overlayContext;
        mOverlayContext.registerReceiver(OnPlayerStateEvent.class, mOnPlayerStateEventReceiver);
        mOverlayContext.registerStickyReceiver(OnPlayInfoEvent.class, mOnPlayInfoEventReceiver);
        mOverlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, mOnViewModeChangeReceiver);
        mOverlayContext.registerStickyReceiver(OnHeadTailInfoEvent.class, mOnHeadTailInfoEventReceiver);
        mOverlayContext.registerReceiver(OnPlaylistAllReadyEvent.class, mOnPlaylistAllReadyEventReceiver);
    }

    @Override
    public void onDestroy() {
        // Only the video-info task is cancelled; the interactive fetch has no handle kept here.
        if (mFetchVideoInfoTask != null) {
            mFetchVideoInfoTask.cancel();
        }
    }

    private void reset() {
        LogUtils.d(TAG, "reset()");
        // Clears per-video play and head/tail state but keeps mPlaylistReady,
        // mChangedFullScreenTime and the interactive data, so the next video reuses them.
        mPlayInfo = null;
        mPlayInfoReady = false;
        mHeaderTailerInfoReady = false;
        notifyVipMarketingEnableStateChanged(FunctionEnableType.DISABLE, 0);
        mTailerTime = 0;
    }

    private void notifyVipMarketingEnableStateChanged(FunctionEnableType type, long showTime) {
        // With no listener the new type is not stored, so the first listener to register still
        // receives the next change.
        if (mFunctionStateObservable == null) {
            LogUtils.w(TAG, "notifyVipMarketingEnableStateChanged() listener is null");
            return;
        }
        LogUtils.i(TAG, new Object[]{"notifyVipMarketingEnableStateChanged() enableType:", type,
                "; mFunctionEnableType:", mFunctionEnableType,
                "; showTime:", showTime});
        // Repeated calls with the same type are dropped, including ones that differ only in
        // showTime, so listeners see each transition once.
        if (mFunctionEnableType != type) {
            mFunctionEnableType = type;
            mFunctionStateObservable.onFunctionStateChanged(type, showTime);
        }
    }

    private static class OnVipMarketingFunctionStateObservable extends Observable<FunctionStateListener> implements FunctionStateListener {
        @Override
        public void onFunctionStateChanged(FunctionEnableType enableType, long showTime) {
            // Fans one state change out to every registered listener in the order Observable
            // returns them.
            for (FunctionStateListener listener : getListeners()) {
                listener.onFunctionStateChanged(enableType, showTime);
            }
        }
    }

    private static class OnVipMarketingInteractDataObservable extends Observable<MarketingDataListener> implements MarketingDataListener {
        @Override
        public void onDataReady(InteractiveMarketingData picData, InteractiveMarketingData purchaseBtnData) {
            // Fans one data result out to every registered listener, including the null pair sent
            // for an empty response.
            for (MarketingDataListener listener : getListeners()) {
                listener.onDataReady(picData, purchaseBtnData);
            }
        }
    }
}
