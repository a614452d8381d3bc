/*
 * createPlaylistJob picks a loader by the node's video source and returns it as a JobRunner
 * lambda, so nothing is requested until load is called. Episode lists come from the data server by
 * album id. Related lists come from the AI recommendation fetcher, keyed by tv id, channel and
 * album. Each answer is posted to the task scheduler and checked against the controller's cancel
 * flag. It is then converted to Album objects and turned into VideoNode children. Any other source
 * gets no loader.
 */
package com.norlelor.video.app.player.base.data.loader;

import android.content.Context;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.player.base.data.job.base.JobRunner;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.task.TaskScheduler;
import com.norlelor.video.app.player.base.data.tree.VideoNode;
import com.norlelor.video.app.player.base.data.tree.node.ExpandableNode;
import com.norlelor.video.app.player.business.recommend.data.AIRecommendDataFetcher;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IVideoCreator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;
import com.norlelor.video.lib.share.data.server.DataServer;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaders of an on-demand player: an episode list comes from the album's episodes, a related
 * list from the continuous-play recommendations for the source video; other lists have no loader.
 */
public class DefaultLoaderFactory implements LoaderFactory {
    private static final String TAG = "Player/DefaultLoaderFactory";
    private final Context context;
    private final IConfigProvider config;
    private final TaskScheduler scheduler;
    private final DataServer dataServer;
    private final DetailShareData shareData;

    public DefaultLoaderFactory(Context context, IConfigProvider config, TaskScheduler scheduler, DataServer dataServer, DetailShareData shareData) {
        this.context = context;
        this.config = config;
        this.scheduler = scheduler;
        this.dataServer = dataServer;
        this.shareData = shareData;
    }

    @Override
    public DataServer getDataServer() {
        return dataServer;
    }

    @Override
    public TaskScheduler getTaskScheduler() {
        return scheduler;
    }

    @Override
    public IConfigProvider getConfig() {
        return config;
    }

    /**
     * Never returns null: when albumsToVideos gives null the list stays empty, so the runnable
     * still gets onJobDone with no children. Each node keeps the list's source.
     */
    private static List<ExpandableNode> toNodes(List<Album> albums, IVideoCreator creator, VideoSource source) {
        List<ExpandableNode> nodes = new ArrayList<>();
        List<IVideo> videos = VideoUtils.albumsToVideos(creator, albums, source);
        if (videos != null) {
            for (IVideo video : videos) {
                nodes.add(new VideoNode(video, source, false));
            }
        }
        return nodes;
    }

    @Override
    public JobRunner createPlaylistJob(ExpandableNode node, final IVideo sourceVideo, final IVideoCreator creator) {
        final VideoSource source = node.getVideoSource();
        if (source == VideoSource.EPISODE) {
            // The answer is handled through the scheduler. The cancel check there drops an answer
            // that comes after the controller was cancelled, so the runnable hears nothing at all.
            return (controller, runnable) -> dataServer.requestEpisodes(sourceVideo.getAlbumId(), list -> scheduler.post(() -> {
                if (controller.isCancelled()) {
                    return;
                }
                // A null list is an error, but an empty list is a success with no children. The
                // check must come before the loop, which would throw on null.
                if (list == null) {
                    runnable.onJobError(new JobError("episode_list_error", "no episodes of " + sourceVideo.getAlbumId()));
                    return;
                }
                List<Album> albums = new ArrayList<>();
                for (EPGData epg : list) {
                    // Each EPG entry becomes an Album with the source video passed along; three
                    // entries give three nodes.
                    albums.add(VideoUtils.epgDataToAlbum(epg, sourceVideo));
                }
                LogUtils.d(TAG, "episodes of ", sourceVideo.getAlbumId(), ": ", albums.size());
                runnable.onJobDone(toNodes(albums, creator, source));
            }));
        }
        if (source == VideoSource.RELATED) {
            // The channel id goes through String.valueOf; the literal and empty-string arguments
            // are passed as they stand.
            return (controller, runnable) -> AIRecommendDataFetcher.getInstance().fetchVideoData(sourceVideo.getTvId(), "", "", "", "",
                    String.valueOf(sourceVideo.getChannelId()), "20", "", "1", "", sourceVideo.getAlbumId(), true,
                    new AIRecommendDataFetcher.FetchCallback() {
                        @Override
                        public void onSuccess(String id, AIRecommendVideoListResult result) {
                            scheduler.post(() -> {
                                if (controller.isCancelled()) {
                                    return;
                                }
                                List<Album> albums = new ArrayList<>();
                                // A null result or null recVideos is a success with no children,
                                // and entries without epg are skipped. For example, five
                                // recommendations with one missing epg give four nodes.
                                if (result != null && result.recVideos != null) {
                                    for (AIRecommendVideoListResult.RecomVideo video : result.recVideos) {
                                        if (video != null && video.epg != null) {
                                            albums.add(VideoUtils.convertEpgData(video.epg));
                                        }
                                    }
                                }
                                runnable.onJobDone(toNodes(albums, creator, source));
                            });
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            scheduler.post(() -> {
                                if (controller.isCancelled()) {
                                    return;
                                }
                                // String.valueOf turns a null throwable into the text "null"
                                // rather than throwing.
                                runnable.onJobError(new JobError("related_list_error", String.valueOf(throwable)));
                            });
                        }
                    });
        }
        // Any other source, including null, ends here, so callers must handle a null runner.
        LogUtils.d(TAG, "no loader for list ", source);
        return null;
    }
}
