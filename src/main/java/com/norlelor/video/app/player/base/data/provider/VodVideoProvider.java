/*
 * Supplies the player with on-demand videos. It builds the starting video from the launch Bundle,
 * keeps a SourceLoader that loads details for the current video, and creates a PlaylistManager on
 * the first startLoadPlaylist call that owns the playlists and the selected node. Navigation calls
 * ask the manager to move the selection, replace currentVideo, and rebuild the loader when the
 * playlist changes or in a few special cases, returning a VideoSwitchInfo with the old and new
 * source. The registered playlistLoadListener reconciles currentVideo with each playlist as it
 * arrives and prefetches album info for the next root node. Until startLoadPlaylist runs, playlist
 * queries return empty lists, null or false.
 */
package com.norlelor.video.app.player.base.data.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.app.player.base.data.loader.DefaultLoaderFactory;
import com.norlelor.video.app.player.base.data.loader.LoaderFactory;
import com.norlelor.video.app.player.base.data.loader.OpenApiSourceLoader;
import com.norlelor.video.app.player.base.data.loader.DetailSourceLoader;
import com.norlelor.video.app.player.base.data.loader.RelatedSourceLoader;
import com.norlelor.video.app.player.base.data.loader.SourceLoader;
import com.norlelor.video.app.player.base.data.VideoLoaderConfig;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.task.AlbumInfoTask;
import com.norlelor.video.app.player.base.data.task.TaskScheduler;
import com.norlelor.video.app.player.base.data.tree.NodeExpandStatus;
import com.norlelor.video.app.player.base.data.tree.VideoDataChangeInfo;
import com.norlelor.video.app.player.base.data.tree.VideoNode;
import com.norlelor.video.app.player.base.data.tree.manager.BusinessPlaylistManager;
import com.norlelor.video.app.player.base.data.tree.manager.PlaylistManager;
import com.norlelor.video.app.player.base.data.tree.manager.ShortPlaylistManager;
import com.norlelor.video.app.player.base.data.tree.manager.SpecialPlaylistManager;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.app.player.framework.IPlaylist;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.IVideoSwitchInfo;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.data.server.DataServer;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点播播放的视频提供者
 */
public class VodVideoProvider extends BaseVideoProvider implements PlaylistVideoProvider {
    /**
     * The identity hash in hex tells apart the logs of several provider instances alive at once.
     */
    private final String logTag = "Player/Lib/Data/VodVideoProvider@" + Integer.toHexString(hashCode());

    /**
     * Fixed at construction: chooses OpenApiSourceLoader over DetailSourceLoader and is passed to
     * VideoUtils.buildVideo by createVideo.
     */
    private final SourceType sourceType;
    /**
     * Kept after construction only so createPlaylistManager can read the isShortDetail flag.
     */
    private Bundle launchParams;

    /**
     * Replaced by resetLoader and nulled by releaseCurrentLoader2; startLoad, stopLoad and
     * startLoadPlaylist do nothing while it is null.
     */
    private SourceLoader currentLoader;

    /**
     * Volatile so that a write on one thread is seen by reads on others; every switch method both
     * reads and replaces it.
     */
    private volatile IVideo currentVideo;
    /**
     * The video the playlists are built around: the detail origin album if one was passed, else
     * the start video itself; resetLoader replaces it when a playlist root is entered.
     */
    private IVideo sourceVideo = null;
    /**
     * Set by switchInsert and cleared on every pass through switchVideoInternal, so a return from
     * an inserted video is recognised only on the next switch.
     */
    private IVideo videoBeforeInsert;

    /**
     * Null until startLoadPlaylist. Most readers null-check it, but resetLoader with
     * resetPlaylist, the playlist callbacks and updateNextInPlaylist assume it exists.
     */
    private volatile PlaylistManager playlistManager;

    /**
     * Pairs a feature-film video with its forecast album. getSubVideos offers it as a single
     * FORECAST child until the playlists are ready. It is cleared when an EPISODE playlist arrives
     * without a selection change or when all playlists are ready, and reset() rebuilds it.
     */
    private Pair<IVideo, Album> albumForecastPair;

    /**
     * Used only when an OpenApiSourceLoader is created.
     */
    private VideoLoaderConfig loaderConfig;

    /**
     * One factory, built on the application context, shared by every loader and playlist manager
     * this provider creates.
     */
    private LoaderFactory loaderFactory;

    /**
     * The order matters. initVideoData sets sourceVideo and the start video's source, and that
     * source chooses the loader type. The currentVideo local shadows the field; the field is
     * assigned last, from the loader's own video.
     */
    public VodVideoProvider(Context context, Bundle params, SourceType type, VideoLoaderConfig videoLoaderConfig,
                            IConfigProvider config, TaskScheduler scheduler, DataServer dataServer, DetailShareData shareData) {
        loaderConfig = videoLoaderConfig;
        sourceType = type;
        launchParams = params;
        this.loaderFactory = new DefaultLoaderFactory(context.getApplicationContext(), config, scheduler, dataServer, shareData);
        IVideo currentVideo = initVideoData(params);
        // Registered before any playlist can start loading, so the first onPlaylistReady is not
        // missed.
        addPlaylistLoadListener(playlistLoadListener);
        //创建SourceLoader,主要用于加载视频信息
        currentLoader = createSourceLoader2(currentVideo);
        IVideo video = currentLoader.getVideo();
        this.currentVideo = video;
    }

