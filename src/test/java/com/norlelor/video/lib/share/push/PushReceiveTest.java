package com.norlelor.video.lib.share.push;

import android.app.Application;

import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.CoreCallback;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;
import com.norlelor.video.lib.share.push.pushservice.TimeDataCache;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * I2: a video cast from a phone reaches the listener that starts playback; an IM push message
 * reaches the listener of its group and key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushReceiveTest {

    @Test
    public void castVideoAndImMessageAreHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = ContentServer.start();
        ModuleRegisters.registerAll(app, app.getPackageName());

        // multiscreen: started in the main process as the push start task does
        final CountDownLatch pushed = new CountDownLatch(1);
        final AtomicReference<BasePushVideo> video = new AtomicReference<>();
        MultiScreenManager.getInstance().init().setListener(new CoreCallback.ServiceListener() {
            @Override
            public void onPushVideoEvent(BasePushVideo pushVideo) {
                video.set(pushVideo);
                pushed.countDown();
            }
        });
        ModuleManager.getLocalModule(IMultiscreenStartApiLocal.class).startMultiscreen(app);
        post(server + "multiscreen/push", "{\"type\":\"push\",\"video\":{\"session\":\"gala_1\",\"tvid\":\"1001\",\"aid\":\"2002\",\"title\":\"Cast\"}}");
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        assertEquals("1001", video.get().tvid);
        assertEquals("gala_1", video.get().session);

        // IM push: the account messages of "multitv"/"passport"
        final CountDownLatch received = new CountDownLatch(1);
        final AtomicReference<String> message = new AtomicReference<>();
        IMPushActionImpl.getInstance().registerImListener("multitv", "passport", new IMPushActionImpl.IMListener() {
            @Override
            public void onMsg(String msg) {
                message.set(msg);
                received.countDown();
            }
        });
        ModuleManager.getModule(IPushStartApi.class).startPushService(app);
        post(server + "push/send", "{\"group\":\"multitv\",\"key\":\"passport\",\"msg\":\"{\\\"type\\\":\\\"reLogin\\\"}\"}");
        assertTrue(received.await(10, TimeUnit.SECONDS));
        assertEquals("{\"type\":\"reLogin\"}", message.get());
        assertTrue(TimeDataCache.INSTANCE.getServiceTime() > 0);
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
