package com.norlelor.video.pugc.video;

import host.Waits;

import android.app.Activity;
import android.widget.FrameLayout;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.app.pugc.api.PugcView;
import com.norlelor.video.app.pugc.api.internal.PugcManager;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.pugc.PugcManagerImpl;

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
 * W1: the PUGC module ("PUGCManager") builds the PUGC video page a home tab hosts; the page loads
 * the server's short-video feed into its player list and its video list, and reports the load to
 * its host.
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
    public void moduleBuildsThePageThatListsTheFeed() {
        Waits.until(10000, () -> false);
        org.robolectric.shadows.ShadowLog.stream = System.out;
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
        root.addView(page.getView());
        page.onPageIn();
        page.loadData();

        BlocksView videoList = root.findViewById(R.id.a_pugc_video_list);
        Waits.until(10000, () -> videoList.getAdapter() != null && videoList.getAdapter().getCount() > 0);
        assertEquals("[loaded]", events.toString());
        BlocksView playerList = root.findViewById(R.id.a_pugc_player_list);
        System.out.println("players " + playerList.getAdapter().getCount() + " videos " + videoList.getAdapter().getCount());
        System.out.println("sdk init before " + com.norlelor.video.app.player.api.PlayerInterfaceProvider.getPlayerSdk().isInitialized());
        FrameLayout playerLayout = new FrameLayout(activity);
        root.addView(playerLayout, new FrameLayout.LayoutParams(800, 450));
        page.startPlayer(playerLayout);
        Waits.until(15000, () -> playerLayout.getChildCount() > 0
                && playerList.getViewByPosition(0).findViewById(R.id.cover_container).getVisibility() != android.view.View.VISIBLE);
        System.out.println("sdk init after " + com.norlelor.video.app.player.api.PlayerInterfaceProvider.getPlayerSdk().isInitialized());
        System.out.println("player children " + playerLayout.getChildCount() + " cover " + playerList.getViewByPosition(0).findViewById(R.id.cover_container).getVisibility());
        System.out.println("title " + ((android.widget.TextView) playerList.getViewByPosition(0).findViewById(R.id.a_pugc_videotv_title)).getText());
    }
}
