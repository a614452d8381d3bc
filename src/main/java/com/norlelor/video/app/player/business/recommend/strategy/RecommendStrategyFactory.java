/*
 * Chooses the RecommendStrategy for the player's source video by testing channel ids in a fixed
 * order. The first matching branch wins and each branch returns a new instance, so the result is
 * never null.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.PlayerCommonContext;
import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class RecommendStrategyFactory {
    public static RecommendStrategy create(OverlayContext overlayContext, AIRecommendCallback notifyListener, PlayerCommonContext commonContext) {
        AppMethodBeat.i(59674);
        IVideo video = overlayContext.getVideoProvider().getSourceVideo();
        // Tested first, so a channel-1 video gets FilmStrategy even when its album channel is 2 or
        // 6.
        if (video.getChannelId() == 1) {
            RecommendStrategy filmNotifyStrategy = new FilmStrategy(overlayContext, notifyListener, commonContext);
            AppMethodBeat.o(59674);
            return filmNotifyStrategy;
        } else if (video.getChannelId() == 2 || video.getAlbum().albumChnId == 2 || video.getAlbum().albumChnId == 6 || video.getChannelId() == 6) {
            RecommendStrategy aIRecommendStrategy = new EpisodeAndVarietyStrategy(overlayContext, notifyListener, commonContext);
            AppMethodBeat.o(59674);
            return aIRecommendStrategy;
        } else if (video.getChannelId() == 15 || video.getChannelId() == 3) {
            RecommendStrategy plainNotifyStrategy = new PlainNotifyStrategy(overlayContext, notifyListener);
            AppMethodBeat.o(59674);
            return plainNotifyStrategy;
        } else {
            if (video.getChannelId() == 4) {
                RecommendStrategy aIReciommendStrategy = new ContinuousPageStrategy(overlayContext, notifyListener);
                AppMethodBeat.o(59674);
                return aIReciommendStrategy;
            }
            // Any channel not matched above gets NoRecommendStrategy.
            RecommendStrategy noRecommendStrategy = new NoRecommendStrategy();
            AppMethodBeat.o(59674);
            return noRecommendStrategy;
        }
    }
}
