package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.player.corner.EpisodeCornerIconHelper;

import java.util.List;

/**
 * The limited-free tip: whether a video is free for a limited time (its album's limited-free
 * window, as the episode corner icon shows it) and the marketing text that says so.
 */
public class LimitedFreeUtils {
    /** The limited-free entry (type 7) of the marketing data, or null. */
    public static InteractiveMarketingData findLimitedFreeMarketing(List<InteractiveMarketingData> list) {
        if (list != null) {
            for (InteractiveMarketingData data : list) {
                if (data != null && data.type == InteractiveMarketingData.TYPE_LIMITED_FREE) {
                    return data;
                }
            }
        }
        return null;
    }

    public static boolean isLimitedFree(IVideo video) {
        return video != null && EpisodeCornerIconHelper.isEpisodeLimitedFree2(video.getAlbum());
    }

    /** The marketing text for full screen or the window; "" without limited-free marketing. */
    public static String getLimitedFreeText(InteractiveMarketingData data, IVideo video, boolean fullScreen) {
        if (data == null || !isLimitedFree(video)) {
            return "";
        }
        String text = fullScreen ? data.fullScreenText : data.windowText;
        return text == null ? "" : text;
    }
}
