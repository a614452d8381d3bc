/*
 * Creates an IVideo from a source type and an album in one call, using the same
 * VideoUtils.buildVideo path as DefaultVideoBuilder, so both give identically configured videos.
 */
package com.norlelor.video.app.player.base.data.provider.video;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoItemFactory;

public class VideoItemFactory implements IVideoItemFactory {
    @Override
    public IVideo createVideoItem(SourceType sourceType, Album album) {
        AppMethodBeat.i(79659);
        IVideo video = VideoUtils.buildVideo(sourceType, album);
        AppMethodBeat.o(79659);
        return video;
    }
}
