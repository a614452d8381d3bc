/*
 * Shows a one-time recommendation panel, type 1 through RecommendNotifier, near the end of a film
 * played in fullscreen. Nothing happens until the AI data model calls
 * notifyCanJumpContinuousPlayPage(true), which turns the strategy on, subscribes it to progress
 * updates and fetches AI tail times. Head/tail info, incoming recommendation data, AI tail times
 * and successful seeks each rerun checkCanNotifyRecommend. That check needs every piece to be
 * present and the position to be past the notify time. reset runs on each video change and from
 * release; it turns the strategy off and clears the tail times and the one-shot flag.
 */
package com.norlelor.video.app.player.business.recommend.filmnotify;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataListener;
import com.norlelor.video.app.player.business.recommend.AIRecommendDataModel;
import com.norlelor.video.app.player.business.recommend.AIRecommendUtils;
import com.norlelor.video.app.player.business.recommend.data.AIRecommendTailerData;
import com.norlelor.video.app.player.business.recommend.data.TailerDataRequest;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnHeadTailInfoEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilmNotifyRecommendStrategy implements RecommendLifecycle, PlayerProgressListener {
    private static String sTag = "player/recommend/FilmNotifyRecommendStrategy";
    /**
     * Set only by the data model callback; while it is false, every check returns at the second
     * gate.
     */
    private boolean mCanNotifyRecommend;
    /**
     * AI tail time in milliseconds, taken from the last bonus entry tagged 1, and used only when
     * mTailerTime is not positive.
     */
    private int mAITailerTime;
    private AIRecommendData mAIRecommendData;
    private final PlayerCommonContext mPlayerCommon;
    private TailerDataRequest mTrailerDataLoader;
    /**
     * Tail time from the head/tail event, which getNotifyTime prefers over mAITailerTime.
     */
    private int mTailerTime;
    private OverlayContext mOverlayContext;
    /**
     * Checks wait for this flag even when an AI tail time already exists, so the head/tail event
     * must arrive before any notify.
     */
    private AtomicBoolean mHeaderTailerInfoReady;
    /**
     * One-shot guard, set just before notifying and cleared only by reset.
     */
    private boolean mHasNotify = false;
    private RecommendNotifier mNotifier;

    /**
     * 片头和片尾信息获取完成时接收
     */
    private final EventReceiver<OnHeadTailInfoEvent> mHeadTailInfoReceiver = new EventReceiver<OnHeadTailInfoEvent>() {
        @Override
        public void onReceive(OnHeadTailInfoEvent event) {
            handleHeadTailInfo(event);
        }

        public void handleHeadTailInfo(OnHeadTailInfoEvent event) {
            // Ready is set even when the tail time is zero; getNotifyTime then falls back to the
            // AI value.
            mHeaderTailerInfoReady.set(true);
            mTailerTime = event.getTailTime();
            LogUtils.i(sTag, "onHeaderTailerInfoReady tailerTime=", mTailerTime);
            checkCanNotifyRecommend(false);
        }
    };

    @Override
    public void onSeekResult(long seekPos, boolean isSuccess, long completionPos) {
        // Only a successful seek re-checks, and it uses the window from the notify time up to
        // 15 s before the end. Failed seeks and progress callbacks never trigger a check from
        // this class.
        if (isSuccess) {
            checkCanNotifyRecommend(false);
        }
    }

    @Override
    public void onRateChanged(int rate) {

    }

    @Override
    public void onProgressChanged(long playPos, long playTime) {
    }

    private final AIRecommendDataListener mAIRecommendDataListener = new AIRecommendDataListener() {

        @Override
        public void notifyCanJumpContinuousPlayPage(boolean isAutoAIRecommendPlay) {
            LogUtils.i(sTag, "notifyAutoAIRecommendPlay() isAutoAIRecommendPlay:", isAutoAIRecommendPlay);
            mCanNotifyRecommend = isAutoAIRecommendPlay;
            // Turning on subscribes to progress updates and fetches AI tail times for the current
            // video, while turning off only clears the gate. reset removes the progress listener
            // again.
            if (mCanNotifyRecommend) {
                mPlayerCommon.getProgressObservable().addListener(FilmNotifyRecommendStrategy.this);
                requestTrailerData(mOverlayContext.getVideoProvider().getCurrent());
            }
        }

        @Override
        public void acceptData(AIRecommendData recomVideoData) {
            LogUtils.i(sTag, "acceptData() recomVideoData:", recomVideoData);
            mAIRecommendData = recomVideoData;
            // New data reruns the check, because it may be the last missing piece.
            checkCanNotifyRecommend(false);
        }
    };

    /**
     * 视频切换时回调接收
     */
    EventReceiver<OnVideoChangedEvent> mVideoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            handleVideoChanged(event);
        }

        public void handleVideoChanged(OnVideoChangedEvent event) {
            LogUtils.i(sTag, "onReceive OnVideoChangedEvent");
            // After this reset, the strategy stays off until the data model enables it again;
            // mAIRecommendData and the trailer loader are kept.
            reset();
        }
    };

    /**
     * @param overlayContext context
     * @param notifier       show recommend panel
     */
    public FilmNotifyRecommendStrategy(OverlayContext overlayContext, RecommendNotifier notifier, PlayerCommonContext playerCommon) {
        this.mHeaderTailerInfoReady = new AtomicBoolean(false);
        this.mCanNotifyRecommend = false;
        this.mOverlayContext = overlayContext;
        this.mNotifier = notifier;
        mOverlayContext.registerStickyReceiver(OnHeadTailInfoEvent.class, mHeadTailInfoReceiver);
        mOverlayContext.registerReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
        this.mPlayerCommon = playerCommon;
        AIRecommendDataModel dataModel = mOverlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.registerAIRecommendDataListener(mAIRecommendDataListener);
        }
    }

    @Override
    public void release() {
        mOverlayContext.unregisterReceiver(OnHeadTailInfoEvent.class, mHeadTailInfoReceiver);
        mOverlayContext.unregisterReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
        AIRecommendDataModel dataModel = mOverlayContext.getDataModel(AIRecommendDataModel.class);
        if (dataModel != null) {
            dataModel.unregisterAIRecommendDataListener(mAIRecommendDataListener);
        }
        // reset also removes the progress listener, which release does not unregister separately.
        reset();
    }

    @Override
    public void reset() {
        mPlayerCommon.getProgressObservable().removeListener(this);
        mTailerTime = 0;
        mAITailerTime = 0;
        mHasNotify = false;
        mCanNotifyRecommend = false;
        mHeaderTailerInfoReady.set(false);
    }

    private void requestTrailerData(final IVideo video) {
        LogUtils.d(sTag, "requestAITrailerData()");
        // The loader is created once and reused across videos, even when the video turns out to be
        // null.
        if (mTrailerDataLoader == null) {
            mTrailerDataLoader = new TailerDataRequest();
        }
        if (video == null) {
            LogUtils.d(sTag, "requestAITrailerData() video is null");
            return;
        }
        mTrailerDataLoader.fetchTailerData2(video.getTvId(), new DataConsumer<AIRecommendTailerData>() {
            @Override
            public void acceptData(AIRecommendTailerData trailerData) {
                LogUtils.i(sTag, "requestAITrailerData() acceptData() trailerData:", trailerData);
                if (trailerData != null && !ListUtils.isEmpty(trailerData.bonus)) {
                    List<List<Integer>> bonus = trailerData.bonus;
                    // Walking from the end makes the last qualifying entry win: bonus
                    // [[1,600],[2,50],[1,5400]] gives 5,400 s, stored as 5,400,000 ms.
                    for (int i = bonus.size() - 1; i >= 0; i--) {
                        List<Integer> featureConponList = bonus.get(i);
                        // Entries with fewer than two values, or with a first value other than 1,
                        // are skipped; if none qualify, mAITailerTime keeps its previous value and
                        // no check runs.
                        if (ListUtils.getCount(featureConponList) >= 2
                                && featureConponList.get(0) == 1) {
                            // 转成毫秒为单位
                            mAITailerTime = featureConponList.get(1) * 1000;
                            LogUtils.i(sTag, "requestAITrailerData() acceptData() mAITailerTime:", mAITailerTime);
                            checkCanNotifyRecommend(false);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查是否可以出现下一条轮盘
     *
     * @param isProgressUpdate 当前是否通过进度变化回调的调用入口
     */
    private void checkCanNotifyRecommend(boolean isProgressUpdate) {
        // Gates run from cheap flags to player queries. A failing gate returns without notifying,
        // and any later event reruns the whole chain.
        if (mHasNotify) {
            LogUtils.d(sTag, "checkCanNotifyRecommend mHasNotify = true");
            return;
        }
        if (!mCanNotifyRecommend) {
            LogUtils.d(sTag, "checkCanNotifyRecommend mCanNotifyRecommend = false");
            return;
        }
        if (mOverlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN) {
            LogUtils.d(sTag, "checkCanNotifyRecommend mOverlayContext.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN");
            return;
        }
        if (!mHeaderTailerInfoReady.get()) {
            LogUtils.d(sTag, "checkCanNotifyRecommend !mHeaderTailerInfoReady.get()");
            return;
        }
        if (mOverlayContext.getConfigProvider().isSingleMovieLoop()) {
            LogUtils.d(sTag, "checkCanNotifyRecommend mOverlayContext.getConfigProvider().isSingleMovieLoop()");
            return;
        }
        if (mOverlayContext.getPlayerManager().isAdPlayingOrPausing()) {
            LogUtils.d(sTag, "checkCanNotifyRecommend isAdPlayingOrPausing");
            return;
        }
        if (mOverlayContext.getPlayerManager().getDuration() <= 0) {
            LogUtils.d(sTag, "checkCanNotifyRecommend getDuration() <= 0");
            return;
        }
        if (mAIRecommendData == null) {
            LogUtils.d(sTag, "checkCanNotifyRecommend mAIRecommendData = null");
            return;
        }

        // The tail time from the head/tail event wins, the AI value is the fallback, and -1 means
        // neither is known.
        long notifyRecommendTime = getNotifyTime();
        if (notifyRecommendTime <= 0) {
            LogUtils.d(sTag, "checkCanNotifyRecommend notifyRecommendTime <= 0");
            return;
        }

        // recomTailTime is read fresh on each check, compared against millisecond spans, and
        // copied into mShowTime on notify.
        int recomTailTime =  PlayerAbTestCommonSp.getInstance().getRecomTail();
        if (!AIRecommendUtils.isAboveThreshold(recomTailTime)) {
            LogUtils.d(sTag, "checkCanNotifyRecommend isABTestConfigValid false");
            return;
        }

        // Example: a duration of 6,000,000 ms with a notify time of 5,700,000 leaves 300,000 ms,
        // so any recomTailTime up to 300,000 passes.
        if (mOverlayContext.getPlayerManager().getDuration() - notifyRecommendTime < recomTailTime) {
            LogUtils.d(sTag, "checkCanNotifyRecommend endSpan < recomTailTime");
            return;
        }

        boolean canNotify = false;
        long currentPos = mOverlayContext.getPlayerManager().getCurrentPosition();
        if (isProgressUpdate) {

            if (currentPos >= (notifyRecommendTime - 1000)
                    && currentPos <= (notifyRecommendTime + 1000)
            ) {
                LogUtils.i(sTag, "isProgressMeetShowCondition isProgressUpdate==true  canShow==true currentPos=", currentPos, ",showTime=", notifyRecommendTime);
                canNotify = true;
            }
        } else {
            // The position must lie between the notify time and 15 s before the end. With the
            // numbers above, 5,750,000 passes, while 5,990,000 is past the 5,985,000 limit and
            // fails.
            canNotify = currentPos >= notifyRecommendTime && currentPos <= (mOverlayContext.getPlayerManager().getDuration() - 15 * 1000);
            LogUtils.i(sTag, "isProgressMeetShowCondition isProgressUpdate==false canNotify=", canNotify, " currentPos=", currentPos, ",showTime=", notifyRecommendTime, ",totalDuration=", mOverlayContext.getPlayerManager().getDuration());
        }

        LogUtils.d(sTag, "checkCanNotifyRecommend canNotify = ", canNotify);
        if (canNotify) {
            // Setting the flag first makes every later event or seek stop at the first gate until
            // reset.
            mHasNotify = true;
            mAIRecommendData.mShowTime = recomTailTime;
            mNotifier.notifyRecommend(1, mAIRecommendData);
        }

    }

    /**
     * 获取自动下一跳启动时间：优先用片尾时间，
     * 其次用 trailer.bonus 中最后一个 tag=1 的特征片尾
     */
    private long getNotifyTime() {
        // Zero or negative values count as unknown, so a head/tail event with no tail time defers
        // to the AI value.
        if (mTailerTime > 0) {
            return mTailerTime;
        }

        if (mAITailerTime > 0) {
            return mAITailerTime;
        }
        return -1;
    }
}
