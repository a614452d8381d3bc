package com.norlelor.video.app.player.extra.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.server.ContentServer;

/**
 * The debug player activity, opened by the player page provider's debug start with the extras
 * it gives the player page (the start brings the player SDK up first), builds its own full-screen
 * player and plays the episode on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DebugPlayerActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void playsTheEpisodeOfItsExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPageForDebug(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        // before any player page: the page opens once the player SDK is up (else it finishes at once)
        Waits.until(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugPlayerActivity.class.getName(), intent.getComponent().getClassName());
        DebugPlayerActivity activity = Robolectric.buildActivity(DebugPlayerActivity.class, intent).setup().get();

        Waits.until(10000, () -> player(activity) != null && player(activity).isPlaying());
        assertTrue(player(activity).isPlaying());
        assertEquals("200101", player(activity).getVideo().getTvId());
    }

    private static IGalaVideoPlayer player(DebugPlayerActivity activity) {
        try {
            Field f = DebugPlayerActivity.class.getDeclaredField("galaPlayer");
            f.setAccessible(true);
            return (IGalaVideoPlayer) f.get(activity);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
