package com.norlelor.video.app.player.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.LivePlayParamBuilder;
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
 * P3/P18: the player page provider's live start opens the player page for a live programme, which
 * plays through LivePresenter on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LivePresenterTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void livePlayerPagePlaysThroughLivePresenter() {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "9001";
        album.tvQid = "900101";
        album.isLive = 1;
        album.live_channelId = "9001";
        album.name = "Harbour Live";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startLivePlayerPage(app, new LivePlayParamBuilder().setLiveAlbum(album).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
    }
}
