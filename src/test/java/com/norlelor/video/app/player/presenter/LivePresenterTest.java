package com.norlelor.video.app.player.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.lang.reflect.Field;

import host.Waits;
import stubs.server.ContentServer;

/**
 * P3/P18: the player page provider's live start opens the player page for a live programme
 * (programme 2008 of the content stand-in), which plays through LivePresenter on the engine
 * stand-in. The engine stand-in has no time shift, so the right key on the live channel shows the
 * title (the live tip) and does not seek.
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
    public void livePlayerPagePlaysThroughLivePresenter() throws Exception {
        openLivePage();
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        Field field = player.getClass().getDeclaredField("presenter");
        field.setAccessible(true);
        assertTrue(field.get(player) instanceof LivePresenter);
    }

    @Test
    public void withoutTimeShiftRightShowsTheLiveTipAndDoesNotSeek() {
        PlayerActivity activity = openLivePage();
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertFalse(find(activity.getWindow().getDecorView(), "Bay Live"));
        int before = player.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(find(activity.getWindow().getDecorView(), "Bay Live"));
        assertTrue("position " + before + " to " + player.getCurrentPosition(), player.getCurrentPosition() < before + 9000);
        assertTrue(player.isPlaying());
    }

    private static PlayerActivity openLivePage() {
        Application app = RuntimeEnvironment.getApplication();
        IGalaVideoPlayer old = PlayerManager.getInstance().getPlayer();
        Album album = new Album();
        album.qpId = "2008";
        album.tvQid = "200801";
        album.isLive = 1;
        album.live_channelId = "2008";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startLivePlayerPage(app, new LivePlayParamBuilder().setLiveAlbum(album).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer() != old && PlayerManager.getInstance().getPlayer().isPlaying());
        return activity;
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Waits.until(300, () -> false);
    }

    private static boolean find(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
