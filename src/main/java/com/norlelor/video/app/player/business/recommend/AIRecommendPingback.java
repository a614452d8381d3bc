/*
 * Builds and sends two tracking events for the full-screen recommendation view: a block-show event
 * and a click event. Each obtains a pingback object, chains typed parameters onto it, and hands it
 * to the shared pingback service. Numeric ids are turned into strings by concatenating them with
 * an empty string.
 */
package com.norlelor.video.app.player.business.recommend;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

public class AIRecommendPingback {

    /**
     * The video must be non-null; its channel, album and tv ids fill the source parameters.
     */
    public static void sendFullScreenRecommendShow(String block, IVideo video) {
        AppMethodBeat.i(60209);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW)
                .setTag("blockshow_full_screen_recommend_show")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SC1.getKey(), video.getChannelId() + "")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SAID.getKey(), video.getAlbumId() + "")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SQPID.getKey(), video.getTvId());
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(60209);
    }

    /**
     * The source and recommended video parameters are each added only when that video is non-null,
     * so either group may be left out.
     */
    public static void sendFullScreenRecommendClick(String block, String rSeat, IVideo sourceVideo, IVideo recommendVideo, long clickTime,int position) {
        AppMethodBeat.i(60215);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .setTag("click_full_screen_recommend")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rSeat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.TM.getKey(), clickTime + "");

        if (sourceVideo != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.SC1.getKey(), sourceVideo.getChannelId() + "")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.SAID.getKey(), sourceVideo.getAlbumId() + "")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.SQPID.getKey(), sourceVideo.getTvId());
        }

        // The recommended video uses the C1, AID and R keys, kept apart from the SC1, SAID and
        // SQPID keys used for the source video.
        if (recommendVideo != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), recommendVideo.getChannelId() + "")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), recommendVideo.getAlbumId() + "")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), recommendVideo.getTvId());
        }

        // Only positive positions are sent: position 0 leaves the parameter out, while 3 sends
        // "3".
        if(position > 0){
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.IPOSITION.getKey(), position + "");
        }

        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(60215);
    }
}
