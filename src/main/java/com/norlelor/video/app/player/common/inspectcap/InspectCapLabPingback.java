/*
 * Sends analytics events for the "playlab" page over two channels: feature pingbacks built with
 * FeaturePingbackBuilder, and Babel pingbacks sent through the shared
 * BabelPingbackService.INSTANCE. The constructor creates a page session and installs an info
 * adapter on that shared service. The adapter supplies this object's page session and the app's
 * current top rpage and top rpage session, and returns empty strings for every other field.
 * restoreInfoAdapter puts this adapter back on the service, for use once other code has set its
 * own adapter there.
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

public class InspectCapLabPingback {
    /**
     * Starts empty but is replaced in the constructor before the adapter is registered, so the
     * adapter never reports this empty value.
     */
    private String pageSession = "";
    private IBabelPingbackInfoAdapter pingbackInfoAdapter;

    public InspectCapLabPingback() {
        // The i/o calls with one shared id mark entry to and exit from the method for tracing, so
        // any new early return should still reach the matching o call.
        AppMethodBeat.i(78949);
        pageSession = PlayerPingbackUtils.generatePageSession();

        // Only the page session getter and the two global getters carry data; the rest return
        // empty strings, so Babel events sent while this adapter is active carry no album, tv,
        // channel, position or player details from it.
        pingbackInfoAdapter = new IBabelPingbackInfoAdapter() {
            @Override
            public String getRpage() {
                return "";
            }

            @Override
            public String getRpageSecssion() {
                AppMethodBeat.i(69633);
                // Reads the outer field at call time, so it returns the session generated for this
                // instance.
                String rpageSession = pageSession;
                AppMethodBeat.o(69633);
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
                AppMethodBeat.i(69644);
                // Taken from whatever page is currently top in the app, not from this class, so it
                // can differ between two sends.
                String rpage = PingbackUtils2.getAppTopRpage();
                AppMethodBeat.o(69644);
                return rpage;
            }

            @Override
            public String getGlobalEpgRpageSecssion() {
                AppMethodBeat.i(69647);
                String rpageSession = PingbackUtils2.getAppTopRpageSession();
                AppMethodBeat.o(69647);
                return rpageSession;
            }
        };

        // Registering in the constructor means that creating an instance switches the shared
        // service to this adapter at once.
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(pingbackInfoAdapter);
        AppMethodBeat.o(78949);
    }

    public void restoreInfoAdapter() {
        AppMethodBeat.i(78951);
        // Reinstalls the same adapter object built in the constructor; no new page session is
        // generated.
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(pingbackInfoAdapter);
        AppMethodBeat.o(78951);
    }

    public void sendFeatureEvent(String rPage, String block, String rSeat) {
        AppMethodBeat.i(78954);
        // Feature event with id 159 carrying the caller's rpage, block and rseat in the detail
        // group.
        FeaturePingbackBuilder.create().setId(159)
                .addItem(PingbackItems.DetailGroup.DetailRPage.create(rPage))
                .addItem(PingbackItems.DetailGroup.DetailBlock.create(block))
                .addItem(PingbackItems.DetailGroup.DetailRSeat.create(rSeat))
                .send();
        AppMethodBeat.o(78954);
    }

    public void sendBabelClick(String tag, String rSeat, String swistat) {
        AppMethodBeat.i(78957);
        BabelPingback babelPingback = BabelPingback.obtain();
        // rpage and block are both fixed to "playlab"; only the tag, rseat and swistat come from
        // the caller.
        babelPingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .setTag(tag)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "playlab")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "playlab")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rSeat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.SWISTAT.getKey(), swistat);
        BabelPingbackService.INSTANCE.send(babelPingback);
        AppMethodBeat.o(78957);
    }

    public void sendFeatureShow(String qtCurl, String block) {
        AppMethodBeat.i(78959);
        // Feature event with id 160 carrying the caller's qtCurl and block in the episode group,
        // with no rseat.
        FeaturePingbackBuilder.create().setId(160)
                .addItem(PingbackItems.EpisodeGroup.EpisodeQtCurl.create(qtCurl))
                .addItem(PingbackItems.EpisodeGroup.EpisodeBlock.create(block))
                .send();
        AppMethodBeat.o(78959);
    }

    public void sendBabelBlockShow() {
        AppMethodBeat.i(78962);
        BabelPingback babelPingback = BabelPingback.obtain();
        // Block show uses a fixed tag and the same fixed "playlab" rpage and block, so it takes no
        // arguments.
        babelPingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW)
                .setTag("blockshow_play_lib")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "playlab")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "playlab");
        BabelPingbackService.INSTANCE.send(babelPingback);
        AppMethodBeat.o(78962);
    }
}
