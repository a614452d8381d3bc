/*
 * Opens the player page through the play util's page provider for album 2001, episode 200101, at
 * play order 1, and builds PlayerActivity from the started intent. The test waits until
 * PlayerManager's player plays, then polls Engine.nextVideoTvId until it reports 200102. The final
 * checks show the next episode was handed to the engine while the current video stays 200101 and
 * keeps playing. Paused looper mode and landscape 1280x720 qualifiers apply.
 */
package com.norlelor.video.app.player.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.engine.Engine;
import stubs.server.ContentServer;

/**
 * While the first episode plays on the player page, the player's service preloads the next
 * episode of the playlist into the engine (the engine stand-in), which goes on to it at completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class NextEpisodePreloadTest {
    @BeforeClass
    public static void servers() {
        // Started once for the class, before the page requests its content.
        ContentServer.start();
    }

    @Test
    public void nextEpisodeIsPreloadedIntoTheEngineWhileTheFirstPlays() {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        // Takes the intent the provider started, so the activity gets exactly the extras the
        // provider built.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup moves the activity through create, start and resume.
        Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Both the non-null player and isPlaying are checked in one condition, within ten seconds.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        // A separate five-second budget for the preload, counted from when playback started.
        Waits.until(5000, () -> "200102".equals(Engine.nextVideoTvId()));

        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertEquals("200102", Engine.nextVideoTvId());
        assertEquals("200101", player.getVideo().getTvId());
        assertTrue(player.isPlaying());
    }
}
