/*
 * Coordinates a video page that pairs a player list with a scrollable video list and keeps both in
 * step with one shared list of models held in mVideoList. Data comes from the SNS repository
 * through a first request and later load-more requests. Each reply is posted to the main thread,
 * where the full list goes to the player view and the second half of the resolver's split goes to
 * the video list view. Playback starts only after the host allows it and data is present,
 * whichever comes last. Scroll and focus events pass through two 500 ms debounced streams that
 * send show pingbacks, and releasePage tears down streams, posted work and data.
 */
package com.norlelor.video.pugc.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.PugcPageApi;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.home.tab.ParentTabPage;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.play.PugcEpgKindResolver;
import com.norlelor.video.lib.share.pugc.util.FollowStateController;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.uikit2.action.biaction.BiActionSeqManager;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.util.PugcLoginLSource;
import com.norlelor.video.pugc.video.pingback.VideoPingback;
import com.norlelor.video.pugc.video.list.player.PlayerListContract.PlayerPresenter;
import com.norlelor.video.pugc.video.list.player.PlayerListContract.PlayerView;
import com.norlelor.video.pugc.video.list.video.VideoListContract.VideoListPresenter;
import com.norlelor.video.pugc.video.list.video.VideoListContract.VideoListView;
import com.norlelor.video.pugc.video.view.PUGCViewProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PugcVideoPage implements PugcPageApi, PlayerPresenter, VideoListPresenter {
    private final String mTag = PugcLog.tagWithHash("PUGCVideo", this);

    private final Context mContext;
    private final Handler mHandler;
    private final PlayerView mPlayerListView;
    private final VideoListView mVideoListView;
    private final List<PUGCModel> mVideoList;
    private final PugcPageApi.PageConfig mConfig;
    private final FollowStateController mLoginUtil;
    private PugcPageApi.PageListener mListener;
    private boolean mIsLoadingMore;
    /**
     * Set true by startPlayVideo and onActivityResume, and false by pausePlayVideo, stopPlayVideo
     * and onActivityPause; tryStartPlayVideo reads it so that data arriving while playback is not
     * allowed does not start the player.
     */
    private boolean mCanPlayVideo; //能否播放
    /**
     * Sent as the firstScreen request parameter; createRequestParams clears it, so only the very
     * first request of this page sends "1".
     */
    private boolean mIsFirstScreen;
    private final CompositeDisposable mDisposables;
    /**
     * Player scroll positions, debounced so only the last position after 500 ms of quiet is
     * reported: stops at 3 and then 4 within 200 ms send one pingback, for 4.
     */
    private final io.reactivex.subjects.PublishSubject<Integer> mPlayerScrollSubject;
    private final io.reactivex.subjects.PublishSubject<Integer> mVideoListScrollSubject;
    /**
     * Ensures the first-load show pingback is sent once, by whichever of onPageIn or a data update
     * finds the page in and the list non-empty.
     */
    private boolean mIsFirstLoad;
    private final SnsDataRepository mSnsManager;
    private ParentTabPage mParentTabPage;
    private boolean mIsPageIn;
    private int mParentTabIndex;
    private final PUGCViewProvider mPUGCView;
    private ViewGroup mContainer;

    public PugcVideoPage(PageConfig config, Context context, ViewGroup container, PUGCViewProvider provider) {
        mIsLoadingMore = false;
        mCanPlayVideo = false;
        mIsFirstScreen = true;
        mIsFirstLoad = true;
        mIsPageIn = false;
        // Bound to the main looper so data callbacks from the repository can post their view
        // updates onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mVideoList = new ArrayList<>();
        mSnsManager = SnsDataRepository.Companion.getInstance();
        mParentTabIndex = 0;

        mConfig = config;
        mContext = context;
        mContainer = container;
        mPUGCView = provider;
        // The container stays hidden here; startPlayVideo later hands a container to the player
        // view.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        mPlayerListView = mPUGCView.providePlayerView();
        // The presenter is bound before initPlayerController so the player view can call back into
        // this page while it sets itself up.
        mPlayerListView.bindPresenter(this);
        mPlayerListView.initPlayerController(mPUGCView.providePUGCPage(), container);

        mVideoListView = mPUGCView.provideVideoView();
        mVideoListView.bindPresenter(this);
        mLoginUtil = new FollowStateController();

        mDisposables = new CompositeDisposable();
        mPlayerScrollSubject = io.reactivex.subjects.PublishSubject.create();

        // Subscriptions are kept in mDisposables so releasePage can stop them and no pingback
        // fires after the page is recycled.
        mDisposables.add(mPlayerScrollSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // The check skips positions that no longer fit mVideoList, for example after a
                    // refresh shortened the list during the 500 ms wait.
                    if (ListUtils.isLegal(mVideoList, value)) {
                        Album album = mVideoList.get(value).getAlbum();
                        // The pingback is tagged as coming from the video list when that view has
                        // focus, and from the player window otherwise.
                        String rPage = mVideoListView.hasFocus() ? "st_videolist" : "st_win";
                        VideoPingback.send(mConfig.tag, getVisibleVideos(), mVideoList.get(value).getVideo(), album, rPage, value);
                    }
                }));

        mVideoListScrollSubject = io.reactivex.subjects.PublishSubject.create();

        mDisposables.add(mVideoListScrollSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pos -> {
                    if (ListUtils.isLegal(mVideoList, pos)) {
                        Album album = mVideoList.get(pos).getAlbum();
                        // Unlike the player stream, a pingback is sent only when one of the two
                        // views holds focus; if neither does, rPage stays null and nothing is
                        // sent.
                        String rPage = null;
                        if (mVideoListView.hasFocus()) {
                            rPage = "st_videolist";
                        } else if (mPlayerListView.hasFocus()) {
                            rPage = "st_win";
                        }

                        if (!TextUtils.isEmpty(rPage)) {
                            VideoPingback.send(mConfig.tag, "pt_" + mConfig.tag, getVisibleVideos(), album, rPage, pos);
                        }
                    }
                }));

    }

    @Override
    public ViewGroup getPageView() {
        return mPUGCView.providePUGCPage();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All key handling is delegated to the player view's interceptor, whose return value tells
        // the caller whether the event was consumed.
        return mPlayerListView.provideKeyEventInterceptor().onKeyEvent(event);
    }

    @Override
    public void setPageListener(PugcPageApi.PageListener listener) {
        mListener = listener;
    }

    @Override
    public void startRequestData() {
        PugcLog.info(mTag, "startRequestData");
        //显示loading
        showLoadingState(true);
        requestData();
    }

    @Override
    public void onPageIn() {
        PugcLog.debug(mTag, "onPageIn");
        mIsPageIn = true;
        // Page-in may come after data has loaded, so the first-load show pingback is retried here
        // as well as after each data update.
        trySendVideoListShowPingback();
        savePageInPingback();
        registerTopBarStatusListener();
    }

    @Override
    public void onLeavePage() {
        PugcLog.debug(mTag, "onLeavePage");
        mIsPageIn = false;
        unregisterTopBarStatusListener();
    }

    @Override
    public void onPageOut() {
        PugcLog.debug(mTag, "onPageOut");
        mIsPageIn = false;
    }

    @Override
    public boolean isPageIn() {
        PugcLog.info(mTag, "isPageIn", mIsPageIn);
        return mIsPageIn;
    }

    @Override
    public void startPlayVideo(ViewGroup container) {
        PugcLog.info(mTag, "startPlayVideo");
        mCanPlayVideo = true;
        // The new container replaces the one given to the constructor before the player is pointed
        // at it and a start is attempted.
        mContainer = container;
        mPlayerListView.setPlayerContainer(mContainer);
        tryStartPlayVideo("startPlayVideo");
    }

    @Override
    public void pausePlayVideo() {
        mCanPlayVideo = false;
        mPlayerListView.showWindowCoverView();
        mPlayerListView.pausePlay();
    }

    @Override
    public void stopPlayVideo() {
        PugcLog.info(mTag, "stopPlayVideo");
        mCanPlayVideo = false;
        mPlayerListView.releasePlay();
        mPlayerListView.showWindowCoverView();
    }

    @Override
    public void switchToWindow() {
        mPlayerListView.switchToWindow();
    }

    @Override
    public void updateItemImage() {
        if (!mConfig.supportSmallWindow) {
            mPlayerListView.updateItemImage();
        }
        mVideoListView.updateItemImage();
    }

    @Override
    public void onLoginStateChange(String uid, boolean isSuccess) {
        PugcLog.info(mTag, "onLoginStateChange, uid", uid, " login", isSuccess);

        // Follow states are merged into the shared models asynchronously; the callback may come
        // off the main thread, so the player refresh is moved to the UI thread.
        mSnsManager.mergeFollowInfo(mVideoList, () -> RunUtil.runOnUiThread(() -> mPlayerListView.notifyDataSetChanged()));

        PugcLog.info(mTag, "onLoginStateChange, replay, getPlayerScreenMode", mPlayerListView.getPlayerScreenMode());
        if (mPlayerListView.getPlayerScreenMode().equals(ScreenMode.WINDOWED)) {
            // The replay is posted and rechecks mIsPageIn when it runs, so a page left before the
            // post executes does not restart playback.
            mHandler.post(() -> {
                if (mIsPageIn) {
                    mPlayerListView.onActivityResult(0, 1, null);
                    mPlayerListView.tryStartPlay(true, "onLoginStateChange");
                }
            });
        }
    }

    @Override
    public void onFollowStateChanged(UpUserModel model) {
        boolean flag = false;
        for (PUGCModel data : mVideoList) {
            // Only entries whose follow state differs from the model are changed, and the player
            // view is refreshed only if at least one entry changed.
            if (data.getUpUser().uid == model.uid && data.getUpUser().isFollowed() != model.isFollowed()) {
                if (!flag) {
                    flag = true;
                }
                data.getUpUser().setFollowed(model.isFollowed());
            }
        }
        PugcLog.debug(mTag, "FollowStateObserver, followStateChanged", flag);

        if (flag) {
            mPlayerListView.refreshFollowState(model);
        }
    }

    @Override
    public void recycle() {
        PugcLog.info(mTag, "recycle");
        releasePage();
    }

    @Override
    public void requestFullScreenButtonFocus() {
        mPlayerListView.requestCurrentFullScreenButtonFocus();
    }

    @Override
    public void setParentTabPage(Object tab) {
        PugcLog.debug(mTag, "setParentTabPage", tab);
        // The cast assumes the host passes a ParentTabPage; any other type throws
        // ClassCastException here.
        mParentTabPage = (ParentTabPage) tab;
    }

    @Override
    public void setParentTabIndex(int tabIndex) {
        mParentTabIndex = tabIndex;
    }

    @Override
    public void onPagePingback(String pageTag) {
        VideoPingback.sendPagePingback(pageTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PugcLog.info(mTag, "onActivityResult");
        mPlayerListView.onActivityResult(requestCode, resultCode, data);
        // Both the player view and the follow controller get the result, so each can react to the
        // requests it started, such as a login.
        mLoginUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PugcLog.info(mTag, "onNewIntent");
        mPlayerListView.onNewIntent(intent);
    }

    //生命周期
    @Override
    public void onActivityResume() {
        PugcLog.info(mTag, "onActivityResume");
        // Resuming allows playback again but does not start it here; the player view's own resume
        // handling decides that.
        mCanPlayVideo = true;
        mPlayerListView.onActivityResume();
        savePageInPingback();
    }

    @Override
    public void onActivityPause() {
        PugcLog.info(mTag, "onActivityPause");
        mCanPlayVideo = false;
        mPlayerListView.onActivityPause();
        // The cover view is shown only when the hosting activity is finishing, not on an ordinary
        // pause.
        if ((mContext instanceof Activity)) {
            if (((Activity) mContext).isFinishing()) {
                PugcLog.info(mTag, "onActivityPause, isFinishing: true, showWindowCoverView");
                mPlayerListView.showWindowCoverView();
            }
        }
    }

    private void releasePage() {
        // 1、解除数据订阅
        mDisposables.clear();
        mLoginUtil.release();

        mHandler.removeCallbacksAndMessages(null);

        // 2、清空数据
        mVideoList.clear();
        mIsLoadingMore = false;

        mPlayerListView.onActivityDestroy();
    }

    // 仅在允许播放且列表非空时尝试起播
    private void tryStartPlayVideo(String from) {
        PugcLog.info(mTag, "tryStartPlayVideo, canPlayVideo", mCanPlayVideo,
                "mVideoList isEmpty", ListUtils.isEmpty(mVideoList),
                "isSupportSmallWindowPlay", mConfig.supportSmallWindow,
                "autoPlayInNotSupportSmallWindow", mConfig.autoPlayInNotSupportSmallWindow);

        // The window parameters are applied on every call, even when the checks below return
        // without starting playback.
        mPlayerListView.setPlayerWindowParam();
        if (ListUtils.isEmpty(mVideoList) || !mCanPlayVideo) {
            return;
        }
        // Playback starts only in small-window mode or when auto play is configured for the
        // non-small-window mode; the auto-play flag is passed through to the player.
        if (mConfig.supportSmallWindow || mConfig.autoPlayInNotSupportSmallWindow) {
            mPlayerListView.tryStartPlay(mConfig.autoPlayInNotSupportSmallWindow, from);
        }
    }

    private void showLoadingState(boolean show) {
        if (mParentTabPage != null) {
            // The parent tab's loading state is keyed by the index set through setParentTabIndex,
            // which starts at 0.
            mParentTabPage.showLoading(show, mParentTabIndex);
        }
        mPUGCView.showLoading(show);
    }

    // 获取数据完成处理
    private void onGetPUGCDataFinish(List<PUGCModel> videoList) {
        PugcLog.info(mTag, "onGetPUGCDataRequestFinish, videoList size", videoList != null ? videoList.size() : 0);
        if (mListener != null) {
            mListener.onDataLoaded();
        }

        // 所有的视图操作放到主线程去
        mHandler.post(() -> notifyVideoListChange(videoList));
    }

    // 通知列表数据更新
    private void notifyVideoListChange(List<PUGCModel> videoList) {
        final String from = "notifyVideoListChange";
        if (ListUtils.isEmpty(videoList)) {
            PugcLog.warn(mTag, from + ", pugc data is empty");
            return;
        }
        PugcLog.debug(mTag, "notifyVideoListChange");

        // The empty case returned above, so this always hides the loading state.
        showLoadingState(ListUtils.isEmpty(videoList));

        // The split pair's second list is what the video list view shows, while the player view
        // and mVideoList keep every item.
        Pair playedAids = PugcEpgKindResolver.Companion.split(videoList);
        mPlayerListView.setVideoList(videoList);
        mVideoListView.setVideoList((List) playedAids.second);
        // mVideoList is replaced, not appended to, so a fresh request discards earlier pages.
        mVideoList.clear();
        mVideoList.addAll(videoList);

        VideoPingback.send(videoList, null);
        tryStartPlayVideo(from);
        trySendVideoListShowPingback();
    }

    private void trySendVideoListShowPingback() {
        PugcLog.info(mTag, "trySendVideoListShowPingback, mIsPageIn", mIsPageIn,
                "isFirstLoad", mIsFirstLoad,
                "ListUtils.isEmpty(mVideoList)", ListUtils.isEmpty(mVideoList));

        // All three conditions must hold; mIsFirstLoad is cleared before sending, so later updates
        // or page-ins send nothing more here.
        if (mIsPageIn && mIsFirstLoad && !ListUtils.isEmpty(mVideoList)) {
            mIsFirstLoad = false;

            Album album = mVideoList.get(0).getAlbum();
            String rPage = mConfig.tag;
            VideoPingback.send(mConfig.tag, getVisibleVideos(), mVideoList.get(0).getVideo(), album, rPage, 0);
        }
    }

    private void onLoadMoreDataFinish(List<PUGCModel> videoList) {
        PugcLog.info(mTag, "onLoadMoreDataRequestFinish, videoList size", videoList != null ? videoList.size() : 0);

        // 所有的视图操作放到主线程去
        mHandler.post(() -> {
            notifyVideoListLoadMore(videoList);
            // The load-more guard is reset on the main thread after the append, on failure too, so
            // onLoadMoreData can issue the next request.
            mIsLoadingMore = false;
        });
    }

    // 通知列表加载更多
    public void notifyVideoListLoadMore(List<PUGCModel> videoList) {
        if (ListUtils.isEmpty(videoList)) {
            // A null or empty page, which includes a failed load-more, is reported to the video
            // list view as the end of the list.
            mVideoListView.onNoMoreVideos();
            return;
        }
        PugcLog.debug(mTag, "notifyVideoListLoadMore, start");

        Pair playedAids = PugcEpgKindResolver.Companion.split(videoList);
        // New items are appended after the existing ones, so positions already in mVideoList stay
        // valid for both views.
        mVideoList.addAll(videoList);

        mVideoListView.appendVideoList((List) playedAids.second);
        mPlayerListView.appendVideoList(videoList);

        showLoadingState(ListUtils.isEmpty(videoList));
        PugcLog.debug(mTag, "notifyVideoListLoadMore, end");
    }

    private void requestData() {
        // The boolean tells the repository this is the first request; requestLoadMoreData passes
        // false for later pages.
        mSnsManager.requestAiWatchData(true, new PugcFollowApi2.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onGetPUGCDataFinish((List<PUGCModel>) data);
            }

            @Override
            public void onFail() {
                onGetPUGCDataFinish(null);
            }
        }, createRequestParams());
    }

    private void requestLoadMoreData() {
        PugcLog.info(mTag, "startRequestLoadMoreData");
        mSnsManager.requestAiWatchData(false, new PugcFollowApi2.DataCallback() {
            @Override
            public void onSuccess(Object data) {
                onLoadMoreDataFinish((List<PUGCModel>) data);
            }

            @Override
            public void onFail() {
                onLoadMoreDataFinish(null);
            }
        }, createRequestParams());
    }

    private Map<String, String> createRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action_seq", BiActionSeqManager.getInstance().getActionSeq());
        params.put("firstScreen", mIsFirstScreen ? "1" : "0");
        params.put("sub_station_id", mConfig.subStationId);
        params.put("video_epg_data", mConfig.videoEpgData);
        // Cleared after building the map, so the first call sends firstScreen "1" and every later
        // call, load-more included, sends "0".
        mIsFirstScreen = false;
        return params;
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////PlayerPresenter//////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void playVideoAt(int position, boolean isFullScreen) {
        // In small-window mode the player switches in place or goes full screen; otherwise both
        // views only move their playing index, or the player goes full screen at the given
        // position.
        if (mConfig.supportSmallWindow) {
            if (isFullScreen) {
                mPlayerListView.switchToFullScreen();
            } else {
                mPlayerListView.switchVideo(position);
            }
        } else {
            if (isFullScreen) {
                mPlayerListView.switchToFullScreenWithPosition(position);
            } else {
                mVideoListView.setPlayingVideoIndex(position);
                mPlayerListView.setPlayingVideoIndex(position);
            }
        }

        // The click pingback is built from the video list's focused item, not from position, and
        // is skipped when that focus is outside the list.
        int focusPos = mVideoListView.getFocusPosition();
        if (ListUtils.isLegal(mVideoList, focusPos)) {
            Album album = mVideoList.get(focusPos).getAlbum();
            UpUserModel followedUser = UpUserModel.getFromEPGData(album.upUser);
            String rPage = mConfig.tag;
            List<PUGCModel> videoList = getVisibleVideos();
            IVideo curVideo = mVideoList.get(focusPos).getVideo();
            boolean isRefresh = !mVideoListView.hasFocus();
            // The shared S4 value is one-based: a focused item at index 2 is saved as "3".
            int pos = focusPos + 1;
            VideoPingback.send(rPage, videoList, curVideo, album, followedUser, isRefresh, focusPos, String.valueOf(pos));
            savePingbackS(pos);
        }
    }

    private List<PUGCModel> getVisibleVideos() {
        List<PUGCModel> videoList = new ArrayList<>();
        int[] pos = mVideoListView.getShowItemPositions();
        // The visible range is clamped to the list: positions {-1, 5} with three loaded videos
        // yield indices 0, 1 and 2.
        for (int i = Math.max(pos[0], 0); i <= pos[1] && i < mVideoList.size(); i++) {
            videoList.add(mVideoList.get(i));
        }
        return videoList;
    }

    @Override
    public void onLoadMoreData() {
        PugcLog.info(mTag, "onLoadMoreData, isLoadingMoreData", mIsLoadingMore);
        // Repeated scroll-end calls while a page is in flight are ignored until
        // onLoadMoreDataFinish resets the flag.
        if (!mIsLoadingMore) {
            mIsLoadingMore = true;
            requestLoadMoreData();
        }
    }

    @Override
    public PageConfig getConfig() {
        return mConfig;
    }

    @Override
    public void onPlayerListScrollStop(int pos) {
        PugcLog.debug(mTag, "onPlayerListScrollStop, pos", pos, ", mIsPageIn", mIsPageIn);
        // When small windows are not supported, or the page is not in view, both views are synced
        // to the stopped position, and the player is updated without a notification back to this
        // presenter.
        if (!mConfig.supportSmallWindow || !mIsPageIn) {
            mVideoListView.setPlayingVideoIndex(pos);
            mPlayerListView.setPlayingVideoIndexNoNotify(pos);
        }
        mPlayerScrollSubject.onNext(pos);
    }

    @Override
    public void onPlayingIndexChanged(int pos) {
        // 外层同步焦点到视频列表
        mVideoListView.setPlayingVideoIndex(pos);
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////VideoListPresenter//////////////////////////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onVideoListScrollStop(int pos) {
        PugcLog.debug(mTag, "onVideoListScrollStop, pos", pos);
        // Video list scroll stops feed the player scroll stream, so they share its debounce and
        // its focus-based rPage choice.
        mPlayerScrollSubject.onNext(pos);
    }

    @Override
    public void onVideoListFocusChanged(int focusPos, boolean hasFocus) {
        if (hasFocus) {
            // Only focus gains are reported; a focus loss sends no pingback.
            mVideoListScrollSubject.onNext(focusPos);
        }
    }

    @Override
    public void onFollowClicked(UpUserModel user) {
        PugcLog.debug(mTag, "onFollowClicked, pos", user);
        doFollow(user);
    }

    @Override
    public void onFollowIdsTransferred(Set<String> ids) {
        PugcLog.debug(mTag, "player notify epg transfer follow ids =  ", ids);
        updateFollowState(ids);
    }

    private void updateFollowState(Set<String> ids) {
        // A null id set or an empty list leaves follow states untouched; otherwise every entry is
        // set, so uids missing from ids become unfollowed.
        if (ids != null && mVideoList.size() > 0) {
            for (PUGCModel model : mVideoList) {
                // The uid is turned into a string before the lookup: ids {"42"} mark entries with
                // uid 42 as followed.
                if (ids.contains("" + model.getUpUser().uid)) {
                    model.getUpUser().setFollowed(true);
                    PugcLog.info(mTag, "player notify epg = " + model.getUpUser().uid + "," + model.getUpUser().nickName);
                } else {
                    model.getUpUser().setFollowed(false);
                }
            }
        }
    }

    private void doFollow(UpUserModel model) {
        mLoginUtil.follow(mContext, model, new FollowStateController.FollowStateListener() {
            @Override
            public void onLoginWindowState(boolean isOpen) {

            }

            @Override
            public void onFollowStateChanged() {
                //更新数据
                for (PUGCModel data : mVideoList) {
                    // Every loaded entry by the same uploader takes the model's new follow state,
                    // then the player view redraws its follow display once.
                    if (data.getUpUser().uid == model.uid) {
                        data.getUpUser().setFollowed(model.isFollowed());
                    }
                }

                mPlayerListView.refreshFollowState(model);
            }
        }, mConfig.followSource, PingBackUtils.createEE(), PugcLoginLSource.PUGC_PLAY_VIDEO.getLSource());
    }

    @Override
    public void onPlayerVideoSwitched(Album album) {
        // 切换视频后，通知视频列表切换焦点
        int currentPos = PugcEpgKindResolver.Companion.indexOf(PugcEpgKindResolver.Companion.toVideoList(mVideoList), album);
        PugcLog.debug(mTag, "onPlayerVideoSwitched, pos", currentPos);
        mVideoListView.setPlayingVideoIndex(currentPos);
    }

    @Override
    public void onScreenModeChanged(final ScreenMode screenMode) {
        if (mListener != null) {
            mListener.onFullScreenChanged(screenMode == ScreenMode.FULLSCREEN);
        }
    }

    @Override
    public void onItemClick(int position, PUGCModel data) {
        VideoPingback.send(mConfig.tag, getVisibleVideos(), data.getVideo(), data.getAlbum(),
                data.getUpUser(), true, position, "iqiyihao");
    }

    @Override
    public void onItemFullscreenClick(int position, PUGCModel data) {
        VideoPingback.send(mConfig.tag, getVisibleVideos(), data.getVideo(), data.getAlbum(),
                data.getUpUser(), true, position, "fullscreen");
    }

    @Override
    public void onItemJumpClick(int position, PUGCModel data) {
        VideoPingback.send(mConfig.tag, getVisibleVideos(), data.getVideo(), data.getAlbum(),
                data.getUpUser(), true, position, "jump");
    }

    @Override
    public void onFollowButtonClick(int position, PUGCModel data, boolean isFollowed) {
        // The pingback value reflects the state passed in: true sends "follow", false sends
        // "cancel_fl".
        String rPage = isFollowed ? "follow" : "cancel_fl";
        VideoPingback.send(mConfig.tag, getVisibleVideos(), data.getVideo(), data.getAlbum(),
                data.getUpUser(), true, position, rPage);
    }

    private void savePingbackS(int pos) {
        // Overwrites the shared S2, S3 and S4 values with this page, the video list and the
        // one-based position from playVideoAt.
        PingbackShare.saveS2(mConfig.pageS2);
        PingbackShare.saveS3("st_videolist");
        PingbackShare.saveS4(String.valueOf(pos));
    }

    public void registerTopBarStatusListener() {
        if (mPlayerListView != null) {
            mPlayerListView.registerTopBarStatusListener();
        } else {
            PugcLog.warn(mTag, "registerTopBarStatusListener: mPlayerListView=null");
        }
    }

    public void unregisterTopBarStatusListener() {
        if (mPlayerListView != null) {
            mPlayerListView.unregisterTopBarStatusListener();
        } else {
            PugcLog.warn(mTag, "unregisterTopBarStatusListener: mPlayerListView=null");
        }
    }

    private void savePageInPingback() {
        // Sets both the PS and S values to this page's S2 and blanks slots 3 and 4; called on
        // page-in and activity resume, so a click from an earlier visit does not carry over.
        PingbackShare.savePS2(mConfig.pageS2);
        PingbackShare.savePS3("");
        PingbackShare.savePS4("");
        PingbackShare.saveS2(mConfig.pageS2);
        PingbackShare.saveS3("");
        PingbackShare.saveS4("");
    }
}