    /**
     * Chooses the manager subclass. A non-empty businessTypes containing "4" gives
     * BusinessPlaylistManager; because String.contains is a substring test, "14" also matches.
     * Otherwise a special video gets SpecialPlaylistManager, and any other gets
     * ShortPlaylistManager with the launch isShortDetail flag, which defaults to false.
     */
    private PlaylistManager createPlaylistManager(IVideo video) {
        PlaylistManager tempPlaylistManager;
        LogUtils.d(logTag, "createPlaylistManager businessTypes=", video.getAlbum().businessTypes);
        if (!TextUtils.isEmpty(video.getAlbum().businessTypes) && video.getAlbum().businessTypes.contains("4")) {
            tempPlaylistManager = new BusinessPlaylistManager(loaderFactory, video, this, playlistManagerListener);
        } else if (PlayerUtils.isSpecialVideo(video)) {
            tempPlaylistManager = new SpecialPlaylistManager(loaderFactory, video, this, playlistManagerListener);
        } else {
            boolean isShortDetail = launchParams.getBoolean("isShortDetail", false);
            LogUtils.d(logTag, "createPlaylistManager isShortDetail=", isShortDetail);
            tempPlaylistManager = new ShortPlaylistManager(loaderFactory, video, this, playlistManagerListener, isShortDetail);
        }

        // The selection is seeded with the field currentVideo, not with the argument, which is the
        // playlist form of sourceVideo.
        tempPlaylistManager.setCurrentVideo(currentVideo);
        return tempPlaylistManager;
    }

    @Override
    public IVideo getSourceVideo() {
        //最原始的视频
        return sourceVideo;
    }

    @Override
    public SourceType getSourceType() {
        //来源类型
        return sourceType;
    }

    /**
     * Returns the current playlist's list, or an immutable empty list when there is no manager or
     * no current playlist.
     */
    @Override
    public List<IVideo> getPlaylist() {
        //播放列表
        if (this.playlistManager != null) {
            IPlaylist playlist = this.playlistManager.getCurrentPlaylist();
            if (playlist != null) {
                List<IVideo> list = playlist.getVideos();
                LogUtils.d(logTag, "getPlaylist size=", list.size());
                return list;
            }
        }
        LogUtils.d(logTag, "getPlaylist is null");
        return Collections.emptyList();
    }

