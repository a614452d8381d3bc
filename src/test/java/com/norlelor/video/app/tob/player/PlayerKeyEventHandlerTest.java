package com.norlelor.video.app.tob.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import host.Waits;
import stubs.server.ContentServer;

/**
 * The player page's player, playing on the engine stand-in, is the current player of the ToB
 * hook; its status follows it; remote media keys drive it (play/pause, and a burst of seek presses
 * ends in one seek) and so does audio focus; leaving the page lets it go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerKeyEventHandlerTest {

    @Test
    public void mediaKeysDriveTheCurrentPlayer() {
        ContentServer.start();
        // media keys on, as the param debug screen sets the switch
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", "support_media_key");
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        ActivityController<PlayerActivity> page = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayerActivity activity = page.get();

        PlayerManager manager = PlayerManager.getInstance();
        Waits.until(10000, () -> manager.getPlayer() != null && manager.getPlayer().isPlaying());
        IGalaVideoPlayer player = manager.getPlayer();

        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
        assertTrue(player.isPaused());
        assertEquals(ToBPlayerStatus.PAUSE, manager.getPlayerStatus());
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
        assertTrue(player.isPlaying());
        assertEquals(ToBPlayerStatus.PLAYING, manager.getPlayerStatus());

        // 20 s into this 43-minute episode a press (+10 s) and an auto-repeat (+27 s) from where
        // it plays end 37 s on, 800 ms after the last; a later rewind (-10 s) also counts from
        // where it plays, not from the last seek
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        int before = player.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, 0);
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, 1);
        Waits.until(3000, () -> player.getCurrentPosition() >= before + 37000);
        int after = player.getCurrentPosition();
        assertTrue("seek from " + before + " to " + after, after >= before + 37000 && after < before + 37000 + 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int playing = player.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_MEDIA_REWIND, 0);
        Waits.until(3000, () -> player.getCurrentPosition() < playing);
        int back = player.getCurrentPosition();
        assertTrue("rewind from " + playing + " to " + back, back >= playing - 10000 && back < playing - 10000 + 2000);

        // audio focus, requested when the player attached: a transient loss pauses, the gain resumes
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(player.isPaused());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());

        page.pause().stop().destroy();
        Waits.until(1000, () -> false);
        assertNull(manager.getPlayer());
    }

    /**
     * Once the video plays (the engine reports rendering, then the start) the hook's status is
     * PLAYING, so the first focus loss pauses it.
     */
    @Test
    public void statusIsPlayingOnceTheVideoPlaysAndAFocusLossPausesIt() {
        open();
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        Waits.until(1000, () -> PlayerManager.getInstance().getPlayerStatus() == ToBPlayerStatus.PLAYING);
        assertEquals(ToBPlayerStatus.PLAYING, PlayerManager.getInstance().getPlayerStatus());
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(player.isPaused());
    }

    /** River Town's first episode playing on the player page, as the player page provider opens it. */
    static PlayerActivity open() {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        return activity;
    }

    static void key(PlayerActivity activity, int code, int repeat) {
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, repeat));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, repeat));
        Waits.until(300, () -> false);
    }
}
