/*
 * Maps a video to a recommendation type code from 1 to 4 using its channel id and, for one branch,
 * its album's channel id. A null video or any unmatched channel gives 0.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 根据视频频道映射推荐类型
 */
public class RecommendTypeResolver {


    public static int resolve(IVideo currentVideo) {
        AppMethodBeat.i(80208);
        if (currentVideo == null) {
            AppMethodBeat.o(80208);
            return 0;
        }
        int channelId = 0;
        if (currentVideo.getChannelId() == 1) {
            channelId = 1;
        } else if (currentVideo.getChannelId() == 2 || currentVideo.getAlbum().albumChnId == 2
                || currentVideo.getChannelId() == 6 || currentVideo.getAlbum().albumChnId == 6) {
            // Reached when the video's channel or its album's channel is 2 or 6. For example, a
            // video on channel 5 whose album is on channel 6 yields 2. Because channel 1 is tested
            // first, a channel-1 video yields 1 whatever its album's channel is.
            channelId = 2;
        } else if (currentVideo.getChannelId() == 15
                || currentVideo.getChannelId() == 3) {
            channelId = 3;
        } else if (currentVideo.getChannelId() == 4) {
            channelId = 4;
        }
        AppMethodBeat.o(80208);
        return channelId;
    }
}
