/*
 * Drives PlayerHelper through its whole life: listeners are set, the SDK is initialised, an
 * episode plays in an Activity's frame, and then the player is released. Events from both listener
 * kinds land in one shared list as short strings. waitFor pumps the main looper until an expected
 * string shows up. The ContentServer is started once for the class, while Engine is reset before
 * every test method.
 */
package com.norlelor.video.app.epg.home.component.sports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.engine.Engine;
import stubs.server.ContentServer;

/**
 * Sports player: PlayerHelper waits for the player SDK (PlayerInterfaceProvider), builds a simple
 * player in the card's frame and plays an episode of the content server's stand-in on the engine's
 * stand-in; its events reach the listeners on the main thread, and releasing it empties the frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerHelperTest {
    /**
     * A concurrent list lets listener callbacks add entries while waitFor keeps reading the list
     * in its loop.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        // Engine.reset() runs before each test method, while the server started in servers() stays
        // up for the whole class.
        Engine.reset();
    }

    @Test
    public void playsAnEpisodeThroughTheSimplePlayer() {
        PlayerHelper helper = new PlayerHelper();
        helper.setPlayerEventListener(new EventsAdapter());
        helper.setPlayerStateListener(new PlayerHelper.PlayerStateListener() {
            public void onFirstLoading() {
                events.add("loading");
            }

            public void onPlaying() {
                events.add("playing");
            }

            public void onEnd() {
                events.add("end");
            }

            public void onError(String errorCode) {
                events.add("error:" + errorCode);
            }

            public void onBufferingStart() {
            }

            public void onBufferingEnd() {
            }
        });
        // no video before the SDK is ready
        assertEquals(null, helper.createVideo("200301", false, true));
        helper.reinitPlayer(RuntimeEnvironment.getApplication());
        // "initSuccess" is recorded by EventsAdapter.onPlayInitSuccess, so this waits for the SDK
        // init started by reinitPlayer.
        waitFor(() -> events.contains("initSuccess"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // The same id "200301" is checked further down as the helper's dataModel.qpid.
        IVideo video = helper.createVideo("200301", false, true);
        helper.createPlayer(frame, video);
        assertTrue(helper.hasSetup);
        // Playback events arrive after startPlayNoAd returns, so "loading" and "render" are only
        // checked once "playing" has been seen.
        assertTrue(helper.startPlayNoAd(video));
        waitFor(() -> events.contains("playing"));
        assertTrue(events.contains("loading"));
        assertTrue(events.contains("render"));
        assertTrue(helper.isPlaying());
        assertEquals("200301", helper.dataModel.qpid);
        // Creating the player adds views to the frame, and releasePlayer is expected to take them
        // all out again.
        assertTrue(frame.getChildCount() > 0);

        helper.releasePlayer();
        assertFalse(helper.isPlaying());
        assertEquals(0, frame.getChildCount());
    }

    /**
     * Of all the callbacks, only render start and init success are recorded; the rest are empty
     * because the test does not check them.
     */
    private class EventsAdapter implements PlayerHelper.PlayerEventListener {
        public void onADStart() {
        }

        public void onRenderStart() {
            events.add("render");
        }

        public void onFirstLoadingStart() {
        }

        public void onBitstreamChangeStart(ILevelBitStream oldStream) {
        }

        public void onBitstreamChangeDone(ILevelBitStream newStream) {
        }

        public void onADEnd() {
        }

        public void onGetBitList(List<ILevelBitStream> list) {
        }

        public void onBitSelected(ILevelBitStream bitStream) {
        }

        public void onPlayInitSuccess() {
            events.add("initSuccess");
        }

        public void onSeekPreViewUrl(String url) {
        }

        public void onSKStart(long time) {
        }

        public void onSKEnd() {
        }

        public void isCanSee(boolean can) {
        }

        public void onADToast() {
        }

        public void onADClick() {
        }

        public void onFirstStartedZP() {
        }

        public void onVideoEnd() {
        }
    }

    /**
     * Polls for up to 10 s. Each pass runs the main looper's pending messages, so posted callbacks
     * can fire, and then sleeps 5 ms. For example, a condition that turns true on the third pass
     * returns after about 15 ms. An interrupt restores the flag and returns without asserting;
     * otherwise a condition still false at the deadline fails with a message.
     */
    private static void waitFor(BooleanSupplier condition) {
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
