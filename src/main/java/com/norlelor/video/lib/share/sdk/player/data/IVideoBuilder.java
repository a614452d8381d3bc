/*
 * Fluent builders for IVideo: each setter returns its own sub-interface so calls chain, and
 * build() on the base interface ends the chain. The common builder takes an Album and a
 * SourceType, the live builder channel, program, type and VIP flag, and the VOD builder ids,
 * channel, VIP flag and start position.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.SourceType;

public interface IVideoBuilder {

    public interface CommonVideoBuilder extends IVideoBuilder {
        CommonVideoBuilder album(Album album);

        CommonVideoBuilder sourceType(SourceType sourceType);
    }

    public interface LiveVideoBuilder extends IVideoBuilder {
        LiveVideoBuilder isVip(boolean isVip);

        LiveVideoBuilder liveChannelId(String liveChannelId);

        LiveVideoBuilder liveProgramId(String liveProgramId);

        LiveVideoBuilder liveType(int liveType);
    }

    public interface VodVideoBuilder extends IVideoBuilder {
        VodVideoBuilder albumId(String albumId);

        VodVideoBuilder channelId(int channelId);

        VodVideoBuilder isVip(boolean isVip);

        VodVideoBuilder startPosition(int startPosition);

        VodVideoBuilder tvId(String tvId);
    }

    IVideo build();
}
