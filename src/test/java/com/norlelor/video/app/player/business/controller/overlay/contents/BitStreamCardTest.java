/*
 * Drives a player activity under Robolectric with remote-control keys to check the menu's bit
 * stream row. Choosing a neighbouring stream must change the player's definition while playback
 * goes on, and the row's items must sit left to right on one line. Both tests start playback
 * through playing(), which needs the content server started once for the class. They send keys
 * through key(), which pairs each key down with its key up and then pauses.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.gitvvideo.letv.R;
import com.norlelor.video.component.widget.HorizontalGridView;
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
import stubs.server.ContentServer;

/**
 * The menu key opens the menu at the bit stream card, the playing stream focused; left and OK
 * pick another stream, which the bit stream helper switches to on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class BitStreamCardTest {
    /**
     * Runs once before any test, so every playing() call finds the content server up.
     */
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void pickingAnotherStreamInTheMenuSwitchesThePlayer() {
        PlayerActivity activity = playing();
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        int before = player.getDefinition();

        key(activity, KeyEvent.KEYCODE_MENU);
        HorizontalGridView grid = activity.findViewById(R.id.bitstream_gridview);
        assertTrue(grid.isShown());
        assertTrue(grid.hasFocus());
        // The menu opens with focus on the playing stream's item, and the row also marks that item
        // selected.
        View playing = grid.getFocusedChild();
        assertTrue(playing.isSelected());
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(grid.isShown());
        // After LEFT the row must still be showing with focus moved off the playing item, so OK
        // below picks a different stream.
        assertNotEquals(playing, grid.getFocusedChild());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The switch reaches the player only after the key, so this waits up to 3 s for the
        // definition to move off its old value.
        Waits.until(3000, () -> player.getDefinition() != before);

        assertNotEquals(before, player.getDefinition());
        assertTrue(player.isPlaying());
    }

    /** The menu's streams lie side by side in one row, none over another. */
    @Test
    public void streamsLieInOneRowWithoutOverlapping() {
        PlayerActivity activity = playing();
        key(activity, KeyEvent.KEYCODE_MENU);
        HorizontalGridView grid = activity.findViewById(R.id.bitstream_gridview);
        // At least two streams are needed, or the loop below checks nothing.
        assertTrue(grid.getCount() > 1);
        for (int i = 1; i < grid.getCount(); i++) {
            View item = grid.getViewByPosition(i);
            assertEquals(grid.getViewByPosition(0).getTop(), item.getTop());
            // Each item's left edge may touch the previous item's right edge but never cross it; a
            // right edge at 200 allows a left edge of 200 or more.
            assertTrue(item.getLeft() >= grid.getViewByPosition(i - 1).getRight());
        }
    }

    private static PlayerActivity playing() {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        // Starting the page only asks the application to start the player activity; the intent it
        // sent is picked up below.
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views exist once it
        // returns.
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Waits up to 10 s for a player to exist and report playing; both tests read it through
        // the player manager afterwards.
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        return activity;
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // The condition never holds, so this is a plain pause after each key before the test reads
        // the views.
        Waits.until(300, () -> false);
    }
}
