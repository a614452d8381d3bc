/*
 * Two end-to-end tests. Each gets the registered IPlayerSdk from PlayerInterfaceProvider, waits
 * for both its initialize callback and isInitialized, then builds a player into a FrameLayout set
 * as the content view of a Robolectric Activity. The first builds a VOD IGalaVideoPlayer from an
 * Album in the bundle and follows it through state-listener events. The second drives an
 * ISimplePlayer by hand and compares positions across a pause. Both move simulated time by idling
 * the main looper for fixed durations, and poll with waitFor.
 */
package com.norlelor.video.app.player.external.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Before;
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
 * After the program's start (the manifest's application), the player SDK module it registers
 * builds a player through the generator, and an episode of the content server's stand-in plays on
 * the engine's stand-in to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GalaVideoPlayerGeneratorTest {
    /**
     * Copy-on-write, so a contains call inside waitFor iterates a snapshot even if a listener adds
     * an entry at the same moment.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * The content server starts once per class, while Engine is reset before each test so one
     * test's playback state does not carry into the next.
     */
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        Engine.reset();
    }

    @Test
    public void registeredSdkBuildsAPlayerThatPlaysAnEpisodeToItsEnd() {
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        // Proves the provider hands back the PlayerSdkImpl instance, so the SDK built below is
        // this module's implementation.
        assertSame(PlayerSdkImpl.getInstance(), sdk);
        // One-element array, so the lambda can set a flag that local variables captured by lambdas
        // (effectively final) cannot.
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
        // The album rides under the albumInfo key; its tvQid 200301 is the id the state events
        // must report.
        bundle.putSerializable("albumInfo", album);
        IGalaVideoPlayer player = sdk.getGalaVideoPlayerBuilder(SourceType.VOD)
                .withContext(activity)
                .withViewGroup(container)
                .withBundle(bundle)
                .setPlayerStateChangedListener(new OnPlayerStateChangedListener() {
                    @Override
                    public void onVideoStarted(IVideo video) {
                        events.add("started:" + video.getTvId());
                    }

                    @Override
                    public void onVideoCompleted(IVideo video) {
                        events.add("completed:" + video.getTvId());
                    }
                })
                .build();
        assertNotNull(player);
        // Events record video.getTvId(), so "started:200301" means the episode named by the
        // album's tvQid began.
        waitFor(() -> events.contains("started:200301"));
        assertTrue(player.isPlaying());
        // Advances the main looper's clock by 661 seconds in one step, running every task due
        // within that span, before waiting for the completion event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(661));
        waitFor(() -> events.contains("completed:200301"));
        // Release is checked through isReleased right after, with no looper idle between them.
        player.release();
        assertTrue(player.isReleased());
    }

    /**
     * The simple player that a sports or mall card builds plays a video given by its id on the
     * engine's stand-in (no ads: the ad stand-in serves none); a pause holds the position and a start
     * goes on from there.
     */
    @Test
    public void simplePlayerPlaysAMallVideoAndPauses() {
        // Each test initializes the SDK itself and waits again, so neither test depends on the
        // other having run first.
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        final boolean[] ready = {false};
        sdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true, false);
        waitFor(() -> ready[0] && sdk.isInitialized());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        ISimplePlayer player = sdk.getSimplePlayerBuilder(3).setViewGroup(container).build();
        // Builds a VOD video through the play util with tvId 200401 at start position 0, handed to
        // the player as its data source.
        IVideo video = PlayerInterfaceProvider.getPlayUtil().createVodBuilder().albumId("").tvId("200401")
                .startPosition(0).isVip(false).build();
        player.setDataSource(video);
        // prepareAsync and start are called back to back. The waitFor below covers whatever
        // finishes asynchronously.
        player.prepareAsync();
        player.start();
        waitFor(player::isPlaying);
        // Thirty seconds of looper time while playing. The check below expects at least 30_000, so
        // positions are in milliseconds and follow the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        player.pause();
        waitFor(player::isPaused);
        long paused = player.getCurrentPosition();
        assertTrue("paused at " + paused, paused >= 30_000);
        // Ten more seconds pass while paused. The position must equal the paused value exactly,
        // not merely stay close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(paused, player.getCurrentPosition());
        // Resuming from the held position must reach isPlaying again before release.
        player.start();
        waitFor(player::isPlaying);
        player.release();
    }

    /**
     * Polls the condition with a ten-second wall-clock deadline, idling the main looper and
     * sleeping 5 ms per pass. On interrupt it restores the flag and returns without asserting.
     * Otherwise a still-false condition fails with "condition not met in time".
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