    /**
     * Same fallback as getPlaylist(), but for the playlist of the given source.
     */
    @Override
    public List<IVideo> getPlaylist(VideoSource videoSource) {
        if (this.playlistManager != null) {
            IPlaylist iplaylist = this.playlistManager.getPlaylist(videoSource);
            if (iplaylist != null) {
                return iplaylist.getVideos();
            }
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isPlaylistEmpty() {
        return getPlaylistSize() == 0;
    }

    /**
     * 0 when either the manager or its current playlist is absent, so isPlaylistEmpty is true
     * before startLoadPlaylist.
     */
    @Override
    public int getPlaylistSize() {
        int size = 0;
        if (this.playlistManager != null) {
            IPlaylist playlist = this.playlistManager.getCurrentPlaylist();
            if (playlist != null) {
                size = playlist.size();
            }
            return size;
        }
        return 0;
    }

    @Override
    public IVideo getCurrent() {
        //当前视频
        return this.currentVideo;
    }

    /**
     * Null when there is no manager, no next node, or a next node that carries no video;
     * nextIsStopPlayNode relies on that last case.
     */
    @Override
    public IVideo getNext() {
        //下一个视频
        IVideo video = null;
        if (this.playlistManager != null) {
            VideoNode n = this.playlistManager.getNextNode();
            if (n != null) {
                video = n.getVideo();
            }
        }
        return video;
    }

    /**
     * Derived from getNext, so a next node without a video counts as having no next.
     */
    @Override
    public boolean hasNext() {
        //是否有下一个
        boolean result;
        if (getNext() != null) {
            result = true;
        } else {
            result = false;
        }
        LogUtils.d(this.logTag, "hasNext() return ", result);
        return result;
    }

    /**
     * Mirrors hasNext through getPrevious.
     */
    @Override
    public boolean hasPrevious() {
        //是否有上一个
        boolean result;
        if (getPrevious() != null) {
            result = true;
        } else {
            result = false;
        }
        LogUtils.d(this.logTag, "hasPrevious() return ", result);
        return result;
    }

    @Override
    public IVideo getPrevious() {
        //上一个视频
        if (this.playlistManager != null) {
            VideoNode n = this.playlistManager.getPreviousNode();
            if (n != null) {
                return n.getVideo();
            }
        }
        return null;
    }

    /**
     * Returns null when there is no manager or the manager cannot move. Otherwise the new current
     * comes from the node, and a playlist change also rebuilds the loader and, for a root node,
     * the whole playlist manager. currentVideo must be non-null here.
     */
    @Override
    public IVideoSwitchInfo moveToNext() {
        //切到下一个视频
        LogUtils.d(this.logTag, "vp_MoveToNext start()");
        if (this.playlistManager != null) {
            VideoDataChangeInfo videoChangeInfo = this.playlistManager.moveToNext();
            if (videoChangeInfo != null) {
                LogUtils.d(this.logTag, "vp_MoveToNext videoChangeInfo=", videoChangeInfo);
                // Read before currentVideo is replaced, so the switch info can report the source
                // being left.
                VideoSource videoSourceOrigin = this.currentVideo.getVideoSource();
                this.currentVideo = createVideoFromNode(videoChangeInfo.getData());
                if (videoChangeInfo.playlistChanged) {
                    // Passing isPlaylistRoot makes entering a root node replace sourceVideo and
                    // rebuild the playlist manager around it.
                    resetLoader(currentVideo, currentVideo.getVideoSource(), videoChangeInfo.getData().isPlaylistRoot());//重置加载器
                    notifyPlaylistChanged();
                }
                VideoSwitchInfo switchType = new VideoSwitchInfo(videoChangeInfo.playlistChanged,
                        videoSourceOrigin, videoChangeInfo.getData().getVideoSource());
                LogUtils.d(this.logTag, "moveToNext switchType=", switchType);
                return switchType;
            }
        }
        LogUtils.d(this.logTag, "vp_MoveToNext failed");
        return null;
    }

    /**
     * Same steps as moveToNext, going the other way through the manager.
     */
    @Override
    public IVideoSwitchInfo moveToPrevious() {
        //切换到前一个视频
        LogUtils.d(this.logTag, "vp_MoveToPrevious start()");
        if (this.playlistManager != null) {
            VideoDataChangeInfo videoChangeInfo = this.playlistManager.moveToPrevious();
            if (videoChangeInfo != null) {
                LogUtils.d(this.logTag, "vp_MoveToPrevious videoChangeInfo=", videoChangeInfo);
                VideoSource videoSourceOrigin = this.currentVideo.getVideoSource();
                this.currentVideo = createVideoFromNode(videoChangeInfo.getData());
                if (videoChangeInfo.playlistChanged) {
                    resetLoader(currentVideo, currentVideo.getVideoSource(), videoChangeInfo.getData().isPlaylistRoot());
                    notifyPlaylistChanged();
                }
                VideoSwitchInfo switchType = new VideoSwitchInfo(videoChangeInfo.playlistChanged,
                        videoSourceOrigin, videoChangeInfo.getData().getVideoSource());
                LogUtils.d(this.logTag, "vp_MoveToPrevious switchType=", switchType);
                return switchType;
            }
        }
        LogUtils.d(this.logTag, "vp_MoveToPrevious failed");
        return null;
    }

    /**
     * Nulling the field after release keeps a later release() from releasing the same loader
     * twice.
     */
    private void releaseCurrentLoader2() {
        //释放当前视频加载器
        LogUtils.d(this.logTag, "releaseCurrentLoader() mCurrentLoader=", this.currentLoader);
        if (this.currentLoader != null) {
            this.currentLoader.release();
            this.currentLoader = null;
        }
    }

    /**
     * Always replaces the loader for the video; videoSource is only logged. With resetPlaylist the
     * video becomes the new sourceVideo, the old manager is released and a new one is built from
     * its playlist form; that path needs playlistManager to be non-null.
     */
    private void resetLoader(IVideo video, VideoSource videoSource, boolean resetPlaylist) {
        //重置加载器
        LogUtils.d(this.logTag, "resetLoader ", videoSource, " video=", video);
        releaseCurrentLoader2();
        this.currentLoader = createSourceLoader2(video);
        if (resetPlaylist) {
            LogUtils.i(this.logTag, "resetLoader resetPlaylist");
            // Marking it UNKNOWN makes getVideoInPlaylist ignore it. onPlaylistReady then selects
            // it in whichever playlist with a known source arrives, unless that playlist is
            // RELATED and the video is an EPISODE that is neither FEATURE_FILM nor PREVUE.
            video.setVideoSource(VideoSource.UNKNOWN);
            this.sourceVideo = video;
            //来源和以前的不同，需要重新加载新的Playlist
            this.playlistManager.release();
            this.playlistManager = createPlaylistManager(DataUtils.toPlaylistVideo(this.sourceVideo));
            notifyPlaylistReset(2);
        }
    }

    /**
     * Retry is true so one attempt can be made to insert a RELATED video into its playlist.
     */
    @Override
    public IVideoSwitchInfo switchVideo(IVideo video) {
        return switchVideoInternal(video, true);
    }

    /**
     * Has three outcomes. If the manager accepts the selection, the current video and loader
     * follow the node. If it does not, and the video is RELATED with a ready playlist, the video
     * is inserted into that playlist and the switch is tried once more. Otherwise the video is
     * forced in as current with the old cast copied onto it.
     */
    public IVideoSwitchInfo switchVideoInternal(IVideo video, boolean retry) {
        //切到具体某个视频
        LogUtils.d(this.logTag, "vp_switchVideo ", VideoUtils.videoToString(video), ", current=", VideoUtils.videoToString(this.currentVideo));
        if (this.playlistManager != null) {
            VideoDataChangeInfo videoChangeInfo = this.playlistManager.setCurrentVideo(video);
            if (videoChangeInfo != null) {
                VideoSwitchInfo switchType;
                VideoSource videoSourceOrigin = this.currentVideo.getVideoSource();
                boolean isFromInsert = false;
                // Returning to the video that was current before switchInsert: its own cast and
                // source are kept, and the loader must be rebuilt because it still belongs to the
                // inserted video.
                if (this.videoBeforeInsert != null && this.videoBeforeInsert.equalVideo(video)) {
                    LogUtils.d(this.logTag, "vp_switchVideo from insert");
                    isFromInsert = true;
                } else if (!videoChangeInfo.getData().isPlaylistRoot()) {
                    VideoUtils.copyCast(this.currentVideo, video);
                    video.setVideoSource(videoChangeInfo.getData().getVideoSource());
                }
                this.currentVideo = video;
                if (videoChangeInfo.playlistChanged) {
                    resetLoader(this.currentVideo, videoChangeInfo.getData().getVideoSource(), videoChangeInfo.getData().isPlaylistRoot());
                    notifyPlaylistChanged();
                } else if (isFromInsert || (videoSourceOrigin == VideoSource.TRAILER && this.currentVideo.getVideoSource() == VideoSource.EPISODE)) {
                    this.currentVideo.setVideoPlayTime(-1);
                    resetLoader(this.currentVideo, VideoSource.EPISODE, false);
                }
                // Cleared on every path, so the insert return is honoured only once.
                this.videoBeforeInsert = null;
                switchType = new VideoSwitchInfo(videoChangeInfo.playlistChanged,
                        videoSourceOrigin, videoChangeInfo.getData().getVideoSource());
                LogUtils.d(this.logTag, "vp_switchVideo ", switchType, " current=", VideoUtils.videoToString(this.currentVideo));
                return switchType;
            }
        }
        this.videoBeforeInsert = null;
        LogUtils.w(this.logTag, "vp_switchVideo failed, play switch video force, VideoSource=", video.getVideoSource(),
                ", isPlaylistReady=", this.playlistManager != null && this.playlistManager.isPlaylistReady());
        // Only RELATED videos get the insert-and-retry path, only on the first attempt, and only
        // when the playlist is ready to take them.
        if (retry && video.getVideoSource() == VideoSource.RELATED && this.playlistManager != null && this.playlistManager.isPlaylistReady()) {
            // 切换的视频不在列表中时，先加入对应来源的列表再切换
            IPlaylist playlist;
            LogUtils.i(this.logTag, "switchVideo add to playlist ", video.getVideoSource());
            int index = 0;
            // If the current video is RELATED at index 3 of the current playlist, the new one goes
            // in at 4, right after it. Otherwise it goes in at 0, and an indexOf of -1 also gives
            // 0.
            if (this.currentVideo.getVideoSource() == video.getVideoSource()
                    && (playlist = this.playlistManager.getCurrentPlaylist()) != null) {
                index = playlist.indexOf(this.currentVideo) + 1;
            }
            IPlaylist list = this.playlistManager.getPlaylist(video.getVideoSource());
            if (list != null && list.addVideo(index, video)) {
                LogUtils.i(this.logTag, "switchVideo add to playlist success ", video
                        .getVideoSource(), ", index=", index);
                // Only an insertion after the head notifies the playlist change.
                if (index > 0) {
                    notifyPlaylistChanged();
                }
                // Retry false bounds this to a single recursion even if the manager still rejects
                // the video.
                return switchVideoInternal(video, false);
            }
        }
        // Forced switch: the loader is left as is, and startLoad later points it at the new
        // current. Example: leaving an EPISODE for a RELATED video reports playlistChanged true
        // because the sources differ.
        VideoSource currentVideoSourceOrigin = this.currentVideo.getVideoSource();
        this.currentVideo = applyCurrentVideo(video);
        IVideoSwitchInfo switchInfo = new VideoSwitchInfo(currentVideoSourceOrigin != video
                .getVideoSource(), currentVideoSourceOrigin, video.getVideoSource());
        LogUtils.w(this.logTag, "vp_switchVideo ", switchInfo);
        return switchInfo;
    }

    /**
     * Keeps the outgoing video in videoBeforeInsert and loads the inserted one without touching
     * the playlist manager, so the reported playlistChanged is always false. Returns null when
     * there is no current video. A later switchVideo to the saved video takes the insert-return
     * branch.
     */
    @Override
    public IVideoSwitchInfo switchInsert(IVideo video) {
        //插入一条视频
        LogUtils.d(this.logTag, "vp_switchVideo insert ", video);
        if (this.currentVideo == null) {
            LogUtils.e(this.logTag, "current video is null, cannot insert");
            return null;
        }
        this.videoBeforeInsert = this.currentVideo;
        this.currentVideo = video;
        resetLoader(video, video.getVideoSource(), false);
        IVideoSwitchInfo switchType = new VideoSwitchInfo(false, this.videoBeforeInsert
                .getVideoSource(), video.getVideoSource());
        LogUtils.i(this.logTag, "vp_switchVideo insert switch info=", switchType);
        return switchType;
    }

    /**
     * Handles only clicks from the detail trailer, related or cloud-cinema-short lists, and
     * returns null for anything else; clickedAlbum must be non-null.
     */
    @Override
    public IVideoSwitchInfo switchPlaylist(PlayParams params) {
        //切到整个列表，从整个列表点击的某一个视频
        LogUtils.d(this.logTag, ">> switchPlayList: params=", params);
        boolean isDetailTrailer = params.isDetailTrailer;
        boolean isDetailRelated = params.isDetailRelated;
        boolean isDetailCloudCinemaShort = params.isDetailCloudCinemaShort;
        if (isDetailTrailer || isDetailRelated || isDetailCloudCinemaShort) {
            Album clickedAlbum = params.clickedAlbum.copy();
            IVideo v = createVideo(clickedAlbum);
            // Cloud short gives CLOUD_MOVIE_TRAILER and related gives RELATED. A trailer click
            // gives EPISODE for a FEATURE_FILM and TRAILER otherwise.
            v.setVideoSource(isDetailCloudCinemaShort ? VideoSource.CLOUD_MOVIE_TRAILER
                    : isDetailRelated ? VideoSource.RELATED
                            : v.getContentTypeV2() == ContentTypeV2.FEATURE_FILM ? VideoSource.EPISODE : VideoSource.TRAILER);
            // The playlist's own instance is preferred, so the manager can match it to its node.
            IVideo videoInPlaylist = getVideoInPlaylist(v);
            if (videoInPlaylist != null) {
                v = videoInPlaylist;
            }
            IVideoSwitchInfo switchInfo = switchVideo(v);
            LogUtils.d(this.logTag, "<< switchPlayList: mSourceType=", this.sourceType, ", ", switchInfo);
            return switchInfo;
        }
        LogUtils.e(this.logTag, "switchPlayList unsupported type");
        return null;
    }

    /**
     * Matches by tvId. A TRAILER is looked up among the sub-videos of the selected EPISODE, or in
     * the current playlist when the selection is itself a TRAILER. Any other source is looked up
     * in that source's playlist. Returns null without a manager, a selection, or a known source.
     */
    @Override
    public IVideo getVideoInPlaylist(IVideo video) {
        //获取列表中对应的视频
        if (this.playlistManager == null) {
            return null;
        }
        if (video == null || video.getVideoSource() == VideoSource.UNKNOWN) {
            return null;
        }
        if (this.playlistManager.getSelectedNode() == null) {
            return null;
        }
        IVideo next = this.playlistManager.getSelectedNode().getVideo();
        if (next == null) {
            return null;
        }
        IPlaylist playlist;
        IVideo findVideoInList;
        if (video.getVideoSource() == VideoSource.TRAILER) {
            if (next.getVideoSource() == VideoSource.EPISODE) {
                findVideoInList = findVideoInList(this.playlistManager.getSubVideos(next), video);
            } else if (next.getVideoSource() == VideoSource.TRAILER && (playlist = this.playlistManager.getCurrentPlaylist()) != null) {
                findVideoInList = findVideoInList(playlist.getVideos(), video);
            } else {
                return null;
            }
            return findVideoInList;
        } else if (video.getVideoSource() == null) {
            return null;
        } else {
            IPlaylist playList = this.playlistManager.getPlaylist(video.getVideoSource());
            if (playList != null) {
                return findVideoInList(playList.getVideos(), video);
            }
            return null;
        }
    }

    /**
     * Returns the first non-null entry whose tvId equals the target's. TextUtils.equals treats two
     * null tvIds as equal, so a target without a tvId matches the first entry without one.
     */
    private IVideo findVideoInList(List<IVideo> list, IVideo targetVideo) {
        if (list != null && list.size() > 0) {
            for (IVideo v : list) {
                if (v != null) {
                    if (TextUtils.equals(v.getTvId(), targetVideo.getTvId())) {
                        LogUtils.d(this.logTag, "getVideoInPlaylist video=", v);
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The loader's video is set to the current one first, because a forced switch or a switch
     * without a playlist change replaces currentVideo but keeps the same loader.
     */
    @Override
    public void startLoad() {
        //开始加载视频
        LogUtils.d(this.logTag, "startLoad() mCurrentLoader=", this.currentLoader);
        if (this.currentLoader != null) {
            IVideo current = getCurrent();
            if (current != null) {
                this.currentLoader.setVideo(current);
            } else {
                LogUtils.d(this.logTag, "startLoad() why current null?");
            }
            this.currentLoader.startLoad();
        }
    }

    /**
     * Does nothing once release has cleared the loader.
     */
    @Override
    public void stopLoad() {
        //停止加载视频
        LogUtils.d(this.logTag, "stopLoad()");
        if (this.currentLoader != null) {
            this.currentLoader.stopLoad();
        }
    }

    /**
     * The base class is released first, then the loader, then the manager; the manager reference
     * itself is kept.
     */
    @Override
    public void release() {
        //释放视频加载
        LogUtils.d(this.logTag, "release()", this.playlistManager);
        super.release();
        releaseCurrentLoader2();
        if (this.playlistManager != null) {
            this.playlistManager.release();
        }
        LogUtils.d(this.logTag, "release end");
    }

    /**
     * Builds the start video from the albumInfo entry, which must be present. The origin album
     * becomes sourceVideo, the play_list_info flags set the video source, and the forecast pair is
     * prepared. Both videos go through DataUtils.prepareVideo before returning.
     */
    private IVideo initVideoData(Bundle params) {
        LogUtils.d(this.logTag, "initVideoData begin(", params, ")");
        IVideo v;
        Album originAlbum = (Album) params.getSerializable("detailorigenalalbum");
        LogUtils.d(this.logTag, "initVideoData mDetailOriAlbum(", DataUtils.albumToString(originAlbum), ")");
        Album outAlbum = (Album) params.getSerializable("albumInfo");
        LogUtils.d(this.logTag, "initVideoData outAlbum(", DataUtils.albumToString(outAlbum), ")");
        v = createVideo(outAlbum.copy());
        v.setIsPreview(false);
        v.setPreviewTime(0);
        // The episodePlayOrder parameter is used only when the album's own order is 0 or less and
        // the parameter is above 0. Example: order 0 with parameter 5 gives 5, and the default -1
        // leaves 0.
        int episodePlayOrder = params.getInt("episodePlayOrder", -1);
        if (v.getPlayOrder() <= 0) {
            if (episodePlayOrder > 0) {
                LogUtils.i(this.logTag, "initVideoData setPlayOrder with param episodePlayOrder=", Integer.valueOf(episodePlayOrder));
                v.setPlayOrder(episodePlayOrder);
            } else {
                LogUtils.i(this.logTag, "initVideoData setPlayOrder failed , param episodePlayOrder=", Integer.valueOf(episodePlayOrder));
            }
        }
        if (originAlbum != null) {
            this.sourceVideo = createVideo(originAlbum);
        } else {
            // Without an origin album, sourceVideo and the start video are the same object, so
            // changes to one show in the other.
            this.sourceVideo = v;
        }
        PlayParams playParams = (PlayParams) params.getSerializable("play_list_info");
        if (playParams != null) {
            // Flags are tested in a fixed priority: related, then trailer, then episode, then
            // cloud short. Without play_list_info the source stays as buildVideo left it.
            if (playParams.isDetailRelated) {
                v.setVideoSource(VideoSource.RELATED);
            } else if (playParams.isDetailTrailer) {
                if (v.getContentTypeV2() == ContentTypeV2.FEATURE_FILM) {
                    v.setVideoSource(VideoSource.EPISODE);
                } else {
                    v.setVideoSource(VideoSource.TRAILER);
                }
                // A trailer started from the detail page takes the sourceCode of the detail's
                // origin album.
                v.getAlbum().sourceCode = this.sourceVideo.getAlbum().sourceCode;
            } else if (playParams.isDetailEpisode) {
                v.setVideoSource(VideoSource.EPISODE);
            } else if (playParams.isDetailCloudCinemaShort) {
                v.setVideoSource(VideoSource.CLOUD_MOVIE_TRAILER);
            }
        }
        // History start is flagged only when there is a saved play time above 0 and the launcher
        // did not pass false; the default is true.
        if (v.getPlayTime() > 0) {
            boolean startPlayWithHistory = params.getBoolean("startPlayWithHistory", true);
            if (startPlayWithHistory) {
                v.setStartPlayWithHistory(true);
            }
        }
        // Only a FEATURE_FILM with source EPISODE or UNKNOWN, and not skipped by
        // DataUtils.skipForecast, can get a forecast pair. A forecast whose tvQid equals the
        // video's own tvId is ignored.
        if (v.getContentTypeV2() == ContentTypeV2.FEATURE_FILM
                && (v.getVideoSource() == VideoSource.EPISODE || v.getVideoSource() == VideoSource.UNKNOWN)
                && !DataUtils.skipForecast(this.sourceVideo)) {
            Album albumForecast = (Album) params.get("albumForecast");
            if (albumForecast != null && !TextUtils.equals(albumForecast.tvQid, v.getTvId())) {
                this.albumForecastPair = new Pair(v, albumForecast);
            }
        }
        DataUtils.prepareVideo(this.sourceVideo);
        DataUtils.prepareVideo(v);
        LogUtils.i(this.logTag, "initVideoData end(", v, ")");
        return v;
    }

    /**
     * TRAILER, RELATED and INSERT videos get a RelatedSourceLoader. Otherwise an OPEN_API source
     * type gets an OpenApiSourceLoader and every other type gets a DetailSourceLoader. Each loader
     * reports through this provider's shared load and state listeners.
     */
    private SourceLoader createSourceLoader2(IVideo video) {
        LogUtils.d(this.logTag, "createSourceLoader mSourceType:", this.sourceType, ", VideoSource=", video.getVideoSource());
        SourceLoader result;
        if (video.getVideoSource() == VideoSource.TRAILER || video.getVideoSource() == VideoSource.RELATED) {
            result = new RelatedSourceLoader(loaderFactory, video);
        } else if (video.getVideoSource() == VideoSource.INSERT) {
            result = new RelatedSourceLoader(loaderFactory, video);
        } else if (this.sourceType == SourceType.OPEN_API) {
            result = new OpenApiSourceLoader(loaderFactory, video, loaderConfig);
        } else {
            //其他来源走同一个
            result = new DetailSourceLoader(loaderFactory, video);
        }
        result.setLoadListener(this.loadListener);
        result.setStateListener(this.stateListener);
        LogUtils.d(this.logTag, "createSourceLoader() return ", result.getName()
                + DataUtils.hashString(result), ", video=", video);
        return result;
    }

    /**
     * Runs each time the manager delivers a playlist and decides whether currentVideo belongs in
     * it. If so, it makes that video the selection. Afterwards, if the next node is an ALBUM root,
     * its album info is prefetched.
     */
    private final IVideoProvider.PlaylistLoadListener playlistLoadListener = new IVideoProvider.PlaylistLoadListener() {
        @Override
        public void onPlaylistReady(IVideo video, VideoSource videoSource, IPlaylist playlist) {
            LogUtils.d(VodVideoProvider.this.logTag, "onPlaylistReady isPlaylistReady=", VodVideoProvider.this.playlistManager.isPlaylistReady(),
                    ", VideoSourceType=", videoSource,
                    ", video=", VideoUtils.videoToString(video));
            IVideo current = VodVideoProvider.this.currentVideo;
            // Playlists with a null or UNKNOWN source skip reconciliation but still reach the
            // next-node prefetch.
            if (!(videoSource == null || videoSource == VideoSource.UNKNOWN)) {
                boolean needSetCurrent = false;
                VideoDataChangeInfo videoChangeInfo = null;
                // A RELATED list matched against a RELATED_START current, or an EPISODE current
                // that is neither FEATURE_FILM nor PREVUE. If an equal video is found, that list
                // instance is selected. If none is found, needSetCurrent stays true and current
                // itself is selected.
                if (videoSource == VideoSource.RELATED && (current.getVideoSource() == VideoSource.RELATED_START
                        || (current.getVideoSource() == VideoSource.EPISODE && current.getContentTypeV2() != ContentTypeV2.FEATURE_FILM && current.getContentTypeV2() != ContentTypeV2.PREVUE))) {
                    // 列表中找不到当前视频时，直接设置当前视频
                    needSetCurrent = true;
                    for (IVideo v : playlist.getVideos()) {
                        if (v.equalVideo(current)) {
                            LogUtils.i(VodVideoProvider.this.logTag, "onPlaylistReady RELATED_START setCurrent");
                            videoChangeInfo = VodVideoProvider.this.playlistManager.setCurrentVideo(v);
                            needSetCurrent = false;
                            break;
                        }
                    }
                } else if (videoSource == current.getVideoSource()) {
                    for (IVideo v : playlist.getVideos()) {
                        if (TextUtils.equals(v.getTvId(), current.getTvId())) {
                            current.setPlaylistRef(v.getPlaylistRef());
                            needSetCurrent = true;
                            break;
                        }
                    }
                } else if (videoSource == VideoSource.EPISODE && current.getVideoSource() == VideoSource.FORECAST) {
                    needSetCurrent = true;
                } else if (videoSource == VideoSource.EPISODE && current.getVideoSource() == VideoSource.RELATED_START) {
                    for (IVideo v : playlist.getVideos()) {
                        if (TextUtils.equals(v.getTvId(), current.getTvId())) {
                            current.setPlaylistRef(v.getPlaylistRef());
                            needSetCurrent = true;
                            break;
                        }
                    }
                } else if (current.getVideoSource() == null || current.getVideoSource() == VideoSource.UNKNOWN) {
                    needSetCurrent = true;
                }
                if (needSetCurrent) {
                    videoChangeInfo = VodVideoProvider.this.playlistManager.setCurrentVideo(current);
                }
                LogUtils.d(VodVideoProvider.this.logTag, "onPlaylistReady needSetCurrent=", needSetCurrent, ", videoChangeInfo=", videoChangeInfo, ", current=", VideoUtils.videoToString(current));
                // When the selection lands on a different video object, current takes that node's
                // source. Example: an UNKNOWN current selected in an EPISODE list becomes EPISODE.
                if (videoChangeInfo != null) {
                    if (videoChangeInfo.getData().getVideo() != current) {
                        current.setVideoSource(videoChangeInfo.getData().getVideoSource());
                    } else {
                        LogUtils.i(VodVideoProvider.this.logTag, "onPlaylistReady current is the same ", current);
                    }
                } else if (videoSource == VideoSource.EPISODE) {
                    VodVideoProvider.this.albumForecastPair = null;
                    VodVideoProvider.this.updateNextInPlaylist(video, videoSource);
                } else if (needSetCurrent && videoSource == VideoSource.RELATED && current.getVideoSource() == VideoSource.RELATED) {
                    if (!DataUtils.isSingleVideo(video.getAlbum())) {
                        LogUtils.d(VodVideoProvider.this.logTag, "onPlaylistReady addCurrentToPlaylist");
                        if (playlist != null && playlist.addVideo(0, current)) {
                            LogUtils.i(VodVideoProvider.this.logTag, "onPlaylistReady addAlbumToPlaylist success");
                            VideoDataChangeInfo info = VodVideoProvider.this.playlistManager.setCurrentVideo(current);
                            LogUtils.d(VodVideoProvider.this.logTag, "onPlaylistReady setCurrentVideo ", info);
                        }
                    }
                } else {
                    LogUtils.w(VodVideoProvider.this.logTag, "onPlaylistReady no current found");
                }
            }

            LogUtils.d(VodVideoProvider.this.logTag, "loadNextPlayList prepare playlist step one : onPlaylistReady");
            // Runs after every callback, whatever the source, so the next root's details are
            // fetched before the player reaches it.
            VideoNode next = VodVideoProvider.this.playlistManager.getNextNode();
            if (next != null && next.isPlaylistRoot() && next.getVideo().getAlbumType() == AlbumType.ALBUM) {
                VodVideoProvider.this.fetchVideoInfo(next.getVideo());
            }
        }

        // getSubVideos only falls back to the forecast pair while playlists are not ready, so the
        // pair is dropped here.
        @Override
        public void onAllPlaylistReady(IVideo video) {
            //列表都加载完之后调用
            VodVideoProvider.this.albumForecastPair = null;
        }

        // Errors are only logged; no reload is attempted.
        @Override
        public void onException(IVideo video, JobError error) {
            LogUtils.e(VodVideoProvider.this.logTag, "mPlaylistLoadListener.onException video=", video, ", error=", error);
        }
    };

    /**
     * Only for albums that DataUtils.needsManualNext accepts, and only for the EPISODE playlist.
     * The list entry equal to the video passed with the callback becomes the manager's next video.
     * A missing or empty list changes nothing.
     */
    private void updateNextInPlaylist(IVideo detailOriVideo, VideoSource source) {
        if (DataUtils.needsManualNext(detailOriVideo.getAlbum()) && source == VideoSource.EPISODE) {
            IPlaylist curPlayList = this.playlistManager.getPlaylist(source);
            if (curPlayList != null && curPlayList.size() > 0) {
                LogUtils.d(this.logTag, "onPlaylistReady playlist size=", curPlayList.size());
                List<IVideo> videos = curPlayList.getVideos();
                if (!ListUtils.isEmpty(videos)) {
                    LogUtils.d(this.logTag, "onPlaylistReady mDetailOriVideo=", detailOriVideo);
                    for (IVideo v : videos) {
                        if (v.equalVideo(detailOriVideo)) {
                            LogUtils.d(this.logTag, "onPlaylistReady setNext=", v);
                            this.playlistManager.setNextVideo(v);
                            break;
                        }
                    }
                }
            } else {
                LogUtils.d(this.logTag, "onPlaylistReady playlist size is empty");
            }
        }
    }

    @Override
    public boolean isPlaylistReady() {
        //确认列表是否加载成功
        return this.playlistManager != null && this.playlistManager.isPlaylistReady();
    }

    /**
     * Every video this provider creates is built with its own source type.
     */
    @Override
    public IVideo createVideo(Album album) {
        //创建一个视频
        return VideoUtils.buildVideo(getSourceType(), album);
    }

    /**
     * Returns the node's own video instance, null for a null node; a non-root node first receives
     * the cast of the outgoing current video.
     */
    private IVideo createVideoFromNode(VideoNode videoNode) {
        IVideo v = null;
        if (videoNode != null) {
            v = videoNode.getVideo();
            if (!videoNode.isPlaylistRoot()) {
                VideoUtils.copyCast(getCurrent(), v);
            }
        }
        return v;
    }

    /**
     * Copies the cast of the outgoing current into the target and returns that same target; used
     * by the forced switch.
     */
    private IVideo applyCurrentVideo(IVideo video) {
        VideoUtils.copyCast(this.currentVideo, video);
        return video;
    }

    /**
     * Does nothing once the loader has been released. The manager is created on the first call
     * from the playlist form of sourceVideo, and every call restarts loading with the current
     * video.
     */
    @Override
    public void startLoadPlaylist() {
        if (this.currentLoader != null) {
            IVideo current = getCurrent();
            LogUtils.d(this.logTag, "startLoadPlaylist() mCurrentLoader=", this.currentLoader, "; current=", current);
            if (this.playlistManager == null) {
                this.playlistManager = createPlaylistManager(DataUtils.toPlaylistVideo(this.sourceVideo));
            }
            this.playlistManager.startLoad(current);
        }
    }

    /**
     * A FORECAST current is replaced by its parent, and the pair is rebuilt from the parent and
     * the forecast's album so getSubVideos can offer it again. If no parent is found the forecast
     * stays current. The manager is then reset and its selection restored.
     */
    @Override
    public void reset() {
        //重置
        IVideo cur = this.currentVideo;
        LogUtils.i(this.logTag, "reset() current=", cur);
        if (cur != null && cur.getVideoSource() == VideoSource.FORECAST) {
            IVideo parent = getParentVideo(cur);
            LogUtils.i(this.logTag, "reset() current is FORECAST use parent ", parent);
            if (parent != null) {
                this.currentVideo = parent;
                this.albumForecastPair = new Pair(parent, cur.getAlbum());
            }
        }
        if (this.playlistManager != null) {
            this.playlistManager.reset();
            // The selection is restored to the current video, which is the parent when a forecast
            // was replaced.
            this.playlistManager.setCurrentVideo(this.currentVideo);
            notifyPlaylistReset(1);
        }
    }

    /**
     * A non-null list from the manager wins even when empty. Otherwise, while the playlists are
     * not ready, a video matching the forecast pair by identity or tvId gets a new one-item list
     * holding a FORECAST video. Anything else gets an immutable empty list.
     */
    @Override
    public List<IVideo> getSubVideos(IVideo video) {
        if (this.playlistManager != null) {
            List<IVideo> relateVideo = this.playlistManager.getSubVideos(video);
            if (relateVideo != null) {
                return relateVideo;
            }
        }
        if (this.albumForecastPair != null && (this.playlistManager == null || !this.playlistManager.isPlaylistReady())) {
            if (video == this.albumForecastPair.first || TextUtils.equals(video.getTvId(), this.albumForecastPair.first.getTvId())) {
                LogUtils.d(this.logTag, "getSubVideos mAlbumForecast=", this.albumForecastPair.second);
                List<IVideo> forecastVideos = new ArrayList();
                IVideo forecastVideo = createVideo(this.albumForecastPair.second);
                forecastVideo.setVideoSource(VideoSource.FORECAST);
                forecastVideos.add(forecastVideo);
                return forecastVideos;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Null until the playlist manager exists.
     */
    @Override
    public IVideo getParentVideo(IVideo video) {
        if (this.playlistManager != null) {
            return this.playlistManager.getParentVideo(video);
        }
        return null;
    }

    /**
     * Runs an AlbumInfoTask for the next video's album and copies the result into that same video
     * object, so the node already in the playlist gains the details. Failures are only logged.
     * Videos without an album are skipped.
     */
    private void fetchVideoInfo(final IVideo nextVideo) {
        if (nextVideo != null && nextVideo.getAlbum() != null) {
            LogUtils.d(this.logTag, ">> fetchVideoInfo mSourceType=", this.sourceType, ", nextVideo = ", nextVideo);
            AlbumInfoTask albumInfoTask = new AlbumInfoTask(nextVideo.getAlbum());
            albumInfoTask.setCallback(new AlbumInfoTask.AlbumInfoCallback() {
                @Override
                public void onSuccess(Album album) {
                    album.tvPic = null;
                    // A time of "0" from the task is replaced by the time already on the album
                    // before copying.
                    if (TextUtils.equals("0", album.time)) {
                        album.time = nextVideo.getAlbum().time;
                    }
                    nextVideo.copyFrom(album);
                    LogUtils.d(VodVideoProvider.this.logTag, "fetchVideoInfo onSuccess ", nextVideo);
                }

                @Override
                public void onFailed(ApiException exception) {
                    LogUtils.d(VodVideoProvider.this.logTag, "fetchVideoInfo onFailed ", nextVideo, ", ", exception);
                }

                @Override
                public void onFailed(String errMsg) {
                    LogUtils.d(VodVideoProvider.this.logTag, "fetchVideoInfo onFailed ", nextVideo, ", ", errMsg);
                }
            });
            albumInfoTask.execute();
        }
    }


    /**
     * False without a manager or when the next node has a video. Otherwise it scans the nodes
     * after the current video and returns true as soon as one has source PLAYSTOP, or false when
     * none does. Null, failed, and finished-but-empty nodes are passed over.
     */
    @Override
    public boolean nextIsStopPlayNode() {
        //下一个是否是播放中断节点
        if (this.playlistManager == null) {
            return false;
        }
        VideoNode nextVideo = this.playlistManager.getNextNode();
        if (nextVideo != null) {
            if (nextVideo.getVideo() != null) {
                return false;
            }
        }
        for (ExpandableNode node : this.playlistManager.getFollowingNodes(this.currentVideo)) {
            if (node != null && node.getVideoSource() == VideoSource.PLAYSTOP) {
                LogUtils.d(this.logTag, "nextIsStopPlayNode find stop node= ", node);
                return true;
            }
            if (node == null || node.getExpandStatus() == NodeExpandStatus.FAILED ||
                    (node.getExpandStatus() == NodeExpandStatus.SUCCESS
                            && node.isLoadFinished() && node.getChildCount() == 0 && node.getVideoSource() != VideoSource.PLAYSTOP)) {
                continue;
            }
            node.getExpandStatus();
            NodeExpandStatus expandStatus = NodeExpandStatus.NOT_YET;
        }

        return false;
    }
}
