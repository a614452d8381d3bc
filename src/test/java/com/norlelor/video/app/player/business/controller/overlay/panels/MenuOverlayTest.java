package com.norlelor.video.app.player.business.controller.overlay.panels;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.IPlayerSdk;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.widget.episode.EpisodeListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.server.ContentServer;

/**
 * P8: in a player built by the program's SDK module, playing the first episode of an album of the
 * content server's stand-in, the menu key opens the menu panel with the episode card, and picking
 * the second episode there switches the player to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOverlayTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        Engine.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
    }

    @Test
    public void menuKeyOpensEpisodeCardAndPickingAnEpisodeSwitchesTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        IGalaVideoPlayer player = play(activity, container, "2003", "200301");

        player.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        player.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        waitFor(() -> find(container, EpisodeListView.class) != null && find(container, EpisodeListView.class).getItemView(1) != null);
        EpisodeListView<?> episodes = find(container, EpisodeListView.class);
        assertTrue(episodes.isShown());
        assertTrue(episodes.getItemView(0).isSelected());

        episodes.getItemView(1).performClick();
        waitFor(() -> events.contains("started:200302"));
        player.release();
    }

    private IGalaVideoPlayer play(Activity activity, ViewGroup container, String albumId, String tvId) {
        IPlayerSdk sdk = PlayerInterfaceProvider.getPlayerSdk();
        final boolean[] ready = {false};
        sdk.initialize(RuntimeEnvironment.getApplication(), () -> ready[0] = true, false);
        waitFor(() -> ready[0] && sdk.isInitialized());
        Album album = new Album();
        album.qpId = albumId;
        album.tvQid = tvId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("albumInfo", album);
        IGalaVideoPlayer player = sdk.getGalaVideoPlayerBuilder(SourceType.VOD)
                .withContext(activity)
                .withViewGroup(container)
                .withBundle(bundle)
                .setPlayerStateChangedListener(new OnPlayerStateChangedListener() {
                    @Override
                    public void onVideoStarted(IVideo video) {
                        events.add("started:" + video.getTvId());
                    }
                })
                .build();
        assertNotNull(player);
        waitFor(() -> events.contains("started:" + tvId));
        return player;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        host.Waits.until(10_000, condition);
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
