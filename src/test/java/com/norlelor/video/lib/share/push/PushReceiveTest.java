/*
 * Checks two push paths end to end under a paused main looper, posting to the server that
 * ContentServer.start returns. A multiscreen cast must start PlayerActivity, and the activity
 * built from that intent must play tvid 200101 through the PlayerManager singleton. An IM message
 * for group "multitv" and key "passport" must then reach the listener registered on the
 * IMPushActionImpl singleton. The listener is registered before the push service starts and before
 * the message is posted.
 */
package com.norlelor.video.lib.share.push;

import android.app.Application;
import android.content.Intent;

import com.norlelor.video.app.epg.multiscreen.MultiScreenStartTool;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;
import com.norlelor.video.lib.share.push.pushservice.TimeDataCache;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video cast from a phone opens the player page, which plays it on the engine stand-in; an
 * IM push message reaches the listener of its group and key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PushReceiveTest {

    @Test
    public void castVideoAndImMessageAreHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The paths are appended straight to the returned base, so it must end with a slash for a
        // URL such as base + "multiscreen/push" to form.
        String server = ContentServer.start();

        // multiscreen: started in the main process as the push start task does
        MultiScreenStartTool.start(app);
        ModuleManager.getLocalModule(IMultiscreenStartApiLocal.class).startMultiscreen(app);
        post(server + "multiscreen/push", "{\"type\":\"push\",\"video\":{\"session\":\"gala_1\",\"tvid\":\"200101\",\"aid\":\"2001\",\"title\":\"Cast\"}}");
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up and the
        // next line still takes that same intent.
        Waits.until(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // getPlayer is checked for null first because no player may exist yet while the activity
        // sets up; the && then skips isPlaying.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
        // 200101 is the tvid in the cast body posted above.
        assertEquals("200101", PlayerManager.getInstance().getPlayer().getVideo().getTvId());

        // IM push: the account messages of "multitv"/"passport"
        final CountDownLatch received = new CountDownLatch(1);
        // The latch and the AtomicReference carry the message from onMsg, on whichever thread it
        // runs, over to the test thread.
        final AtomicReference<String> message = new AtomicReference<>();
        IMPushActionImpl.getInstance().registerImListener("multitv", "passport", new IMPushActionImpl.IMListener() {
            @Override
            public void onMsg(String msg) {
                message.set(msg);
                received.countDown();
            }
        });
        ModuleManager.getModule(IPushStartApi.class).startPushService(app);
        // The msg field is a JSON string nested inside the body; unescaped once, it reads
        // {"type":"reLogin"}, which the listener must receive verbatim.
        post(server + "push/send", "{\"group\":\"multitv\",\"key\":\"passport\",\"msg\":\"{\\\"type\\\":\\\"reLogin\\\"}\"}");
        Waits.until(10000, () -> received.getCount() == 0);
        // With a zero timeout this returns at once and is true only if the count reached zero, so
        // the test fails here if the wait ended without the message.
        assertTrue(received.await(0, TimeUnit.SECONDS));
        assertEquals("{\"type\":\"reLogin\"}", message.get());
        assertTrue(TimeDataCache.INSTANCE.getServiceTime() > 0);
    }

    /**
     * Sends the JSON as a UTF-8 POST body and requires status 200; getResponseCode sends the
     * request and reads the status after the body stream is closed.
     */
    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Output must be enabled before getOutputStream, which otherwise throws a
        // ProtocolException.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
