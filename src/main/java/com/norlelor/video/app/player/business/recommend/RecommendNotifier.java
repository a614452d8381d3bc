/*
 * Routes recommendation results from a per-channel RecommendStrategy to a recommend page, special
 * events or player events. The constructor registers for notify, video-changed, player-state and
 * user-right events, then builds the first strategy with itself as callback. The strategy reports
 * back through the four AIRecommendCallback methods, which stamp the current video on the data
 * before acting. jumpedAlbumIds is shared by all paths: once an album id is in it, the failed,
 * dismissed and shown callbacks ignore that album until a login clears the set. currentVideo is
 * set only on a first start, so earlier callbacks are dropped.
 */
package com.norlelor.video.app.player.business.recommend;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.recommend.strategy.RecommendStrategy;
import com.norlelor.video.app.player.business.recommend.strategy.RecommendStrategyFactory;
import com.norlelor.video.app.player.business.recommend.strategy.RecommendTypeResolver;
import com.norlelor.video.app.player.common.PlayerManagerHolder;
import com.norlelor.video.app.player.common.UserRightChangedListener;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.airecommend.JumpRecommendInfo;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.HashSet;
import java.util.Set;

public class RecommendNotifier implements AIRecommendCallback, UserRightChangedListener {
    private static final String TAG = "player/recommend/RecommendNotifier";
    /**
     * Video of the latest first start. It stays null until then, and each recommend callback
     * returns early while it is null.
     */
    private IVideo currentVideo;
    // Albums for which no further recommendation should be shown
    private Set<String> jumpedAlbumIds = new HashSet<>();
    /**
     * Set after a successful jump to the recommend page and cleared on a first start and on every
     * ON_AWAKE. On ON_AWAKE it decides whether playback is replayed.
     */
    private boolean jumpedContinuous = false;
    private OnPlayerNotifyEventListener notifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int type, Object value) {
            AppMethodBeat.i(44783);
            // Types 34 and 38 mark the current album as jumped before the strategy check, so the
            // mark is made even when no recommendation data exists.
            if (type == 34 || type == 38) {
                RecommendNotifier.this.jumpedAlbumIds.add(RecommendNotifier.this.overlayContext.getVideoProvider().getCurrent().getAlbumId());
            }
            // FilmStrategy and EpisodeAndVarietyStrategy return null here until their data model
            // delivers data. The other strategies return a new empty object on each call, so they
            // always pass this check.
            if (RecommendNotifier.this.strategy == null || RecommendNotifier.this.strategy.getRecommendData() == null) {
                AppMethodBeat.o(44783);
                return;
            }
            LogUtils.d(RecommendNotifier.TAG, "onPlayerNotifyEvent event = ", Integer.valueOf(type));
            // Event 31 sends type 102 and event 30 sends type 101. The type is written into one
            // data object fetched from the strategy, which is then passed on, and
            // createRecommendData later picks the jump video from it.
            if (type == 31) {
                AIRecommendData data = RecommendNotifier.this.strategy.getRecommendData();
                data.mRecommendType = 102;
                RecommendNotifier.this.onRecommendReady(data);
            } else if (type == 30) {
                AIRecommendData data = RecommendNotifier.this.strategy.getRecommendData();
                data.mRecommendType = 101;
                RecommendNotifier.this.onRecommendReady(data);
            }
            AppMethodBeat.o(44783);
        }
    };
    private OnSpecialEventListener specialEventListener;
    private PlayerCommonContext commonContext;
    private OverlayContext overlayContext;
    private final EventReceiver<OnPlayerStateEvent> playStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(52015);
            handlePlayerState(event);
            AppMethodBeat.o(52015);
        }

        public void handlePlayerState(OnPlayerStateEvent event) {
            AppMethodBeat.i(52005);
            switch (event.getState()) {
                case ON_STARTED:
                    // Only a video's first start resets the jump flag and records the video; any
                    // later start leaves both unchanged.
                    if (event.isFirstStart()) {
                        RecommendNotifier.this.jumpedContinuous = false;
                        RecommendNotifier.this.currentVideo = event.getVideo();
                        break;
                    }
                    break;
                case ON_AWAKE: {
                    PlayerStatus playerStatusBeforeSleep = RecommendNotifier.this.overlayContext.getPlayerManager().getStatus();
                    LogUtils.d(RecommendNotifier.TAG, "OnPlayerStateEvent ON_AWAKE mIsJumpedContinuousPage:", Boolean.valueOf(RecommendNotifier.this.jumpedContinuous), "; playerStatusBeforeSleep:", playerStatusBeforeSleep);
                    // Resume playback that was stopped when the recommend page was opened
                    if (RecommendNotifier.this.jumpedContinuous && playerStatusBeforeSleep == PlayerStatus.STOP) {
                        RecommendNotifier.this.overlayContext.getPlayerManager().replay();
                    }
                    // Cleared on every wake-up whether or not a replay ran, so one jump leads to
                    // at most one replay.
                    RecommendNotifier.this.jumpedContinuous = false;
                    break;
                }
                default:
                    break;
            }
            AppMethodBeat.o(52005);
        }
    };
    private final EventReceiver<OnVideoChangedEvent> videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            AppMethodBeat.i(73536);
            handleVideoChanged(event);
            AppMethodBeat.o(73536);
        }

        public void handleVideoChanged(OnVideoChangedEvent event) {
            AppMethodBeat.i(73533);
            LogUtils.d(RecommendNotifier.TAG, "OnVideoChangedEvent event:", event.getVideo());
            // Rebuild the strategy when the source video needs another strategy type
            if (RecommendNotifier.this.strategy == null || RecommendNotifier.this.strategy.getStrategyType() != RecommendTypeResolver.resolve(RecommendNotifier.this.overlayContext.getVideoProvider().getSourceVideo())) {
                // The old strategy is released before its replacement is created; jumpedAlbumIds
                // and currentVideo are kept across the switch.
                RecommendNotifier.this.releaseStrategy(RecommendNotifier.this.strategy);
                RecommendNotifier.this.strategy = RecommendStrategyFactory.create(RecommendNotifier.this.overlayContext, RecommendNotifier.this, RecommendNotifier.this.commonContext);
            }
            AppMethodBeat.o(73533);
        }
    };
    private RecommendStrategy strategy;

    public RecommendNotifier(OverlayContext context, PlayerCommonContext playerCommonContext) {
        AppMethodBeat.i(59854);
        this.overlayContext = context;
        this.commonContext = playerCommonContext;
        this.overlayContext.registerOnNotifyPlayerListener(this.notifyListener);
        this.overlayContext.registerReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        this.overlayContext.registerReceiver(OnPlayerStateEvent.class, this.playStateReceiver);
        // The strategy type follows the source video's channel as RecommendStrategyFactory
        // decides; later video changes may replace it.
        this.strategy = RecommendStrategyFactory.create(context, this, this.commonContext);
        PlayerManagerHolder.getInstance().addUserRightChangedListener(this);
        // Either activity bundle flag marks the current album as jumped at once, so the failed,
        // dismissed and shown callbacks ignore it until a login. The video provider must already
        // have a current video when a flag is set, since its album id is read here.
        if (context.getActivityBundle().getBoolean("recommend_back_to_detail") || context.getActivityBundle().getBoolean("recommend_has_shown_grass")) {
            this.jumpedAlbumIds.add(this.overlayContext.getVideoProvider().getCurrent().getAlbumId());
        }
        AppMethodBeat.o(59854);
    }

    /**
     * Without a listener, onRecommendReady and onRecommendDismissed do nothing, and
     * onRecommendShown only stamps the video on its data.
     */
    public void setSpecialEventListener(OnSpecialEventListener specialEventlistener) {
        this.specialEventListener = specialEventlistener;
    }

    @Override
    public void onRecommendReady(AIRecommendData result) {
        AppMethodBeat.i(59863);
        LogUtils.d(TAG, "notifyToJumpRecommendPage aiRecommendData = ", result);
        if (!(result == null || this.specialEventListener == null || this.currentVideo == null)) {
            result.mVideo = this.currentVideo;
            result.mAlbum = this.overlayContext.getVideoProvider().getCurrent().getAlbum();
            if (result.mAlbum == null) {
                LogUtils.d(TAG, "OnNotifyJumpContinuousPlay, mAlbum == null");
                AppMethodBeat.o(59863);
                return;
            }
            // The shared pingback s2, ps2, ps3 and s3 values are set to recommend and s4 and ps4
            // are emptied; the route extras carry the same s2, s3 and s4.
            PingbackShare.saveS2("recommend");
            PingbackShare.savePS2("recommend");
            PingbackShare.savePS3("recommend");
            PingbackShare.saveS3("recommend");
            PingbackShare.saveS4("");
            PingbackShare.savePS4("");
            // Opens the /auto_page/main route from the activity context with the data serialized
            // under recommend_data, passing 10 as the request code.
            ARouter.getInstance().build("/auto_page/main").withSerializable("recommend_data", result).withString("s2", "recommend").withString("s3", "recommend").withString("s4", "").navigation(this.overlayContext.getActivityContext(), 10);
            // Marked after navigation, so further failed, dismissed and shown callbacks for this
            // album are ignored.
            this.jumpedAlbumIds.add(this.currentVideo.getAlbumId());
            // The event payload copies result.mRecommendType. For example, 102 makes
            // createRecommendData choose the video by channel and source, while 101 sends the
            // current video.
            this.specialEventListener.onSpecialEvent(SpecialEventConstants.JUMP_RECOMMEND_PAGE, createRecommendData(result.mRecommendType));
            // Makes the next ON_AWAKE replay the player if it is then stopped.
            this.jumpedContinuous = true;
        }
        AppMethodBeat.o(59863);
    }

    @Override
    public void onRecommendFailed(AIRecommendData result) {
        AppMethodBeat.i(59868);
        LogUtils.d(TAG, "OnNotifyShowRecommend aiRecommendData = ", result);
        if (!(this.currentVideo == null || this.jumpedAlbumIds.contains(this.currentVideo.getAlbumId()))) {
            if (result.mVideo == null) {
                result.mVideo = this.currentVideo;
            }
            this.overlayContext.notifyPlayerEvent(33, result);
        }
        AppMethodBeat.o(59868);
    }

    @Override
    public void onRecommendDismissed(AIRecommendData result) {
        AppMethodBeat.i(59871);
        LogUtils.d(TAG, "OnNotifyNoUpdate aiRecommendData = ", result);
        if (!(this.currentVideo == null || this.specialEventListener == null || this.jumpedAlbumIds.contains(this.currentVideo.getAlbumId()))) {
            result.mVideo = this.currentVideo;
            this.specialEventListener.onSpecialEvent(SpecialEventConstants.SHOW_GRASS, result);
        }
        AppMethodBeat.o(59871);
    }

    @Override
    public void onRecommendShown(AIRecommendData result) {
        AppMethodBeat.i(59874);
        LogUtils.d(TAG, "OnNotifyShowRetaining aiRecommendData = ", result);
        if (!(this.currentVideo == null || this.jumpedAlbumIds.contains(this.currentVideo.getAlbumId()))) {
            result.mVideo = this.currentVideo;
            if (this.specialEventListener != null) {
                this.specialEventListener.onSpecialEvent(SpecialEventConstants.SHOW_GRASS, result);
            }
        }
        AppMethodBeat.o(59874);
    }

    @Override
    public void onUserRightChanged() {
        AppMethodBeat.i(59876);
        LogUtils.d(TAG, "onUserRightChanged");
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            this.jumpedAlbumIds.clear();
            if (this.strategy != null) {
                this.strategy.reset();
            }
        }
        AppMethodBeat.o(59876);
    }

    /**
     * Accepts null so the video-change path can call it without checking.
     */
    private void releaseStrategy(RecommendStrategy strategy) {
        AppMethodBeat.i(59880);
        if (strategy != null) {
            strategy.release();
        }
        AppMethodBeat.o(59880);
    }

    /**
     * Builds the JUMP_RECOMMEND_PAGE payload and requires a non-null currentVideo, which
     * onRecommendReady has already checked. Types other than 101 and 102 get no video.
     */
    private JumpRecommendInfo createRecommendData(int type) {
        AppMethodBeat.i(59883);
        JumpRecommendInfo data = new JumpRecommendInfo();
        data.recommendType = type;
        switch (type) {
            case 101:
                data.video = this.currentVideo;
                break;
            // For 102, a channel-1 video uses itself, an EPISODE video uses the next video only
            // when that one is RELATED or TRAILER, and any other video uses the first playlist
            // entry. For example, an EPISODE followed by another EPISODE, or a non-episode with an
            // empty playlist, leaves video null.
            case 102:
                if (this.currentVideo.getChannelId() == 1) {
                    data.video = this.currentVideo;
                } else if (this.currentVideo.getVideoSource() == VideoSource.EPISODE) {
                    if (this.overlayContext.getVideoProvider().getNext() != null && (this.overlayContext.getVideoProvider().getNext().getVideoSource() == VideoSource.RELATED
                            || this.overlayContext.getVideoProvider().getNext().getVideoSource() == VideoSource.TRAILER)) {
                        data.video = this.overlayContext.getVideoProvider().getNext();
                    }
                } else if (!ListUtils.isEmpty(this.overlayContext.getVideoProvider().getPlaylist())) {
                    data.video = this.overlayContext.getVideoProvider().getPlaylist().get(0);
                }
                break;
        }
        AppMethodBeat.o(59883);
        return data;
    }
}
