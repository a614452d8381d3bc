/*
 * Starts the content server and the multiscreen service, posts a cast push for session gala_1,
 * builds the PlayerActivity launched in response, and waits for the PlayerManager player to be
 * playing. A second post sends a seek to 600,000 ms. The test waits for the player position to
 * reach that point and checks that the position MultiScreenManager reports lies within a minute
 * after it. Finally it pauses the player and waits for the server's record of TV states to include
 * a setMediaPause call for gala_1. The looper runs in PAUSED mode, and Waits.until polls each
 * condition for up to ten seconds.
 */
package com.norlelor.video.app.player.business.multievent;

import android.app.Application;
import android.content.Intent;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.multiscreen.MultiScreenStartTool;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.Waits;
import stubs.server.ContentServer;
import stubs.server.PushPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * While a cast video plays on the player page, the page answers the phone through the
 * player's PlayScreenControl: the phone's seek moves the playing video, and the position the
 * phone asks for is the new one. The TV tells the phone back: a pause on the TV reaches the phone
 * (the stand-in's record of what the TV reported) for the push session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayScreenControlTest {

    @Test
    public void phoneSeeksThePlayingVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Paths are appended directly to the returned base, so it ends with a slash.
        String server = ContentServer.start();
        MultiScreenStartTool.start(app);
        // Both the start tool and the multiscreen service are started before the push is posted,
        // so the push has a receiver.
        ModuleManager.getLocalModule(IMultiscreenStartApiLocal.class).startMultiscreen(app);
        post(server + "multiscreen/push", "{\"type\":\"push\",\"video\":{\"session\":\"gala_1\",\"tvid\":\"200101\",\"aid\":\"2001\",\"title\":\"Cast\"}}");
        // Robolectric records started activities instead of launching them; peek waits without
        // taking the intent, and getNextStartedActivity then takes it.
        Waits.until(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, using the intent the push
        // produced.
        Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        // The video starts before the seek target, so reaching 600,000 afterwards shows that the
        // seek moved it.
        assertTrue(player.getCurrentPosition() < 600000);

        post(server + "multiscreen/push", "{\"type\":\"seek\",\"position\":600000}");
        Waits.until(10000, () -> player.getCurrentPosition() >= 600000);
        assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() >= 600000);
        long answered = MultiScreenManager.getInstance().getSeekPosition();
        // The answered position may run ahead of the target by playback time, so any value from
        // 600,000 up to, but not including, 660,000 is accepted.
        assertTrue("answered " + answered, answered >= 600000 && answered < 660000);

        player.pause();
        // The pause report reaches the server's record asynchronously, so it is polled rather than
        // checked right away.
        Waits.until(10000, () -> pausedReported("gala_1"));
        assertTrue(player.isPaused());
        assertTrue(PushPaths.tvStates().toString(), pausedReported("gala_1"));
    }

    /**
     * Scans each recorded TV state for a setMediaPause method whose first argument is the session;
     * it returns false when none matches, including when the record is empty.
     */
    private static boolean pausedReported(String session) {
        for (JSONObject state : PushPaths.tvStates()) {
            if ("setMediaPause".equals(state.getString("method")) && session.equals(state.getJSONArray("args").getString(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The 200 check makes a rejected post fail the test at the post itself, not at a later wait.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        // The request body is closed before the response code is read, so the whole JSON has been
        // written first.
        out.close();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
