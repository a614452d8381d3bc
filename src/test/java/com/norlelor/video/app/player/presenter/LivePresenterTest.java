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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

import host.Waits;
import stubs.server.ContentServer;

/**
 * The player page provider's live start opens the player page for a live programme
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

    /**
     * A live programme whose data starts an hour from now has its live data checked on loading
     * (CheckLiveDataJob) and plays as the live trailer, with the count-down to its start over it.
     */
    @Test
    public void notYetStartedProgrammeShowsTheCountDown() {
        long now = System.currentTimeMillis();
        PlayerActivity activity = openLivePage(now + 3_600_000L, now + 7_200_000L);
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        assertTrue(findStart(activity.getWindow().getDecorView(), "距直播开始 00:59:"));
    }

    /**
     * Handed a programme of the live channel without its times (as a web page hands it), the
     * player has them from the programme's data (the server stand-in's EPG answer): on the air an
     * hour, its position and duration are an hour; one that starts in two hours counts down; one
     * that ended two hours ago ends with the live-ended error.
     */
    @Test
    public void programmeTimesComeFromItsData() {
        openLivePage("200801", 0, 0);
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue("position " + player.getCurrentPosition(), Math.abs(player.getCurrentPosition() - 3_600_000) < 60_000);
        assertTrue("duration " + player.getDuration(), Math.abs(player.getDuration() - 3_600_000) < 60_000);

        opened.pause().stop().destroy();
        PlayerActivity soon = openLivePage("200802", 0, 0);
        Waits.until(5000, () -> findStart(soon.getWindow().getDecorView(), "距直播开始 01:59:"));
        assertTrue(findStart(soon.getWindow().getDecorView(), "距直播开始 01:59:"));

        opened.pause().stop().destroy();
        PlayerActivity ended = openLivePage("200803", 0, 0);
        Waits.until(5000, () -> findStart(ended.getWindow().getDecorView(), "Playback failed (error live_completed)"));
        assertTrue(findStart(ended.getWindow().getDecorView(), "Playback failed (error live_completed)"));
    }

    /** Opens the live page on programme 2008, which started an hour ago and ends in an hour. */
    private static PlayerActivity openLivePage() {
        long now = System.currentTimeMillis();
        return openLivePage(now - 3_600_000L, now + 3_600_000L);
    }

    /** The last live page opened, which a test takes through its lifecycle as the system does. */
    private static ActivityController<PlayerActivity> opened;

    /** Opens the live page on programme 2008, with the given live start and end (ms). */
    private static PlayerActivity openLivePage(long liveStart, long liveEnd) {
        return openLivePage("200801", liveStart, liveEnd);
    }

    /** Opens the live page on a programme of channel 2008, with the given live start and end (ms; 0: none given). */
    private static PlayerActivity openLivePage(String programme, long liveStart, long liveEnd) {
        Application app = RuntimeEnvironment.getApplication();
        IGalaVideoPlayer old = PlayerManager.getInstance().getPlayer();
        Album album = new Album();
        album.qpId = "2008";
        album.tvQid = programme;
        album.isLive = 1;
        album.live_channelId = "2008";
        if (liveStart > 0) {
            album.sliveTime = String.valueOf(liveStart);
            album.eliveTime = String.valueOf(liveEnd);
        }
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startLivePlayerPage(app, new LivePlayParamBuilder().setLiveAlbum(album).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(PlayerActivity.class, intent);
        PlayerActivity activity = opened.setup().get();
        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer() != old && PlayerManager.getInstance().getPlayer().isPlaying());
        return activity;
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Waits.until(300, () -> false);
    }

    private static boolean findStart(View view, String prefix) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findStart(group.getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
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
