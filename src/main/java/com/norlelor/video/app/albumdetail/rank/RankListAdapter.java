/*
 * Drives a ranking list for a TV page: each RankModel is bound to a row showing its 1-based rank,
 * and an optional trailing loading row appears while more pages may come. Moving focus to a row
 * calls showItem, which redraws the header (rank tag, number, title) and binds a cover image. The
 * cover callback starts loadVideo, an Rx chain that resolves a RankVideoInfo; handleVideoInfo
 * picks an EPG and playEpg starts the embedded player after a delay. Player callbacks, errors and
 * a play-time listener move to the next rank through playNext, using runnables posted on the
 * host's handler. currentPosition, autoPlay, playStarted and loadDisposable are shared by all of
 * these paths, and holding an up/down key pauses the switching.
 */
package com.norlelor.video.app.albumdetail.rank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tclp.ImageUrlUtils;
import com.norlelor.tclp.ItemResourceType;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.albumdetail.rank.api.RankVideoRepository;
import com.norlelor.video.app.albumdetail.rank.pingback.RankStatsReporter;
import com.norlelor.video.app.albumdetail.rank.utils.RankConfig;
import com.norlelor.video.app.albumdetail.rank.utils.RankTitleFormatter;
import com.norlelor.video.app.albumdetail.rank.data.RankItemData;
import com.norlelor.video.app.albumdetail.rank.data.source.RankDataSource;
import com.norlelor.video.app.albumdetail.rank.model.RankChart;
import com.norlelor.video.app.albumdetail.rank.model.RankModel;
import com.norlelor.video.app.albumdetail.rank.model.RankVideoInfo;
import com.norlelor.video.app.albumdetail.rank.wiget.RankDataLoader;
import com.norlelor.video.app.albumdetail.rank.wiget.RankMaskFrameLayout;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.utils.AnimationUtils;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.menu.EdgeListView;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.uikit2.view.playlist.PlayListView;
import com.norlelor.video.lib.share.utils.DetailJumpHelper;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 榜单列表
 */
