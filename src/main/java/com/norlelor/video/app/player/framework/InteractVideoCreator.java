/*
 * Supplies the interactive SDK with an IMedia for a tvId. It builds an IVideo of the provider's
 * source type from an empty Album, sets the tvId, and starts an album fetch. The fetch listener
 * finishes the video and passes it to the consumer; each of the three callbacks ends in
 * acceptData, so a failed fetch still yields a video. With interactType 1, album and channel ids
 * come from the given media and type 1 is recorded. Any other type marks the video as an INSERT
 * source with interact type -1.
 */
package com.norlelor.video.app.player.framework;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.interact.InteractMediaCreator;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.base.data.task.FetchAlbumInfoTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class InteractVideoCreator implements InteractMediaCreator {
    private final IVideoProvider videoProvider;

    /**
     * Package-private, so only framework-package code creates it, passing the provider whose
     * source type goes to buildVideo.
     */
    InteractVideoCreator(IVideoProvider videoProvider) {
        this.videoProvider = videoProvider;
    }

    /**
     * The result reaches the caller only through consumer, which may run after this method
     * returns.
     */
    public void createInteractiveMedia(String tvId, final int interactType, final IMedia media, final DataConsumer<IMedia> consumer) {
        AppMethodBeat.i(83812);
        final IVideo video = VideoUtils.buildVideo(this.videoProvider.getSourceType(), new Album());
        LogUtils.d("InteractVideoCreator", "createInteractiveMedia tvId = " + tvId);
        LogUtils.d("InteractVideoCreator", "video hashcode = " + video.hashCode());
        // The tvId must be set here, because startLoad reads it back from the video below.
        video.setTvId(tvId);
        FetchAlbumInfoTask fetchTask = FetchAlbumInfoTask.getInstance();
        FetchAlbumInfoTask.AlbumListener albumListener = new FetchAlbumInfoTask.AlbumListener() {
            public void onSuccess(Album album) {
                AppMethodBeat.i(69617);
                LogUtils.d("InteractVideoCreator", "createInteractiveMedia onSuccess tvId=" + video.getTvId() + ",album.qpId=" + album.qpId);
                // The fetched qpId is set first, then the album data is copied in; for type 1, the
                // album and channel ids are then overwritten from media.
                video.setAlbumId(album.qpId);
                video.copyFrom(album);
                if (interactType == 1) {
                    video.setAlbumId(media.getAlbumId());
                    video.setChannelId(media.getChannelId());
                    video.setInteractType(interactType);
                } else {
                    video.setVideoSource(VideoSource.INSERT);
                    video.setInteractType(-1);
                }

                consumer.acceptData(video);
                AppMethodBeat.o(69617);
            }

            public void onFailed(ApiException exception) {
                AppMethodBeat.i(69618);
                LogUtils.e("InteractVideoCreator", "createInteractiveMedia onFailed tvId=" + video.getTvId() + ", " + exception);
                if (interactType == 1) {
                    video.setAlbumId(media.getAlbumId());
                    video.setChannelId(media.getChannelId());
                    video.setInteractType(interactType);
                } else {
                    // Without fetched data, the tvId stands in as the album id, so a non-type-1
                    // video still has one.
                    video.setAlbumId(video.getTvId());
                    video.setInteractType(-1);
                    video.setVideoSource(VideoSource.INSERT);
                }

                consumer.acceptData(video);
                AppMethodBeat.o(69618);
            }

            // String overload of the failure callback; its branches repeat the ApiException
            // overload's.
            public void onFailed(String e) {
                AppMethodBeat.i(69620);
                LogUtils.e("InteractVideoCreator", "createInteractiveMedia onFailed tvId=" + video.getTvId() + ", " + e);
                if (interactType == 1) {
                    video.setAlbumId(media.getAlbumId());
                    video.setChannelId(media.getChannelId());
                    video.setInteractType(interactType);
                } else {
                    video.setAlbumId(video.getTvId());
                    video.setInteractType(-1);
                    video.setVideoSource(VideoSource.INSERT);
                }

                consumer.acceptData(video);
                AppMethodBeat.o(69620);
            }

        };
        // The listener's hashCode keys both calls, tying this load to this listener. Registration
        // comes before startLoad so the listener is in place when results arrive.
        fetchTask.setListener(albumListener, albumListener.hashCode());
        fetchTask.startLoad(video.getTvId(), albumListener.hashCode());
        AppMethodBeat.o(83812);
    }
}
