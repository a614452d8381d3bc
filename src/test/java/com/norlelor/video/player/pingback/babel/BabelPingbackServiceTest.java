/*
 * Drives the singleton BabelPingbackService with a control adapter that copies each sent
 * pingback's params into the sent list, plus an info adapter that returns fixed values. The first
 * send is made before any adapter is set. Then an immediate click pingback and a delayed scene
 * pingback are sent, the scene is cancelled, and the main looper is advanced past the delay. Only
 * the click pingback arrives, with its player params filled.
 */
package com.norlelor.video.player.pingback.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * A player pingback is filled from the player's info adapter and sent through the control
 * adapter; a delayed one of a scene is dropped when the scene is cancelled first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BabelPingbackServiceTest {
    /**
     * Each entry is a HashMap copied in send, so later changes to the pingback's own map cannot
     * alter what was recorded.
     */
    private final List<Map<String, String>> sent = new ArrayList<>();

    @After
    public void tearDown() {
        // Both adapters are reset after each test, so the singleton starts without adapters, as
        // the first send expects.
        BabelPingbackService.INSTANCE.setPingbackControlAdapter(null);
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(null);
    }

    @Test
    public void sendsFilledPingbackAndDropsCancelledSceneAndUnadaptedPingback() {
        // Without adapters nothing can be sent.
        BabelPingbackService.INSTANCE.send(BabelPingback.obtain().putParam("block", "lost"));
        // The send must return without throwing while no adapter is set.
        assertTrue(sent.isEmpty());

        BabelPingbackService.INSTANCE.setPingbackControlAdapter(new BabelPingbackControlAdapter() {
            @Override
            public void send(BabelPingback babelPingback) {
                sent.add(new HashMap<>(babelPingback.getParams()));
            }

            @Override
            public void assertError(AssertionError error) {
            }

            @Override
            public void assertError(BabelPingback pingback, String msg) {
            }
        });
        BabelPingbackService.INSTANCE.setPingbackInfoAdapter(new InfoAdapter());

        // The CLICK type becomes "t" = "click". The value "none" given for "s2" is replaced by the
        // info adapter's getPlayerParam("s2"), which gives "from_player_s2".
        BabelPingbackService.INSTANCE.send(BabelPingback.obtain()
                .setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "seek")
                .putPlayerFillParam("s2", "none"));
        // This pingback waits 500 ms under the scene "scene_pause".
        BabelPingbackService.INSTANCE.send(BabelPingback.obtain().setScene("scene_pause").setDelayMs(500)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "pause_tip"));
        // Cancelling the scene before the looper runs drops the waiting pingback.
        BabelPingbackService.INSTANCE.cancelDelaySendByScene("scene_pause");
        // One second passes the 500 ms delay, so the pause pingback would have been sent had it
        // not been cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals(1, sent.size());
        Map<String, String> params = sent.get(0);
        assertEquals("click", params.get("t"));
        assertEquals("seek", params.get("rseat"));
        // "rpage" comes from getRpage and "r" from getCurrnetTvId; neither was put on the
        // pingback.
        assertEquals("player", params.get("rpage"));
        assertEquals("tv1", params.get("r"));
        assertEquals("from_player_s2", params.get("s2"));
    }

    /**
     * Returns fixed values; getPlayerParam prefixes "from_player_" to the key, so a filled param
     * shows which key was asked for.
     */
    private static class InfoAdapter implements IBabelPingbackInfoAdapter {
        @Override public String getRpage() { return "player"; }
        @Override public String getRpageSecssion() { return ""; }
        @Override public String getPlayerEventId() { return ""; }
        @Override public String getCurrnetTvId() { return "tv1"; }
        @Override public String getCurrentAlbumId() { return "al1"; }
        @Override public String getCurrentChannelId() { return "1"; }
        @Override public String getCurrentSecondChannelId() { return ""; }
        @Override public String getCurrentPlayPosition() { return "0"; }
        @Override public String getPlayerPrtct() { return ""; }
        @Override public String getPlypaget() { return ""; }
        @Override public String getLiveState() { return ""; }
        @Override public String getPlayerParam(String key) { return "from_player_" + key; }
        @Override public String getGlobalEpgRpage() { return ""; }
        @Override public String getGlobalEpgRpageSecssion() { return ""; }
        @Override public String getPlyscene() { return ""; }
    }
}
