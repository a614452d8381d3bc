/*
 * Sends analytics events for a page reported as "play_test". Feature show and event pingbacks go
 * out through FeaturePingbackBuilder, and Babel block-show and click pingbacks go out through the
 * shared BabelPingbackService.INSTANCE. The constructor generates a page session and registers an
 * info adapter on that service. The adapter reports this session plus the app's top rpage and top
 * rpage session, and returns empty strings for all other fields. Every send method passes the
 * caller's module and s2–s4 values through unchanged, so callers choose those fields per event.
 */
package com.norlelor.video.app.player.common.inspectcap;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.norlelor.video.player.pingback.babel.IBabelPingbackInfoAdapter;

public class InspectCapPingback {
    /**
     * Replaced by a generated session in the constructor, before the adapter that reads it is
     * registered.
     */
    private String pageSession = "";
    private IBabelPingbackInfoAdapter pingbackInfoAdapter;

    public InspectCapPingback() {
        // Each i/o pair with one id marks method entry and exit for tracing; keep them paired on
        // every exit path.
        AppMethodBeat.i(41610);
        pageSession = PlayerPingbackUtils.generatePageSession();

        // Only the rpage session and the two global getters return data, so Babel events sent with
        // this adapter get no album, tv, channel, live state or play position from it.
        pingbackInfoAdapter = new IBabelPingbackInfoAdapter() {
            @Override
            public String getRpage() {
                return "";
            }

            @Override
            public String getRpageSecssion() {
                AppMethodBeat.i(62466);
                // Read on each call from the enclosing instance, so it always reflects this
                // object's session.
                String rpageSession = pageSession;
                AppMethodBeat.o(62466);
                return rpageSession;
            }

            @Override
            public String getPlypaget() {
                return "";
            }

            @Override
            public String getPlyscene() {
                return "";
            }

            @Override
            public String getPlayerPrtct() {
                return "";
            }

            @Override
            public String getCurrentAlbumId() {
                return "";
            }

            @Override
            public String getCurrnetTvId() {
                return "";
            }

            @Override
            public String getCurrentChannelId() {
                return "";
            }

            @Override
            public String getCurrentSecondChannelId() {
                return "";
            }

            @Override
            public String getLiveState() {
                return "";
            }

            @Override
            public String getCurrentPlayPosition() {
                return "";
            }

            @Override
            public String getPlayerEventId() {
                return "";
            }

            @Override
            public String getPlayerParam(String key) {
                return "";
            }

            @Override
            public String getGlobalEpgRpage() {
                AppMethodBeat.i(62511);
                // Comes from the app's current top page, so its value depends on what is in front
                // when an event is sent.
                String rpage = PingbackUtils2.getAppTopRpage();
                AppMethodBeat.o(62511);
                return rpage;
            }

            @Override
            public String getGlobalEpgRpageSecssion() {
                AppMethodBeat.i(62515);
                String rpageSession = PingbackUtils2.getAppTopRpageSession();
                AppMethodBeat.o(62515);
                return rpageSession;
            }
        };

        // This class has no restore method, so its adapter stays registered only until other code
        // sets a different one on the shared service.
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(pingbackInfoAdapter);
        AppMethodBeat.o(41610);
    }

    public void sendFeatureShowPingback(String qtCurl, String block, String pModule, String s2, String s3, String s4) {
        AppMethodBeat.i(41619);
        // Show event with id 157: six caller values go into the episode group, namely qtCurl,
        // block, module and s2 to s4.
        FeaturePingbackBuilder.create().setId(157)
                .addItem(PingbackItems.EpisodeGroup.EpisodeQtCurl.create(qtCurl))
                .addItem(PingbackItems.EpisodeGroup.EpisodeBlock.create(block))
                .addItem(PingbackItems.EpisodeGroup.EpisodePModule.create(pModule))
                .addItem(PingbackItems.EpisodeGroup.EpisodeS2.create(s2))
                .addItem(PingbackItems.EpisodeGroup.EpisodeS3.create(s3))
                .addItem(PingbackItems.EpisodeGroup.EpisodeS4.create(s4))
                .send();
        AppMethodBeat.o(41619);
    }

    public void sendBabelBlockShow(String tag, String block, String swistat, String s2, String s3, String s4) {
        AppMethodBeat.i(41628);
        BabelPingback babelPingback = BabelPingback.obtain();
        // rpage is fixed to "play_test", while tag, block, swistat and s2–s4 come from the caller;
        // a block show carries no rseat.
        babelPingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW)
                .setTag(tag)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "play_test")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SWISTAT.getKey(), swistat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S2.getKey(), s2)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S3.getKey(), s3)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S4.getKey(), s4);
        BabelPingbackService.INSTANCE.send(babelPingback);
        AppMethodBeat.o(41628);
    }
    public void sendFeatureEventPingback(String rPage, String block, String rSeat, String pModule, String s2, String s3, String s4) {
        AppMethodBeat.i(41636);
        // Event with id 158: seven caller values go into the detail group, adding rpage and rseat
        // to the fields the show event uses.
        FeaturePingbackBuilder.create().setId(158)
                .addItem(PingbackItems.DetailGroup.DetailRPage.create(rPage))
                .addItem(PingbackItems.DetailGroup.DetailBlock.create(block))
                .addItem(PingbackItems.DetailGroup.DetailRSeat.create(rSeat))
                .addItem(PingbackItems.DetailGroup.DetailPModule.create(pModule))
                .addItem(PingbackItems.DetailGroup.DetailS2.create(s2))
                .addItem(PingbackItems.DetailGroup.DetailS3.create(s3))
                .addItem(PingbackItems.DetailGroup.DetailS4.create(s4))
                .send();
        AppMethodBeat.o(41636);
    }

    public void sendBabelClick(String tag, String block, String rSeat, String swistat, String s2, String s3, String s4) {
        AppMethodBeat.i(41644);
        BabelPingback babelPingback = BabelPingback.obtain();
        // Same fixed "play_test" rpage as the block show, plus the caller's rseat; the event type
        // is CLICK instead of BLOCKSHOW.
        babelPingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .setTag(tag)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "play_test")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rSeat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SWISTAT.getKey(), swistat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S2.getKey(), s2)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S3.getKey(), s3)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.S4.getKey(), s4);
        BabelPingbackService.INSTANCE.send(babelPingback);
        AppMethodBeat.o(41644);
    }

}
