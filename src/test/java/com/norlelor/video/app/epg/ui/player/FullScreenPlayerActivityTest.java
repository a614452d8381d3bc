/*
 * Two tests drive FullScreenPlayerActivity through ActivityController. The first sets an Album in
 * the "albumInfo" extra and waits for the singleton PlayerManager to hold a playing player. It
 * checks that player's video and screen mode, then finishes and pauses the page and checks the
 * player is released. The second creates the page from a bare intent and reads its finishing flag
 * straight after onCreate.
 */
package com.norlelor.video.app.epg.ui.player;

import android.content.Intent;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The full-screen player page plays what its intent extras name, through the program's own
 * player on the engine stand-in, and closes when it is left; started without any extras there is
 * nothing to play and the page closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FullScreenPlayerActivityTest {
    @BeforeClass
    public static void servers() {
        // Started once per class, so it is up before any page in the class is built.
        ContentServer.start();
    }

    @Test
    public void pagePlaysTheEpisodeItsExtrasName() {
        Album album = new Album();
        album.qpId = "2001";
        // The tvQid, not the qpId, is what the later check compares with the player's video tvId.
        album.tvQid = "200102";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayerActivity.class);
        intent.putExtra("albumInfo", album);
        intent.putExtra("from", "test");
        // setup() runs create, start, resume and visible, so the page is on screen when its
        // finishing flag is read.
        ActivityController<FullScreenPlayerActivity> controller = Robolectric.buildActivity(FullScreenPlayerActivity.class, intent).setup();
        FullScreenPlayerActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        // The player exists and plays only after the page starts it, so both are polled; the null
        // check comes first so isPlaying is never called on a missing player.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        assertEquals("200102", player.getVideo().getTvId());
        assertEquals(ScreenMode.FULLSCREEN, player.getScreenMode());

        // finish() only marks the page as finishing; the release is asserted after the pause step
        // has run onPause on that finishing page.
        activity.finish();
        controller.pause();
        assertTrue(player.isReleased());
    }

    @Test
    public void pageWithoutExtrasCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenPlayerActivity.class);
        // Only create() is run, so the finishing flag is read with no start or resume.
        FullScreenPlayerActivity activity = Robolectric.buildActivity(FullScreenPlayerActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
