package com.norlelor.video.app.player.business.controller.overlay.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.home.data.hdata.task.TimedDataTask;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.player.widget.episode.EpisodeListView;

import org.junit.After;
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
 * On the playing player page, the menu key opens the menu panel with the album's episodes,
 * and picking episode 2 switches the player to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuOverlayTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void menuKeyOpensTheEpisodesAndPickingEpisode2SwitchesToIt() {
        PlayerActivity activity = playing("200101");
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        // the album's episodes load after the first start
        Waits.until(2000, () -> false);

        key(activity, KeyEvent.KEYCODE_MENU);
        EpisodeListView<?> list = find(activity.getWindow().getDecorView(), EpisodeListView.class);
        assertNotNull(list);
        assertTrue(list.isShown());
        assertTrue(list.getItemView(0).isSelected());
        list.getItemView(1).performClick();
        Waits.until(5000, () -> "200102".equals(player.getVideo().getTvId()) && player.isPlaying());

        assertEquals("200102", player.getVideo().getTvId());
        assertTrue(player.isPlaying());
    }

    /** In the menu, DOWN from the quality (bit stream) row moves the focus to the row below it. */
    @Test
    public void downFromTheQualityRowReachesTheNextRow() {
        PlayerActivity activity = playing("200101");
        key(activity, KeyEvent.KEYCODE_MENU);
        View grid = activity.findViewById(R.id.bitstream_gridview);
        View row = grid;
        while (!(row.getParent() instanceof LinearLayout) || ((LinearLayout) row.getParent()).getOrientation() != LinearLayout.VERTICAL) {
            row = (View) row.getParent();
        }
        ViewGroup rows = (ViewGroup) row.getParent();
        // the next card's row (a card's title above it is a plain text view)
        int index = rows.indexOfChild(row) + 1;
        while (index < rows.getChildCount() && !(rows.getChildAt(index) instanceof ViewGroup)) {
            index++;
        }
        View next = rows.getChildAt(index);
        assertNotNull(next);
        grid.requestFocus();
        assertTrue(grid.hasFocus());

        // DOWN goes through the row's own lines first, then leaves it
        for (int i = 0; i < 5 && grid.hasFocus(); i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertFalse(grid.hasFocus());
        assertTrue(next.hasFocus());
    }

    /**
     * The home's daily player-menus job (task_player_menus) hands the server's menu
     * configuration to the player, so the menu's function items show its Favourite item.
     */
    @Test
    public void theHomesPlayerMenusJobBringsTheFavouriteItem() {
        new TimedDataTask().doWork();
        PlayerActivity activity = playing("200101");

        key(activity, KeyEvent.KEYCODE_MENU);
        TextView favourite = find(activity.getWindow().getDecorView(), TextView.class, "Favourite");
        assertNotNull(favourite);
        assertTrue(favourite.isShown());
    }

    @After
    public void noMenuSettings() {
        // the menu's settings are kept by the player for the process: later tests start without them
        PlayerInterfaceProvider.getCommonSettingSortConsumer().accept(null);
    }

    private static PlayerActivity playing(String tvQid) {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = tvQid;
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
        return activity;
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Waits.until(300, () -> false);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of that type (a text view: with that text, when one is given), or null. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