public class RankListAdapter extends BlocksView.Adapter<BlocksView.ViewHolder>
        implements BlocksView.OnItemClickListener, BlocksView.OnItemFocusChangedListener,
        OnPlayTimeArrivalListener, OnSpecialEventListener, OnPlayerStateChangedListener {
    private static final String TAG = LogUtils2.buildTag("RankLadingListAdapter", RankListAdapter.class);

    private final Context context;
    private final EdgeListView rankListView;
    /**
     * Supplies the Handler that every delayed runnable is posted on, plus page params, the stats
     * reporter and key checks; removeCallbacks only works because posting and cancelling both go
     * through host.getHandler().
     */
    private RankContract.RankPageHost host;

    private String chartName;
    private String chnId;
    /**
     * Backing list where list position equals rank minus one; the constructor keeps the chart's
     * own list, and updateChart clears and refills this same instance.
     */
    private List<RankModel> rankModels;
    /**
     * Index of the row whose header and video are shown; it drives the selected highlight and the
     * starting point of playNext.
     */
    private int currentPosition = 0;
    /**
     * Paging counter that starts at 1 for the chart given to the constructor and is raised by
     * appendChart.
     */
    private int pageIndex = 0;
    private IGalaVideoPlayer player;
    private EPGData currentEpg;
    /**
     * Gate for scheduling autoNextRunnable; it is false while an up/down key is held and is set
     * true again when the press ends or showItem runs.
     */
    private boolean autoPlay = true;
    /**
     * Focus position when an up/down long press began, compared with the final focus once the
     * press ends.
     */
    public int longPressStartPosition  = -1;

    /**
     * Subscription of the current loadVideo chain, disposed by disposeLoading when another row is
     * shown so a stale result cannot start playback.
     */
    private Disposable loadDisposable;
    private final TextView titleView;
    private final TextView rankNumView;
    private final ImageView topTagView;
    private PlayListView playList;
    private RankMaskFrameLayout maskLayout;
    private FrameLayout videoFrameLayout;

    private Typeface serifTypeface;
    private Typeface numberTypeface;
    /**
     * Last info passed to handleVideoInfo; onPlayTimeArrival reads its type to decide whether to
     * advance.
     */
    private RankVideoInfo currentVideoInfo;

    public RankListAdapter(Context context, RankChart chart, ViewGroup rankRoot,
                           RankContract.RankPageHost host, RankMaskFrameLayout frameLayout, RankDataSource source) {
        this.context = context;
        this.host = host;
        this.rankModels = chart.data;
        // The chart passed in counts as the first page, so paging continues from 1.
        pageIndex = 1;

        chartName = chart.chart;
        chnId = chart.chnid;

        // Custom fonts are loaded only when the device supports font settings; otherwise the title
        // and number views keep their default typeface.
        if (serifTypeface == null && FunctionModeTool.get().isSupportFontSetting()) {
            serifTypeface = FontManager.getInstance().getSerifTypeface();
        }

        if (numberTypeface == null && FunctionModeTool.get().isSupportFontSetting()) {
            numberTypeface = FontCache.get(context, "fonts/Uni-Sans-Heavy-Italic-5.ttf");
        }

        rankListView = (EdgeListView) rankRoot.findViewById(R.id.rank_list);
        // During a long press, focus changes do not switch playback (see onItemFocusAnimation), so
        // this callback decides what to show once the key is released.
        rankListView.setUpDownKeyLongPressedFinishedCallback(new EdgeListView.KeyLongPressCallback() {
            @Override
            public void onUpDownKeyLongPressedFinished() {
                autoPlay = true;
                int focusPosition = rankListView.getFocusPosition();
                int lastPosition = rankListView.getLastPosition();

                LogUtils.i(TAG, "onUpDownKeyLongPressedEnd， focusPosition = ", Integer.valueOf(focusPosition),
                        " , lastPosition = ", Integer.valueOf(lastPosition), " , position = ", Integer.valueOf(currentPosition),
                        " , longBeginPosition = ", Integer.valueOf(longPressStartPosition));

                // Shows the focused row only if focus stopped at the list's last position having
                // moved there, or came back to 0 from a positive start. Example: start 2, release
                // at 0 gives 0 == 0 and 2 > 0, so showItem(0) runs.
                if ((focusPosition == lastPosition && longPressStartPosition != focusPosition) || (focusPosition == 0 && longPressStartPosition > 0)) {
                    showItem(focusPosition);
                    setItemSelected(focusPosition);
                }
            }

            @Override
            public void onUpDownKeyLongPressed() {
                // Cancelling queued advances and clearing autoPlay stops a scheduled playNext from
                // moving focus while the key is held.
                longPressStartPosition = rankListView.getFocusPosition();
                cancelAutoPlay();
                autoPlay = false;
            }

            @Override
            public void onLeftRightKeyLongPressed() {

            }

            @Override
            public void onLeftRightKeyLongPressFinished() {

            }
        });
        topTagView = (ImageView) rankRoot.findViewById(R.id.rank_top);
        rankNumView = (TextView) rankRoot.findViewById(R.id.rank_num);
        titleView = (TextView) rankRoot.findViewById(R.id.detail_title);

        if (serifTypeface != null) {
            titleView.setTypeface(serifTypeface);
        }

        if (numberTypeface != null) {
            rankNumView.setTypeface(numberTypeface);
        }
        maskLayout = frameLayout;
        // The player is later attached to this frame, which sits inside the cover mask.
        videoFrameLayout = maskLayout.getVideoFrameLayout();
    }

    public void setPlayList(PlayListView playList) {
        this.playList = playList;
    }

    @Override
    public void onBindViewHolder(final BlocksView.ViewHolder holder, final int position) {
        if (holder instanceof RankListItemHolder) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onItemFocusAnimation(holder.itemView, hasFocus, position);
                }
            });

            RankModel model = rankModels.get(position);
            // A missing model or EPG returns without binding, leaving whatever the recycled holder
            // showed before.
            if (model == null || model.epg == null) {
                return;
            }

            final RankListItemHolder itemHolder = (RankListItemHolder) holder;

            // Ranks are 1-based: position 0 binds number "1" with the ran_num1 color.
            int rank = position + 1;
            RankItemData rankItemData = new RankItemData();
            Album album = model.epg.toAlbum();
            // With no album, an empty RankItemData is bound so the row clears its fields.
            if (album == null) {
                itemHolder.bindData(rankItemData);
                return;
            }

            rankItemData.setColor(getRankColor(rank));
            rankItemData.setNumber(String.valueOf(rank));
            // Marking the row selected when it matches currentPosition keeps the highlight across
            // rebinds.
            rankItemData.setSelected(currentPosition == position);
            rankItemData.setDisplayName(AlbumInfoKt.getDisplayName(album));
            rankItemData.setFocusText(AlbumInfoKt.getFocusText(album));
            rankItemData.setPicUrl(AlbumInfoKt.getPicUrl(album));
            rankItemData.setHotCountText(AlbumInfoKt.getHotCountText(album, context));

            VideoKind status = AlbumTypeUtils.getVideoKind(album);
            rankItemData.setEpisodeInfo(AlbumInfoKt.getEpisodeInfo(album, status));
            rankItemData.setKindDescription(AlbumInfoKt.getKindDescription(album, status));

            rankItemData.setEpgTitle(AlbumInfoKt.getEpgTitle(model.epg));

            itemHolder.bindData(rankItemData);
            // With no PlayListView set, images load at once; with one set, they load only while it
            // is not scrolling.
            if (playList == null) {
                itemHolder.loadImage();
            } else if (!playList.isScrolling()) {//列表滚动的时候不加载图片
                itemHolder.loadImage();
            }
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.init(1);
        }
    }

    /**
     * Picks a cover URL in this order: kvPairs.extraImage, then resPic (checked only when kvPairs
     * is non-null), then a field chosen by resource type with the "_1080_608" suffix. Returns ""
     * for null input or any type not listed.
     */
    public static String getImageUrl(EPGData epgData) {
        String imageUrl = "";

        if (epgData == null) {
            return imageUrl;
        }

        if (epgData.kvPairs != null) {
            if (!TextUtils.isEmpty(epgData.kvPairs.extraImage)) {
                return epgData.kvPairs.extraImage;
            }

            if (!TextUtils.isEmpty(epgData.resPic)) {
                return epgData.resPic;
            }
        }

        // Example: an ALBUM or VIDEO item with no extraImage or resPic gets albumPic with the
        // suffix appended by ImageUrlUtils.
        switch (ItemResourceType.getTypeByTv(epgData)) {
            case LIVE_CHANNEL: {
                imageUrl = ImageUrlUtils.appendSizeSuffix(epgData.logo, "_1080_608");
                break;
            }
            case ALBUM:
            case VIDEO: {
                imageUrl = ImageUrlUtils.appendSizeSuffix(epgData.albumPic, "_1080_608");
                break;
            }
            case LIVE: {
                imageUrl = ImageUrlUtils.appendSizeSuffix(epgData.livePic, "_1080_608");
                break;
            }
            case PERSON:
            case PLAY_LIST: {
                imageUrl = ImageUrlUtils.appendSizeSuffix(epgData.coverPic, "_1080_608");
                break;
            }
        }

        return imageUrl;
    }

    /**
     * Never returns null, so callers can pass the result straight into reporting fields.
     */
    public String getChnId() {
        return chnId != null ? chnId : "";
    }

    public String getChartName() {
        return chartName != null ? chartName : "";
    }

    /**
     * Replaces the short-EPG list of the model at currentPosition, reusing its existing list when
     * there is one; shortEpgs must not be null because addAll is called on it.
     */
    public void setShortEpgs(List<EPGData> shortEpgs) {
        RankModel model = rankModels.get(this.currentPosition);
        if (model != null) {
            if (model.shortEpg == null) {
                model.shortEpg = new ArrayList<>();
            } else {
                model.shortEpg.clear();
            }
            model.shortEpg.addAll(shortEpgs);
        }
    }

    /**
     * Holders that are not RankListItemHolder, including null, are ignored.
     */
    private void setHolderSelected(BlocksView.ViewHolder holder) {
        if (holder instanceof RankListItemHolder) {
            RankListItemHolder itemHolder = (RankListItemHolder) holder;
            itemHolder.setSelectedState(true);
        }
    }


    /**
     * Highlights the row only if the list currently has a holder for that position.
     */
    public void setItemSelected(int selectedPosition) {
        BlocksView.ViewHolder holder = rankListView.getViewHolder(selectedPosition);
        setHolderSelected(holder);
    }

    private void setHolderUnselected(int position) {
        BlocksView.ViewHolder holder = rankListView.getViewHolder(position);
        if (holder instanceof RankListItemHolder) {
            RankListItemHolder itemHolder = (RankListItemHolder) holder;
            itemHolder.setSelectedState(false);
        }
    }

    /**
     * Advances within loaded models only, excluding the loading row. Example: with 20 models and
     * currentPosition 18, focus moves to 19; at 19 the else branch runs.
     */
    public void playNext() {
        if (this.currentPosition < getModelCount() - 1) {
            setHolderUnselected(this.currentPosition);
            final int pos = this.currentPosition + 1;
            rankListView.setFocusPosition(pos, true);
            // With focus, moving focus reaches showItem through the focus callbacks when the
            // position differs from currentPosition; without focus those callbacks are not relied
            // on, so showItem is called directly.
            if (!rankListView.hasFocus()) {//如果没有焦点则需要改背景播放
                showItem(pos);
            }
            setItemSelected(pos);
        } else if (!host.isKeyAllowed(66, RankConfig.KEY_AUTO_PLAY)
                && !host.isKeyBlocked(66, RankConfig.KEY_AUTO_PLAY)) {
            this.host.onPlaylistEnded();
        }
    }

    /**
     * The old row is unselected before currentPosition changes, and pending advances and loading
     * are cancelled so callbacks from the previous row cannot play or skip.
     */
    public void showItem(final int position) {
        setHolderUnselected(this.currentPosition);

        autoPlay = true;
        cancelAutoPlay();
        disposeLoading();

        // currentPosition changes before the null check, so a row without an EPG still becomes
        // current even though nothing is shown for it.
        this.currentPosition = position;
        final RankModel model = rankModels.get(position);
        if (model == null || model.epg == null) {
            return;
        }

        Album album = model.epg.toAlbum();
        // Video loading starts only from the mask callback. When a cover bitmap arrives, playback
        // stops first so the new cover is visible; without one, the old video keeps running until
        // playEpg stops it.
        maskLayout.bind(this.host, getImageUrl(model.epg), new RankMaskFrameLayout.RankMaskCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                stopPlayback();
                loadDisposable = loadVideo(model);
            }

            @Override
            public void onNoBitmap() {
                loadDisposable = loadVideo(model);
            }
        });

        // Example: position 2 gives rank 3, so the tag uses the begin_ran_num3 to ran_num3
        // gradient and the number uses ran_num3.
        final int rank = position + 1;

        topTagView.setVisibility(View.VISIBLE);
        setRankImage(rank, topTagView);

        setRankTextColor(rankNumView, rank);
        rankNumView.setVisibility(View.VISIBLE);
        rankNumView.setText(String.valueOf(rank));

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(RankTitleFormatter.formatTitle(album));
    }

    private Disposable loadVideo(final RankModel model) {
        // Types 0 and 2 pass through unchanged; any other type fetches extra info by the EPG's
        // qipuId. The result is held for one second, so a quick focus move disposes the chain
        // through showItem before anything plays. Work runs on the io scheduler and results arrive
        // on the main thread.
        return RankDataLoader.load(model)
                .flatMap(new Function<RankVideoInfo, ObservableSource<RankVideoInfo>>() {
                    @Override
                    public ObservableSource<RankVideoInfo> apply(RankVideoInfo data) {
                        return fetchVideoSource(data);
                    }

                    public ObservableSource<RankVideoInfo> fetchVideoSource(RankVideoInfo info) {
                        if (info.type == 0 || info.type == 2) {
                            return Observable.just(info);
                        }
                        return RankVideoRepository.fetchVideoInfo(Long.toString(info.epg.qipuId), info);
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RankVideoInfo>() {
                    @Override
                    public void accept(RankVideoInfo info) {
                        checkAndHandle(info);
                    }

                    public void checkAndHandle(RankVideoInfo data) {
                        // If the Activity's window is not visible, the chain is disposed and
                        // nothing is played, so a hidden page does not start the player.
                        if ((context instanceof Activity)
                                && ((Activity) context).getWindow().getDecorView().getWindowVisibility() != View.VISIBLE) {
                            LogUtils.i(TAG, "context is not shown, dispose");
                            loadDisposable.dispose();
                            return;
                        }
                        handleVideoInfo(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.i(TAG, "loadVideo error ", throwable);
                        // A failed load still keeps the list cycling by scheduling an advance
                        // after 5 s, if autoPlay is set.
                        scheduleAutoPlay(5000);
                    }
                });
    }

    /**
     * Stores the EPG, stops current playback and starts the new one one second later. If the post
     * fails (Handler.postDelayed returns false when its looper is exiting), the runnable runs at
     * once.
     */
    public void playEpg(EPGData epgData) {
        currentEpg = epgData;
        stopPlayback();
        if (!host.getHandler().postDelayed(startPlayRunnable, 1000)) {
            startPlayRunnable.run();
        }
    }

    /**
     * Plays only when the performance configuration supports small-window playback; otherwise, if
     * autoPlay is set, it moves on after 5 s so the list keeps rotating without video.
     */
    private Runnable startPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentEpg != null && PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowDev()) {
                Album album = currentEpg.toAlbum();
                Bundle bundle = buildPlayBundle(album);
                initPlayerSdk(bundle, album, RankListAdapter.this, RankListAdapter.this, RankListAdapter.this);
            } else if (autoPlay) {
                host.getHandler().postDelayed(autoNextRunnable, 5000L);
            }
        }
    };

    /**
     * True once an ad starts or SDK init succeeds; stopPlayback stops the player only when it is
     * set.
     */
    private boolean playStarted = false;
    public void stopPlayback() {
        // Removing the pending start first keeps a delayed start from firing after this stop.
        host.getHandler().removeCallbacks(startPlayRunnable);
        LogUtils2.logDebug(TAG, "isStartedPlay ", playStarted, " videoPlayer ", player);
        if (playStarted && player != null) {
            player.stop();
            playStarted = false;
        }
    }

    /**
     * Clearing the field makes the next successful init build a new player instead of reusing one.
     */
    public void releasePlayer() {
        LogUtils2.logDebug(TAG, "destroyPlayer");
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void disposeLoading() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Every delayed advance posts this same instance, so one removeCallbacks in cancelAutoPlay
     * clears all of them.
     */
    private Runnable autoNextRunnable = new Runnable() {
        @Override
        public void run() {
            playNext();
        }
    };

    public void cancelAutoPlay() {
        host.getHandler().removeCallbacks(autoNextRunnable);
    }

    @Override
    public void onVideoStarted(IVideo video) {
        //启动播放时隐藏背景
        maskLayout.fadeOutImg();
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onVideoStarted ");
        }
    }

    @Override
    public void onVideoSwitched(IVideo video, boolean isSmoothChange, VideoSource fromSource, VideoSource toSource) {
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onVideoSwitched ");
        }
        maskLayout.fadeInImg();
    }

    @Override
    public void onVideoCompleted(IVideo video) {
        maskLayout.fadeInImg();
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onVideoCompleted ");
        }
    }

    /**
     * 准备的视频播放完毕
     */
    @Override
    public void onPlaybackFinished() {
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onPlaybackFinished");
        }
        // The end of playback moves to the next rank.
        playNext();
    }

    /**
     * Shows the cover, schedules an advance in 5 s when autoPlay is set, and returns false.
     */
    @Override
    public boolean onError(IVideo videoInfo, IPlayerError error) {
        maskLayout.fadeInImg();
        if (autoPlay) {
            host.getHandler().postDelayed(autoNextRunnable, 5000L);
        }
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onError");
        }
        return false;
    }

    @Override
    public void onAdStarted(IVideo video, boolean isvv) {
        // Setting playStarted here lets stopPlayback stop the player while an ad is running.
        maskLayout.fadeOutImg();
        playStarted = true;
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onAdStarted ");
        }
    }

    @Override
    public void onAdEnd(boolean isAd, int remain) {
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "onAdEnd ");
        }
    }

    /**
     * SDK initialization is asynchronous. onLoading registers the callback with
     * PlayerSdkInitHelper and onCanceled removes it, and all three listeners passed in are this
     * adapter.
     */
    private void initPlayerSdk(final Bundle savedInstanceState, final Album album,
                               final OnPlayerStateChangedListener onPlayerStateChangeListener,
                               final OnSpecialEventListener onSpecialEventListener,
                               final OnPlayTimeArrivalListener onPlayTimeArrivalListener) {
        PlayerInterfaceProvider.getPlayerSdk().initialize(context, new PlayerSdkInitCallback() {
            @Override
            public void onSuccess() {
                // The bundle is used only when the player is first created; later plays reuse the
                // player with a one-item playlist, notify it of an event and switch the video.
                if (player == null) {
                    createPlayer(context, videoFrameLayout, videoFrameLayout.getLayoutParams(), savedInstanceState,
                            onPlayerStateChangeListener, onSpecialEventListener, onPlayTimeArrivalListener);
                } else {
                    List<Album> albumList = new ArrayList<>();
                    albumList.add(album);
                    player.setPlaylist(albumList);
                    player.notifyPlayerEvent(28, "3");

                    IVideo video = PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder().sourceType(player.getSourceType()).album(album).build();
                    player.switchVideo(video);
                }
                LogUtils2.logDebug(TAG, "onSuccess: thread ", Thread.currentThread().getName());
                // Set in both branches, so a following stopPlayback stops this video.
                playStarted = true;
            }

            @Override
            public void onCanceled() {
                PlayerSdkInitHelper.unbindInitCallback(this);
            }

            @Override
            public void onLoading() {
                PlayerSdkInitHelper.bindInitCallback(this);
            }
        }, false);
    }

    /**
     * 创建播放器实例
     */
    private void createPlayer(Context context, FrameLayout videoFrameLayout, ViewGroup.LayoutParams params,
                              Bundle bundle, OnPlayerStateChangedListener onPlayerStateChangeListener,
                              OnSpecialEventListener onSpecialEventListener,
                              OnPlayTimeArrivalListener onPlayTimeArrivalListener) {
        // Builds a windowed player under the video frame with a 0.54 zoom ratio. The play-time
        // listener fires at 120000 ms (two minutes), and onPlayTimeArrival then advances type-1
        // items.
        IMultiEventHelper multiEventHelper = PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper();

        PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.WINDOWED, params);
        windowParams.setSupportWindowMode(true);
        player = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(SourceType.BO_DAN)
                .setContext(context)
                .setParentLayout(videoFrameLayout)
                .setBundle(bundle)
                .setOnPlayerStateChangedListener(onPlayerStateChangeListener)
                .setWindowParams(windowParams)
                .setWindowZoomRatio(new WindowZoomRatio(true, 0.54F))
                .setMultiEventHelper(multiEventHelper)
                .setOnSpecialEventListener(onSpecialEventListener)
                .setOnPlayTimeArrivalListener(120000L, onPlayTimeArrivalListener)
                .create();
        if (LogUtils.mIsDebug) {
            LogUtils2.logDebug(TAG, "start Play");
        }
    }

    /**
     * Packs a one-album continue list at index 0 with fixed string keys read by the player SDK;
     * the "from" value comes from the host's page params.
     */
    private Bundle buildPlayBundle(Album album) {
        PlayParams playParams = new PlayParams();
        List<Album> albumList = new ArrayList<>(1);
        albumList.add(album);
        playParams.continuePlayList = albumList;
        playParams.playIndex = 0;

        Bundle bundle = new Bundle();
        bundle.putSerializable("from", this.host.getPageParams().playerFrom);
        bundle.putSerializable("videoType", SourceType.SHORT_TO_FEATURE);
        bundle.putSerializable("play_list_info", playParams);
        bundle.putString("playlocation", "rank");
        bundle.putString("plypaget", "rank");
        bundle.putBoolean("delay_surface_release", false);
        bundle.putInt("skip_ad_play_source", 103);
        bundle.putString("vvauto_startup_key", "4");
        // Feature flags go in a nested bundle under "player_feature_config".
        Bundle featureConfig = new Bundle();
        featureConfig.putBoolean("support_history_record", false);
        featureConfig.putBoolean("SUPPORT_SCORE", true);
        featureConfig.putBoolean("disable_start_after_create", false);
        featureConfig.putBoolean("disable_micro_progress_bar", true);
        featureConfig.putInt("highest_bid_limited", 600);
        bundle.putBundle("player_feature_config", featureConfig);

        return bundle;
    }

    /**
     * Ranks 1 to 3 each have their own color; every rank from 4 up shares ran_num_other, so rank 7
     * gets ran_num_other.
     */
    private int getRankColor(int rank) {
        int tagId;
        if (rank == 1) {
            tagId = R.color.ran_num1;
        } else if (rank == 2) {
            tagId = R.color.ran_num2;
        } else if (rank == 3) {
            tagId = R.color.ran_num3;
        } else {
            tagId = R.color.ran_num_other;
        }
        return ResourceUtil.getColor(tagId);
    }

    private void setRankTextColor(TextView textView, int rank) {
        textView.setTextColor(getRankColor(rank));
    }

    /**
     * Draws the tag drawable, then fills its bounds with a horizontal gradient from bottomColor at
     * the left edge to topColor at the right. SRC_IN keeps the gradient only where the tag has
     * pixels and keeps the tag's alpha. A new bitmap is created on every call.
     */
    public Bitmap createTagBitmap(int bottomColor, int topColor) {
        Bitmap bittmp = ResourceUtil.getBitmap(R.drawable.rank_activity_top_tag);
        int w = bittmp.getWidth();
        int h = bittmp.getHeight();

        Bitmap targetBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(bittmp, 0, 0, null);

        Paint paint = new Paint();
        LinearGradient linearGradient = new LinearGradient(0, 0, w, 0, bottomColor, topColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, w, h, paint);
        return targetBitmap;
    }

    /**
     * Each rank group pairs its begin_ color with its ran_ color, matching the number color from
     * getRankColor.
     */
    private void setRankImage(int rank, ImageView imageView) {
        if (rank == 1) {
            imageView.setImageBitmap(createTagBitmap(
                    ResourceUtil.getColor(R.color.begin_ran_num1),
                    ResourceUtil.getColor(R.color.ran_num1))
            );
        } else if (rank == 2) {
            imageView.setImageBitmap(createTagBitmap(
                    ResourceUtil.getColor(R.color.begin_ran_num2),
                    ResourceUtil.getColor(R.color.ran_num2))
            );
        } else if (rank == 3) {
            imageView.setImageBitmap(createTagBitmap(
                    ResourceUtil.getColor(R.color.begin_ran_num3),
                    ResourceUtil.getColor(R.color.ran_num3))
            );
        } else {
            imageView.setImageBitmap(createTagBitmap(
                    ResourceUtil.getColor(R.color.begin_ran_num_other),
                    ResourceUtil.getColor(R.color.ran_num_other))
            );
        }
    }

    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -2 is the loading row; every other type becomes a rank row sized from the two
        // dimension resources.
        if (viewType == -2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_list_loading, parent, false);
            return new LoadingViewHolder(itemView);
        } else {
            return RankListItemFactory.createListItem(
                    parent.getContext(),
                    numberTypeface,
                    ResourceUtil.getDimen(R.dimen.dimen_568dp),
                    ResourceUtil.getDimen(R.dimen.dimen_147dp)
            );
        }
    }

    /**
     * Unlike getCount, this has no null check and leaves out the loading row.
     */
    public int getModelCount() {
        return this.rankModels.size();
    }

    /**
     * Example: 20 models with showLoading set gives 21, and the loading row sits at index 20.
     */
    @Override
    public int getCount() {
        if (rankModels == null) {
            return 0;
        }

        boolean hasLoading = this.showLoading;
        int count = this.rankModels.size();
        if (hasLoading) {
            count++;
        }

        return count;
    }

    // 加载中条目为 -2，普通条目为 -1
    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? -2 : -1;
    }

    /**
     * Returns -1 when the loading row is hidden, so no position can match.
     */
    private int getLoadingPosition() {
        return showLoading ? getCount() - 1 : -1;
    }

    boolean isLoadingPosition(int position) {
        return (showLoading) && (position == getLoadingPosition());
    }

    /**
     * Starts true, so the loading row shows until setHasMore(false).
     */
    private boolean showLoading = true;

    /**
     * Notifies only on an actual change, so repeated calls with the same value do not refresh the
     * list.
     */
    public void setHasMore(boolean hasMore) {
        if (showLoading != hasMore) {
            showLoading = hasMore;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder itemHolder) {
        // Opens the detail page for the clicked EPG, then fills in and sends the click report.
        int position = itemHolder.getLayoutPosition();
        final RankModel epgModel = this.rankModels.get(position);
        if (epgModel == null || epgModel.epg == null) {
            return;
        }

        String tvs2 = this.host.getPageParams().tvs2;
        // Falls back to "detail_rank" when the page gives no tvs2 value.
        if (TextUtils.isEmpty(tvs2)) {
            tvs2 = "detail_rank";
        }

        String qipuId = Long.toString(epgModel.epg.qipuId);
        String frHomePageLabel = this.host.getPageParams().frHomePageLabel;
        String frRankLabel = this.host.getPageParams().frRankLabel;
        DetailJumpHelper.jumpToDetail(parent.getContext(), epgModel.epg.toAlbum(), tvs2, null, null, null, isShortSingle(epgModel.epg.toAlbum()));

        RankStatsReporter rankReporter = this.host.getStatsReporter();
        rankReporter.chartName = chartName;
        rankReporter.chnId = chnId;
        rankReporter.videoId = qipuId;
        rankReporter.rankPosition = String.valueOf(position + 1);
        rankReporter.homePageLabel = frHomePageLabel;
        rankReporter.rankLabel = frRankLabel;
        rankReporter.pageId = this.host.getPageId();
        rankReporter.report();
    }

    /**
     * An album counts as short-single only when the player page provider returns the jump type
     * "short_single"; null gives false.
     */
    private boolean isShortSingle(Album album) {
        if (album == null) {
            return false;
        }

        String jumpType = PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().getDetailJumpType(album);
        boolean isShortSingle = "short_single".equals(jumpType);
        return isShortSingle;
    }

    /**
     * Replaces the list contents in place and sets the layout count before notifying.
     * currentPosition, pageIndex and showLoading are left unchanged.
     */
    public void updateChart(RankChart chart, ListLayout listLayout) {
        if (chart == null) {
            return;
        }
        this.chartName = chart.chart;
        this.chnId = chart.chnid;
        if (this.rankModels == null) {
            this.rankModels = new ArrayList<>();
        } else {
            this.rankModels.clear();
        }
        this.rankModels.addAll(chart.data);
        listLayout.setItemCount(getCount());
        notifyDataSetChanged();
    }

    public void setPageIndex(int max) {
        this.pageIndex = max;
    }

    public void incrementPageIndex() {
        this.pageIndex += 1;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Unlike appendChart, this does not change pageIndex.
     */
    public void appendModels(List<RankModel> models, ListLayout layout) {
        removeLoadingItem();
        if (this.rankModels == null) {
            this.rankModels = new ArrayList<>();
        }
        this.rankModels.addAll(models);
        layout.setItemCount(getCount());
        notifyDataSetAdd();
    }

    public void appendChart(RankChart chart, ListLayout layout) {
        // Runs before the null check, so a null chart still notifies removal of the loading row.
        removeLoadingItem();
        if (chart == null) {
            return;
        }

        if (this.rankModels == null) {
            this.rankModels = new ArrayList<>();
        }
        this.rankModels.addAll(chart.data);
        incrementPageIndex();
        layout.setItemCount(getCount());
        notifyDataSetAdd();
    }

    /**
     * Only notifies removal when the last position is the loading row; showLoading itself is left
     * unchanged.
     */
    public void removeLoadingItem() {
        int lastPosition = getLastPosition();
        if (isLoadingPosition(lastPosition)) {
            notifyDataSetRemoved(lastPosition);
        }
    }

    /**
     * Type 1 plays its own EPG, type 2 plays the first short EPG, and type 3 also stores the short
     * EPGs on the current model first. Any other type schedules an advance in 5 s. Types 2 and 3
     * with an empty list neither play nor schedule an advance.
     */
    public void handleVideoInfo(RankVideoInfo data) {
        currentVideoInfo = data;
        if (data.type == 1) {
            playEpg(data.epg);
        } else if (data.type == 2) {
            if (!ListUtils.isEmpty(data.shortEpg)) {
                playEpg(data.shortEpg.get(0));
            }
        } else if (data.type == 3) {
            if (!ListUtils.isEmpty(data.shortEpg)) {
                setShortEpgs(data.shortEpg);
                playEpg(data.shortEpg.get(0));
            }
        } else {
            long delay = 5000;
            scheduleAutoPlay(delay);
        }
    }

    /**
     * Does nothing while autoPlay is false, for example during an up/down long press.
     */
    public void scheduleAutoPlay(long delay) {
        if (autoPlay) {
            host.getHandler().postDelayed(autoNextRunnable, delay);
        }
    }

    /**
     * Holder for the trailing loading row, whose progress bar is initialized on bind.
     */
    static class LoadingViewHolder extends BlocksView.ViewHolder {
        public ProgressBarGlobal progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBarGlobal) itemView.findViewById(R.id.progress_bar);
        }
    }

    private void onItemFocusAnimation(View itemView, boolean hasFocus, int dexNumberPosition) {
        // Playback does not switch while an up/down key is held; the zoom below still runs.
        // Example: focus lands on 4 while current is 2, so showItem(4) runs.
        if (!rankListView.isUpDownKeyLongPressed()) {
            //长按过程中不切换播放
            if (hasFocus) {
                if (currentPosition != dexNumberPosition) {
                    showItem(dexNumberPosition);
                    setItemSelected(dexNumberPosition);
                }
            }
        }

        // Gaining focus zooms to 1.1x over 300 ms; losing it resets with duration 0.
        int duration = hasFocus ? 300 : 0;
        AnimationUtils.zoomAnimation(itemView, hasFocus, 1.1f, duration, false);
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder itemHolder, boolean hasFocus) {
        // Both this and the per-view focus listener can fire for one change; the currentPosition
        // check makes the second call skip reloading.
        onItemFocusAnimation(itemHolder.itemView, hasFocus, itemHolder.getLayoutPosition());
    }

    /**
     * Unbinds the cover mask bound by showItem.
     */
    public void unbindMask() {
        maskLayout.unbind();
    }

    @Override
    public void onPlayTimeArrival(long arrivedTimeMs, IVideo iVideo) {
        // Only full-EPG items (type 1) advance on the two-minute mark; short-video items wait for
        // playback to finish.
        if (currentVideoInfo != null && currentVideoInfo.type == 1) {
            playNext();
        }
    }

    @Override
    public void onAdPaused(IVideo iVideo) {
        // The remaining player callbacks forward to PlayerStateDispatcher or ReleaseDispatcher
        // with this adapter as the source.
        PlayerStateDispatcher.notifyAdPaused(this, iVideo);
    }

    @Override
    public void onAdResumed(IVideo iVideo) {
        PlayerStateDispatcher.notifyAdResumed(this, iVideo);
    }

    @Override
    public boolean onError(IVideo iVideo, ISdkError iSdkError) {
        return PlayerStateDispatcher.notifyError(this, iVideo, iSdkError);
    }

    @Override
    public void onPrepared(IVideo iVideo) {
        PlayerStateDispatcher.notifyPrepared(this, iVideo);
    }

    @Override
    public void onRelease() {
        ReleaseDispatcher.notifyRelease(this);
    }

    @Override
    public void onScreenModeSwitched(ScreenMode screenMode) {

    }

    @Override
    public void onSleeped(IVideo iVideo) {
        PlayerStateDispatcher.notifySleeped(this, iVideo);
    }

    @Override
    public void onSpecialEvent(SpecialEventConstants specialEventConstants, Object o) {

    }

    @Override
    public void onStartRending(IVideo iVideo) {

    }

    @Override
    public void onVideoPaused(IVideo iVideo) {
        PlayerStateDispatcher.notifyVideoPaused(this, iVideo);
    }

    @Override
    public void onVideoResumed(IVideo iVideo) {
        PlayerStateDispatcher.notifyVideoResumed(this, iVideo);
    }

    @Override
    public void onVideoStopped(IVideo iVideo) {
        PlayerStateDispatcher.notifyVideoStopped(this, iVideo);
    }

    @Override
    public void onWakeUped(IVideo iVideo) {
        PlayerStateDispatcher.notifyWakeUped(this, iVideo);
    }
}
