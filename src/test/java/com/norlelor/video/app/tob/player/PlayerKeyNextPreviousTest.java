/*
 * Sends the media next and previous keys to the open player and checks that the playing episode
 * follows them. It reuses the helpers of PlayerKeyEventHandlerTest to open the activity and
 * deliver keys, and it reads the player from PlayerManager. Each step waits up to 5000 ms with
 * Waits.until because loading and switching happen asynchronously. The next key is sent only after
 * the engine reports 200102 as the preloaded next video.
 */
package com.norlelor.video.app.tob.player;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.engine.Engine;

/**
 * The next and previous media keys move the playing player to the album's next episode and
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerKeyNextPreviousTest {
    @Test
    public void nextAndPreviousKeysSwitchTheEpisode() {
        PlayerActivity activity = PlayerKeyEventHandlerTest.open();
        // The player is fetched after the activity is opened, so it is the player that activity is
        // driving.
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        // the playlist has loaded once the next episode is preloaded
        Waits.until(5000, () -> "200102".equals(Engine.nextVideoTvId()));
        PlayerKeyEventHandlerTest.key(activity, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        // The wait needs both the new tv id and isPlaying, so the assertion below runs only after
        // the switch has settled into playback.
        Waits.until(5000, () -> "200102".equals(player.getVideo().getTvId()) && player.isPlaying());
        assertEquals("200102", player.getVideo().getTvId());
        // Previous from 200102 is expected to return to 200101.
        PlayerKeyEventHandlerTest.key(activity, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
        Waits.until(5000, () -> "200101".equals(player.getVideo().getTvId()) && player.isPlaying());
        assertEquals("200101", player.getVideo().getTvId());
    }
}
