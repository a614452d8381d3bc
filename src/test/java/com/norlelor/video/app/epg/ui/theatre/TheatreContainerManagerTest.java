/*
 * Tests the theatre carousel manager against a callback that records what it is told. The manager
 * runs on a paused main looper, so settle pushes queued and delayed work forward before each
 * check. The test starts the theatre for one album feature, then checks the call list after the
 * scheduling, after a preview time and after stopping.
 */
package com.norlelor.video.app.epg.ui.theatre;

import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.WeakHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The theatre carousel behind the theatre card.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TheatreContainerManagerTest {

    /**
     * Appends one string per callback in call order, such as "next " plus the delay, "stop" or
     * "error"; onPlaySwitched records nothing.
     */
    private static class Calls implements TheatreCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public boolean isItemShownFully() {
            // Always true, so no test here covers a partly shown item.
            return true;
        }

        @Override
        public void scheduleNext(long delayMs) {
            calls.add("next " + delayMs);
        }

        @Override
        public void onStopPlay() {
            calls.add("stop");
        }

        @Override
        public void onPlayStarted() {
            calls.add("started");
        }

        @Override
        public void onPlaySwitched() {
        }

        @Override
        public void onPlayCompleted() {
            calls.add("completed");
        }

        @Override
        public void onPlayError() {
            calls.add("error");
        }
    }

    /**
     * Twenty rounds each run due main-looper tasks and advance the paused clock by 100 ms, about 2
     * s of fake time in all. The real 10 ms sleep gives other threads time to post work; an
     * interrupt ends the loop early.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static IVideo videoOf(final Album album) {
        // Any method but getAlbum returns null, so one with a primitive return type would throw
        // when called on the proxy.
        return (IVideo) Proxy.newProxyInstance(IVideo.class.getClassLoader(), new Class<?>[]{IVideo.class},
                (proxy, method, args) -> "getAlbum".equals(method.getName()) ? album : null);
    }

    /**
     * This build plays no small windows (Project: isSupportSmallWindowPlay false), so the theatre
     * shows each item's cover and moves on after the retry delay; a preview time arriving while
     * nothing plays is ignored.
     */
    @Test
    public void withoutSmallWindowPlayTheCarouselMovesOnAfterTheRetryDelay() {
        Calls callback = new Calls();
        TheatreContainerManager manager = new TheatreContainerManager(new WeakHandler(Looper.getMainLooper()), callback);
        EPGData feature = new EPGData();
        feature.qipuId = 8001;
        feature.albumId = 8001;
        feature.type = EPGData.ResourceType.ALBUM.getValue();
        manager.startTheatre(new Item(), feature);
        settle();
        // Exactly one call is expected: a scheduleNext carrying retryDelayMs, with no started or
        // error.
        assertEquals("[next " + TheatreContainerManager.retryDelayMs + "]", callback.calls.toString());

        manager.onPlayTimeArrival(120000L, videoOf(feature.toAlbum()));
        assertEquals(1, callback.calls.size());

        manager.stopPlay();
        // stopPlay adds "stop" as the second entry.
        assertEquals("stop", callback.calls.get(1));
    }
}
