package com.norlelor.video.pugc.video;

import host.Waits;

import android.app.Activity;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.app.pugc.api.PugcView;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.pugc.api.internal.PugcManager;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.pugc.PugcManagerImpl;
import com.norlelor.video.pugc.video.list.player.PUGCPlayerItemView;
import com.norlelor.video.pugc.video.list.player.PUGCPlayerListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PUGC module ("PUGCManager", MMPugc) builds the PUGC video page a home tab hosts (as
 * PUGCTabPage asks for it); the page loads the server's short-video feed into its player list and
 * the video list beside it, and tells its host the load finished. Started by its host, the page
 * plays its first video in a small window through the program's own player (on the engine
 * stand-in); the full-screen button takes that play to full screen and the host hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PugcVideoPageTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void moduleBuildsThePageThatListsAndPlaysTheFeed() {
        Waits.until(10000, () -> false);
        PugcManager manager = PugcManagerProvider.getPugcManager();
        assertTrue(manager instanceof PugcManagerImpl);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PugcView.Params params = new PugcView.Params();
        params.supportSmallWindow = true;
        params.pageType = "stmix_tab";
        params.entryType = "tab";
        params.fromTab = true;
        params.tabName = "tab_Shorts";
        params.pingbackPage = "pt_tab_Shorts";
        PugcView page = manager.createPugcView(params, activity);
        List<String> events = new ArrayList<>();
        page.setListener(new PugcView.Listener() {
            @Override
            public void onScreenModeChange(boolean isFullscreen) {
                events.add("fullscreen " + isFullscreen);
            }

            @Override
            public void onDataRequestFinish() {
                events.add("loaded");
            }
        });
        // a home tab page sits below the top bar and the tab bar
        FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        pageParams.topMargin = 120;
        root.addView(page.getView(), pageParams);
        page.onPageIn();
        page.loadData();

        BlocksView videoList = root.findViewById(R.id.a_pugc_video_list);
        Waits.until(10000, () -> videoList.getAdapter() != null && videoList.getAdapter().getCount() > 0);
        assertEquals("[loaded]", events.toString());
        // the six videos of the server stand-in's uploaders; the player list ends with two
        // placeholders
        assertEquals(6, videoList.getAdapter().getCount());
        BlocksView playerList = root.findViewById(R.id.a_pugc_player_list);
        assertEquals(8, playerList.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE,
                playerList.getViewByPosition(0).findViewById(R.id.a_pugc_up_user_view).getVisibility());

        // the host starts the player (as PUGCTabPage does): the first video plays in a window
        FrameLayout playerLayout = new FrameLayout(activity);
        root.addView(playerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        page.startPlayer(playerLayout);
        Waits.until(15000, () -> PlayerManager.getInstance().getPlayer() != null
                && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        PUGCModel first = ((PUGCPlayerListAdapter) playerList.getAdapter()).getItem(0);
        assertEquals(first.getAlbum().tvQid, player.getVideo().getTvId());
        assertEquals(ScreenMode.WINDOWED, player.getScreenMode());

        // its full-screen button takes the play to full screen
        playerList.getViewByPosition(0).findViewById(R.id.a_pugc_fullscreen_btn).performClick();
        Waits.until(5000, () -> events.contains("fullscreen true"));
        assertEquals(ScreenMode.FULLSCREEN, player.getScreenMode());
        assertTrue(player.isPlaying());
        assertEquals("[loaded, fullscreen true]", events.toString());
    }

    @Test
    public void playerRowBindsAnItemWithoutAlbum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PUGCPlayerItemView row = new PUGCPlayerItemView(activity);
        PUGCModel noVideo = new PUGCModel();
        // as PUGCPlayerListAdapter binds a row
        row.setupDefaultCoverViewIfNeeded(null, noVideo);
        row.bindInfo(noVideo);
        assertEquals("", ((TextView) row.findViewById(R.id.a_pugc_videotv_title)).getText().toString());
    }

}
