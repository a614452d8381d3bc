/*
 * Starts the content server once for the class and initialises AppRuntimeEnv before each test. The
 * first test runs an AIRecommendVideoFetchTask for tv 200101 of album 2001, on channel 2, and
 * waits up to ten seconds on a latch for its consumer. It expects one recommended video, with qipu
 * id 200102. The second test asks TailerDataRequest for the tail data of 200101, idling the main
 * looper between short latch waits. It expects the first bonus entry to be [1, 2460].
 */
package com.norlelor.video.app.player.business.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.business.recommend.data.AIRecommendTailerData;
import com.norlelor.video.app.player.business.recommend.data.TailerDataRequest;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/** The end-of-video recommendations of an episode come from the content stand-in ("api/continuousplay"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AIRecommendFetchTest {
    /**
     * The server is static and started once, so both tests use the same one.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    /**
     * A dynamic proxy answers the three getters the fetch needs, with the values given.
     */
    private static IVideo video(String tvId, String albumId, int channelId) {
        return (IVideo) Proxy.newProxyInstance(IVideo.class.getClassLoader(), new Class<?>[]{IVideo.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getTvId":
                    return tvId;
                case "getAlbumId":
                    return albumId;
                case "getChannelId":
                    return channelId;
                default:
                    Class<?> type = method.getReturnType();
                    // Returning null from a boolean, int or long method would throw when the proxy
                    // result is unboxed, so those get false, 0 and 0L, and everything else gets
                    // null.
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == long.class ? 0L : null;
            }
        });
    }

    @Test
    public void episodeGetsTheNextEpisodeAsRecommendation() throws Exception {
        AIRecommendVideoFetchTask task = new AIRecommendVideoFetchTask(SourceType.VOD, null);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AIRecommendData> received = new AtomicReference<>();
        task.addDataConsumer(new DataConsumer<AIRecommendData>() {
            @Override
            public void acceptData(AIRecommendData data) {
                received.set(data);
                done.countDown();
            }
        });
        task.fetch(video("200101", "2001", 2));
        // The await result is ignored; on a timeout received stays null and the assertNotNull
        // below fails.
        done.await(10, TimeUnit.SECONDS);
        assertNotNull(received.get());
        assertEquals(1, received.get().recVideos.size());
        assertEquals(200102L, received.get().recVideos.get(0).epg.qipuId);
    }

    @Test
    public void tailGuideGivesTheFeatureEndOfTheEpisode() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AIRecommendTailerData> received = new AtomicReference<>();
        new TailerDataRequest().fetchTailerData2("200101", data -> {
            received.set(data);
            done.countDown();
        });
        // Up to 100 rounds of one looper idle and a 100 ms wait, about ten seconds at most; the
        // loop stops as soon as the latch reaches zero.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(received.get());
        // [1, seconds]: River Town 1 is 2580 s long, its feature ends two minutes earlier.
        assertEquals(Integer.valueOf(1), received.get().bonus.get(0).get(0));
        // 2580 s minus the two minutes (120 s) of ending gives 2460 s.
        assertEquals(Integer.valueOf(2460), received.get().bonus.get(0).get(1));
    }
}
