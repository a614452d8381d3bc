/*
 * Runs whole playback sessions against the content server on the shadowed engine. setUp
 * initializes PlayerSdk before every test and fails unless it reports initialized. newPlayer
 * creates a player whose state, stream, rendering and seek listeners append tags to the shared
 * events list, and each test prepares and starts a media and checks those tags and the player
 * state. Player time moves only as the main looper is driven: waitFor polls a condition while
 * idling, and idle advances the looper clock by a set duration. The shared error slot is filled
 * both by a failed initialization and by the player's onError.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.engine.Engine;
import stubs.engine.ShadowAccountManagerImpl;
import stubs.engine.ShadowBitStreamCapability;
import stubs.engine.ShadowSdkMediaPlayer;
import stubs.engine.ShadowUniPlayerSdk;
import stubs.server.ContentServer;

/**
 * A player made by PlayerSdk plays a video of the server stand-in on the engine stand-in,
 * and a video the server marks broken ends in an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {ShadowUniPlayerSdk.class, ShadowSdkMediaPlayer.class, ShadowAccountManagerImpl.class,
        ShadowBitStreamCapability.class, stubs.engine.ShadowPlayerCapabilityManager.class},
        instrumentedPackages = {"com.norlelor.sdk.player", "com.norlelor.video.player", "com.norlelor.data"})
public class PlayerSdkPlaybackTest {
    // Synchronized so appends from callbacks and reads in the test do not race if they happen on
    // different threads.
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    // Holds the last error from initialization or from playback; the anonymous listeners store
    // into it.
    private final AtomicReference<ISdkError> error = new AtomicReference<>();

    @Before
    public void setUp() {
        ContentServer.start();
        Engine.reset();
        final boolean[] done = {false};
        PlayerSdk.getInstance().initialize(RuntimeEnvironment.getApplication(), Parameter.createInstance(),
                new PlayerSdk.OnInitializedListener() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(ISdkError e) {
                        error.set(e);
                        done[0] = true;
                    }
                });
        // waitFor fails the test if neither callback arrives within 10 s. The next assertion puts
        // the stored error in its message, so a failed start names its cause.
        waitFor(() -> done[0]);
        assertTrue("engine started: " + error.get(), PlayerSdk.getInstance().isInitialized());
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        // newPlayer makes this the SDK's current player until it is released.
        IMediaPlayer player = newPlayer();
        assertEquals(player, PlayerSdk.getInstance().getCurrentPlayer());
        player.setDataSource(TestMedia.of("200101", "", 0, false));
        player.prepareAsync();
        player.start();
        waitFor(() -> events.contains("started"));
        // The first five tags fix the order: preparing, a video stream list of three, prepared,
        // first frame rendered, started. Only this prefix is compared because later tags follow.
        assertEquals(java.util.Arrays.asList("preparing", "streams:3", "prepared", "rendering", "started"), events.subList(0, 5));
        // 2 580 000 ms is 43 minutes.
        assertEquals(2580_000L, player.getDuration());
        assertNotNull(PlayerSdk.getInstance().getCurrentEventId());

        // Ten seconds of looper time move the position by exactly 10 000 ms, so position follows
        // the looper clock.
        idle(Duration.ofSeconds(10));
        assertEquals(10_000L, player.getCurrentPosition());
        assertTrue(player.isPlaying());

        player.pause();
        // While paused, 30 s of looper time pass and the position stays at 10 000.
        idle(Duration.ofSeconds(30));
        assertTrue(events.contains("paused"));
        assertTrue(player.isPaused());
        assertEquals(10_000L, player.getCurrentPosition());

        // 2 570 000 leaves 10 s before the 2 580 000 end. The seek and resumed tags are checked
        // without idling, so those listeners must fire inside seekTo and resume.
        player.seekTo(2_570_000L);
        assertTrue(events.contains("seek:2570000"));
        player.resume();
        assertTrue(events.contains("resumed"));
        // 11 s covers the remaining 10 s with a margin, so completion fires and the position rests
        // at the duration.
        idle(Duration.ofSeconds(11));
        assertTrue(events.contains("completed"));
        assertFalse(player.isPlaying());
        assertEquals(2_580_000L, player.getCurrentPosition());

        // Releasing clears the SDK's current player.
        player.release();
        assertEquals(null, PlayerSdk.getInstance().getCurrentPlayer());
    }

    @Test
    public void brokenVideoEndsInError() {
        IMediaPlayer player = newPlayer();
        // The content server marks media 200103 broken, so playback ends in onError before any
        // prepared tag.
        player.setDataSource(TestMedia.of("200103", "", 0, false));
        player.prepareAsync();
        player.start();
        waitFor(() -> error.get() != null);
        // The error keeps the server's code and reports module 201.
        assertEquals("A00111", error.get().getServerCode());
        assertEquals(201, error.get().getModule());
        assertFalse(events.contains("prepared"));
        assertFalse(player.isPlaying());
        player.release();
    }

    /**
     * The engine's streams are grouped into the levels of the bit stream configuration, and a
     * level switch goes through the engine and comes back as a level change.
     */
    @Test
    public void groupsStreamsIntoLevelsAndSwitchesLevel() {
        IMediaPlayer player = newPlayer();
        final List<ILevelBitStream> levels = new ArrayList<>();
        final List<String> levelEvents = new ArrayList<>();
        player.setOnLevelBitStreamInfoListener(new IMediaPlayer.OnLevelBitStreamInfoListener() {
            @Override
            public void onLevelBitStreamListUpdated(IMediaPlayer p, IMedia media, List<ILevelBitStream> list) {
                // Cleared first so the list holds only the latest grouping if updates come more
                // than once.
                levels.clear();
                levels.addAll(list);
            }

            @Override
            public void onLevelAudioStreamListUpdated(IMediaPlayer p, IMedia media, List<IAudioStream> list) {
            }

            @Override
            public void onLevelBitStreamSelected(IMediaPlayer p, IMedia media, ILevelBitStream bitStream) {
                levelEvents.add("selected:" + bitStream.getFrontName());
            }

            @Override
            public void onLevelAudioStreamSelected(IMediaPlayer p, IMedia media, IAudioStream audioStream) {
            }

            @Override
            public void onViewSceneSelected(IMediaPlayer p, IMedia media, IViewScene viewScene, boolean mix) {
            }
        });
        player.setOnLevelBitStreamChangedListener(new IMediaPlayer.OnLevelBitStreamChangedListener() {
            @Override
            public void onLevelBitStreamChanging(IMediaPlayer p, IMedia media, ILevelBitStream from, ILevelBitStream to, int type) {
                levelEvents.add("changing:" + to.getFrontName());
            }

            @Override
            public void onLevelBitStreamChanged(IMediaPlayer p, IMedia media, ILevelBitStream bitStream, int type) {
                levelEvents.add("changed:" + bitStream.getFrontName());
            }
        });
        player.setDataSource(TestMedia.of("200301", "", 0, false));
        player.prepareAsync();
        player.start();
        waitFor(() -> events.contains("started"));

        List<String> names = new ArrayList<>();
        for (ILevelBitStream level : levels) {
            names.add(level.getLevel() + ":" + level.getFrontName() + ":" + level.getBid());
        }
        // Levels come highest first as level:name:bid, for example level 3 with bid 600 down to
        // level 1 with bid 300.
        assertEquals(java.util.Arrays.asList("3:蓝光:600", "2:超清:500", "1:高清:300"), names);
        // The first level event is the initial selection of level 1.
        assertEquals("selected:高清", levelEvents.get(0));

        // unSupportedType 0 means the switch to level 3 was accepted; 100 ms of looper time then
        // lets the engine report changing and then changed.
        ISwitchBitStreamInfo info = player.switchBitStream(3);
        assertEquals(0, info.unSupportedType());
        idle(Duration.ofMillis(100));
        assertEquals(java.util.Arrays.asList("selected:高清", "changing:蓝光", "changed:蓝光"), levelEvents);
        player.release();
    }

    // Every listener is set before any data source, so no early callback is missed; each appends a
    // short tag to events.
    private IMediaPlayer newPlayer() {
        IMediaPlayer player = PlayerSdk.getInstance().createMediaPlayer(null);
        player.setOnStateChangedListener(new IMediaPlayer.OnStateChangedListener() {
            @Override
            public void onPreparing(IMediaPlayer p, IMedia media) {
                events.add("preparing");
            }

            @Override
            public void onPrepared(IMediaPlayer p, IMedia media) {
                events.add("prepared");
            }

            @Override
            public void onStarted(IMediaPlayer p, IMedia media, boolean oldStreamLive) {
                events.add("started");
            }

            @Override
            public void onPaused(IMediaPlayer p, IMedia media) {
                events.add("paused");
            }

            @Override
            public void onResumed(IMediaPlayer p, IMedia media) {
                events.add("resumed");
            }

            @Override
            public void onSleeped(IMediaPlayer p, IMedia media) {
            }

            @Override
            public void onWakeuped(IMediaPlayer p, IMedia media) {
            }

            @Override
            public void onStopping(IMediaPlayer p, IMedia media) {
            }

            @Override
            public void onStopped(IMediaPlayer p, IMedia media) {
                events.add("stopped");
            }

            @Override
            public void onCompleted(IMediaPlayer p, IMedia media, IMedia next) {
                events.add("completed");
            }

            @Override
            public boolean onError(IMediaPlayer p, IMedia media, ISdkError e) {
                // Records a tag and the error, so brokenVideoEndsInError can wait on the error
                // slot.
                events.add("error");
                error.set(e);
                return true;
            }

            @Override
            public void onAdStarted(IMediaPlayer p, IMedia media, int adType) {
            }

            @Override
            public void onAdPaused(IMediaPlayer p, IMedia media) {
            }

            @Override
            public void onAdResumed(IMediaPlayer p, IMedia media) {
            }

            @Override
            public void onAdEnd(IMediaPlayer p, IMedia media, int adType) {
            }
        });
        player.setOnBitStreamInfoListener(new IMediaPlayer.OnBitStreamInfoListener() {
            @Override
            public void onVideoStreamListUpdated(IMediaPlayer p, IMedia media, List<VideoStream> list) {
                // Records the video stream count, which gives streams:3 for media 200101.
                events.add("streams:" + list.size());
            }

            @Override
            public void onAudioStreamListUpdated(IMediaPlayer p, IMedia media, List<AudioStream> list) {
            }

            @Override
            public void onBitStreamSelected(IMediaPlayer p, IMedia media, BitStream bitStream) {
            }
        });
        player.setOnVideoStartRenderingListener((p, media) -> events.add("rendering"));
        player.setOnSeekChangedListener((p, media, position) -> events.add("seek:" + position));
        return player;
    }

    private static void idle(Duration duration) {
        // idleFor advances the paused main looper's clock and runs everything scheduled up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls every 5 ms for up to 10 s of wall time, idling the main looper each round; on
        // timeout the final assertion fails with a fixed message.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the final assertion.
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
