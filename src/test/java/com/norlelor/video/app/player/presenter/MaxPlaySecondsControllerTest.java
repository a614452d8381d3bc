/*
 * Initialises the player SDK and builds a VOD player for video 200301 of album 2003 in a plain
 * activity. The player has a 60-second play-time mark and a listener that records "tvId@seconds"
 * for each arrival. The tests drive the paused main looper's virtual clock with idleFor, mixing
 * play and pause spans, and assert when and how often the listener is called. waitFor bridges the
 * player's asynchronous steps by idling the looper until a condition holds.
 */
package com.norlelor.video.app.player.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.SourceType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.server.ContentServer;

/**
 * Play-time limit: a player built with a play-time mark (as the theatre and rank previews
 * set it) tells its listener once the video has played that long; paused time does not count.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxPlaySecondsControllerTest {
    /**
     * The content server is started once for the whole class, before any player asks it for the
     * album's data.
     */
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void listenerHearsWhenThePlayTimeReachesTheMark() {
        // Each test starts from the engine's reset state, so one test's playback does not carry
        // into the next.
        Engine.reset();
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        // A one-element array lets the init callback, a lambda, set the flag that waitFor later
        // reads.
        final boolean[] ready = {false};
        sdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true, false);
        waitFor(() -> ready[0] && sdk.isInitialized());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Album album = new Album();
        album.qpId = "2003";
        album.tvQid = "200301";
        Bundle bundle = new Bundle();
        // The player takes its album from the bundle under the key "albumInfo".
        bundle.putSerializable("albumInfo", album);
        List<String> arrivals = new CopyOnWriteArrayList<>();
        // The listener turns the reported time from milliseconds into whole seconds. For example,
        // 62_000 ms gives "200301@62".
        IGalaVideoPlayer player = sdk.getGalaVideoPlayerBuilder(SourceType.VOD)
                .withContext(activity)
                .withViewGroup(container)
                .withBundle(bundle)
                .setPlayTimeArrivalListener(60_000L, (time, video) -> arrivals.add(video.getTvId() + "@" + (time / 1000)))
                .build();
        waitFor(player::isPlaying);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        player.pause();
        // If paused time counted, 30 s of play plus 60 s of pause would pass the 60 s mark; the
        // empty list shows it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(arrivals.toString(), arrivals.isEmpty());
        player.start();
        waitFor(player::isPlaying);
        // 30 s before the pause plus 32 s after it make 62 s of play, past the mark. The
        // "200301@6" prefix accepts any arrival from 60 s to 69 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        waitFor(() -> !arrivals.isEmpty());
        assertEquals(1, arrivals.size());
        assertTrue(arrivals.get(0), arrivals.get(0).startsWith("200301@6"));
        player.release();
    }

    /** A pause and resume before the mark leaves one countdown: the listener hears the mark once. */
    @Test
    public void listenerHearsTheMarkOnceAfterAResume() {
        Engine.reset();
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        final boolean[] ready = {false};
        sdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true, false);
        waitFor(() -> ready[0] && sdk.isInitialized());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Album album = new Album();
        album.qpId = "2003";
        album.tvQid = "200301";
        Bundle bundle = new Bundle();
        bundle.putSerializable("albumInfo", album);
        List<String> arrivals = new CopyOnWriteArrayList<>();
        IGalaVideoPlayer player = sdk.getGalaVideoPlayerBuilder(SourceType.VOD)
                .withContext(activity)
                .withViewGroup(container)
                .withBundle(bundle)
                .setPlayTimeArrivalListener(60_000L, (time, video) -> arrivals.add(video.getTvId() + "@" + (time / 1000)))
                .build();
        waitFor(player::isPlaying);

        // The pause and start come back to back, so played time is still 30 s when the countdown
        // resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        player.pause();
        player.start();
        waitFor(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        waitFor(() -> !arrivals.isEmpty());
        // Another 60 s takes play to about 122 s, which would reach a second mark if the resume
        // had left a second countdown running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(arrivals.toString(), 1, arrivals.size());
        player.release();
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper and sleeping 5 ms between tries.
     * If the thread is interrupted, it sets the interrupt flag again and returns without
     * asserting. Otherwise it ends with one last check, which fails the test on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
