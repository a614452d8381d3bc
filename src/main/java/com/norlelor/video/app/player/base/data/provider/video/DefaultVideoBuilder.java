/*
 * Collects a source type and an album through chained setters and turns them into an IVideo on
 * build(), leaving all construction to VideoUtils.buildVideo. The setters can be called in any
 * order and overwrite earlier values. Each build() call makes a new video from the current fields.
 */
package com.norlelor.video.app.player.base.data.provider.video;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;

public final class DefaultVideoBuilder implements IVideoBuilder.CommonVideoBuilder {
    private Album album;
    private SourceType sourceType;

    @Override
    public IVideo build() {
        AppMethodBeat.i(81682);
        IVideo video = VideoUtils.buildVideo(this.sourceType, this.album);
        AppMethodBeat.o(81682);
        return video;
    }

    @Override
    public com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder.CommonVideoBuilder sourceType(SourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder.CommonVideoBuilder album(Album album) {
        this.album = album;
        return this;
    }
}
