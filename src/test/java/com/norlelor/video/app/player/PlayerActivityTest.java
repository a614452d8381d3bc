package com.norlelor.video.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.app.danmaku.api.IDanmakuManager;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.business.airecognize.AIRecognizeGenerator;
import com.norlelor.video.app.player.business.collect.CollectDataModel;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginStateNotifier;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.player.feature.airecognize.api.AIRecognizeController;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.engine.Engine;
import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * After the program's start, the player page provider opens the player page for an
 * episode, which plays on the engine stand-in (the ToB player hook holds the player). Right opens
 * the title and seek bar; each right while the seek bar shows reaches the seek bar panel and
 * seeks forward, the bar staying; OK pauses with the bar kept; back resumes, and back again leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void playerPagePlaysAndItsSeekBarTakesTheKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        Waits.until(10000, () -> PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying());
        IGalaVideoPlayer player = PlayerManager.getInstance().getPlayer();
        assertNotNull(player);
        assertTrue(player.isPlaying());
        assertFalse(shown(activity, "River Town 1"));

        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shown(activity, "River Town 1"));
        int before = player.getCurrentPosition();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // the bar stays after a seek, so the next right seeks again
        assertTrue(shown(activity, "River Town 1"));
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Waits.until(1000, () -> false);
        assertTrue("seek forward from " + before + " to " + player.getCurrentPosition(), player.getCurrentPosition() >= before + 19000);

        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Waits.until(5000, () -> false);
        assertTrue(player.isPaused());
        assertTrue(shown(activity, "River Town 1"));

        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isPlaying());
        key(activity, KeyEvent.KEYCODE_BACK);
        Waits.until(1000, () -> false);
        assertTrue(activity.isFinishing());
    }

    /**
     * An unpaid user's episode of a VIP album plays its preview with the purchase prompt (the
     * billing stand-in answers unpaid); at the preview's end the player stops and tells what the
     * whole video takes.
     */
    @Test
    public void vipAlbumPlaysPreviewWithPurchasePromptUntilItsEnd() {
        PlayerActivity activity = open("2002", "200201");
        IGalaVideoPlayer player = player(activity);
        Waits.until(5000, () -> shown(activity, "Join VIP"));
        TextView prompt = activity.findViewById(R.id.tipmessage);
        assertTrue(prompt.isShown());
        assertTrue(prompt.getText().toString(), prompt.getText().toString().startsWith("Free preview for 6"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(360));
        Waits.until(3000, () -> shown(activity, "The preview is over. Join VIP to watch the whole film"));
        assertFalse(player.isPlaying());
        assertTrue(shown(activity, "The preview is over. Join VIP to watch the whole film"));
        assertEquals("Join VIP", ((TextView) ((ViewGroup) activity.findViewById(R.id.player_error_buttons)).getChildAt(0)).getText().toString());
    }

    /**
     * The signed-in user's cookie reaches the engine (at the player SDK's start or at the
     * login), so a VIP user plays the VIP album's episode whole, on past the preview's six minutes.
     */
    @Test
    public void signedInVipUserPlaysPastThePreview() {
        AccountPaths.reset();
        AccountPaths.setVipRights("1000001", "[{\"vipTypeGroup\":\"tv_vip_info\",\"vipType\":\"1\",\"status\":\"1\"}]");
        AccountInterfaceProvider.getAccountApiManager().saveCookie(AccountPaths.issueCookie());
        LoginStateNotifier.getInstance().onLogin("1000001");
        IGalaVideoPlayer player = player(open("2002", "200201"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() > 360_000);
        AccountPaths.reset();
        Engine.reset();
    }

    /**
     * With skipping on (the user's setting, on unless turned off), an episode that has an
     * opening and an ending starts after the opening and, where its ending begins, goes on to the
     * next episode.
     */
    @Test
    public void skipsTheOpeningAndTheEndingOnToTheNextEpisode() throws Exception {
        assertTrue(PlayerSettingConfig.isSkipVideoHeaderAndTail());
        IGalaVideoPlayer player = player(open("2003", "200301"));
        assertTrue("starts at " + player.getCurrentPosition(), player.getCurrentPosition() >= 60_000);
        assertEquals(600_000, player.getVideo().getTailTime());
        // the episode list has come (the next episode is known)
        OverlayContext overlayContext = (OverlayContext) field(field(player, "presenter"), "mOverlayContext");
        Waits.until(5000, () -> overlayContext.getVideoProvider().getNext() != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(541));
        Waits.until(5000, () -> "200302".equals(player.getVideo().getTvId()) && player.isPlaying());
        assertEquals("200302", player.getVideo().getTvId());
        assertTrue(player.isPlaying());
    }

    /**
     * A second player page in the same application (the engine already started) loads its
     * playlist too, so its next episode is known.
     */
    @Test
    public void secondPlayerPageLoadsItsPlaylist() throws Exception {
        open("2001", "200101");
        opened.pause().stop().destroy();
        IGalaVideoPlayer player = player(open("2003", "200301"));
        OverlayContext overlayContext = (OverlayContext) field(field(player, "presenter"), "mOverlayContext");
        Waits.until(5000, () -> overlayContext.getVideoProvider().getNext() != null);
        assertEquals("200302", overlayContext.getVideoProvider().getNext().getTvId());
    }

    /**
     * Playing on from episode to episode, at the end of the one whose next is broken
     * (River Town 2, then 3) the page shows the broken one's error, as when it is opened directly.
     */
    @Test
    public void playingOnReachesTheBrokenEpisodesError() throws Exception {
        PlayerActivity activity = open("2001", "200101");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2590));
        Waits.until(5000, () -> "200102".equals(player(activity).getVideo().getTvId()) && player(activity).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2620));
        Waits.until(5000, () -> shown(activity, "Feedback"));
        assertTrue(shown(activity, "Feedback"));
    }

    /**
     * Leaving the player records the episode and where it stopped (seconds) in the watch
     * history, which the home's history card and the album detail page read.
     */
    @Test
    public void leavingThePlayerRecordsWhereTheEpisodeStopped() {
        PlayerActivity activity = open("2001", "200102");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        opened.pause().stop().destroy();
        HistoryInfo record = GetInterfaceTools.getIHistoryCacheManager().getAlbumHistory("2001");
        assertEquals("200102", record.getAlbum().tvQid);
        assertTrue("recorded " + record.getAlbum().playTime, record.getAlbum().playTime >= 120 && record.getAlbum().playTime < 125);
    }

    /**
     * Audio track, playback speed: a film with two audio tracks offers them in the menu beside
     * the speeds; choosing English switches the playing film to that track, and 1.5x plays it at
     * one and a half times.
     */
    @Test
    public void menuSwitchesTheAudioTrackAndTheSpeed() throws Exception {
        PlayerActivity activity = open("2004", "200401");
        IGalaVideoPlayer player = player(activity);
        OverlayContext overlayContext = (OverlayContext) field(field(player, "presenter"), "mOverlayContext");
        assertEquals("普通话", overlayContext.getPlayerManager().getCurrentAudioStream().getLanguageName());
        // the focus on an item of a row below the quality row (which keeps the down key in its own
        // wrapped rows in this window), then OK
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(view(activity.getWindow().getDecorView(), "English").requestFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Waits.until(3000, () -> "English".equals(overlayContext.getPlayerManager().getCurrentAudioStream().getLanguageName()));
        assertEquals("English", overlayContext.getPlayerManager().getCurrentAudioStream().getLanguageName());

        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(view(activity.getWindow().getDecorView(), "1.5x").requestFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        int before = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int played = player.getCurrentPosition() - before;
        assertTrue("played " + played + " in 10 s", played >= 14_500 && played <= 15_500);
    }

    /**
     * With the user's danmaku switch on, the danmaku layer opens over the episode playing in
     * full screen (the danmaku module's stand-in draws no comments).
     */
    @Test
    public void danmakuOpensOverThePlayingEpisodeWithTheSwitchOn() throws Exception {
        PlayerSettingConfig.setOpenDanmaku(true);
        PlayerActivity activity = open("2001", "200101");
        Waits.until(3000, () -> danmaku(activity) != null && danmaku(activity).isOpened());
        assertTrue(danmaku(activity).isOpened());
    }

    /** The page's player. */
    private static IGalaVideoPlayer player(PlayerActivity activity) {
        try {
            return (IGalaVideoPlayer) field(activity, "player");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The danmaku layer's manager of the page's player's danmaku controller, or null. */
    private static IDanmakuManager danmaku(PlayerActivity activity) {
        try {
            Object controller = field(field(field(activity, "player"), "presenter"), "mDanmakuController");
            return controller == null ? null : (IDanmakuManager) field(controller, "danmakuManager");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The player page's on-demand player has its favourite, cloud-ticket and AI
     * recognition parts, with no feature handed in.
     */
    @Test
    public void onDemandPlayerHasFavouriteCloudTicketAndAIRecognition() throws Exception {
        IGalaVideoPlayer player = player(open("2003", "200301"));
        Object presenter = field(player, "presenter");
        assertNotNull(((OverlayContext) field(presenter, "mOverlayContext")).getDataModel(CollectDataModel.class));
        assertNotNull(field(presenter, "mCloudTicketController"));
        assertNotNull(field(presenter, "mAIGenerator"));
    }

    /**
     * With AI recognition on, the on-demand player builds the recognition over its picture;
     * while the episode plays a request goes to the engine's data manager, and a seek drops it.
     */
    @Test
    public void aiRecognitionRunsWhilePlayingAndASeekDropsIt() throws Exception {
        Bundle features = new Bundle();
        features.putBoolean("enable_ai_recognize", true);
        PlayerActivity activity = open("2001", "200101", features);
        Object presenter = field(PlayerManager.getInstance().getPlayer(), "presenter");
        AIRecognizeController controller = ((AIRecognizeGenerator) field(presenter, "mAIGenerator")).getController();

        assertTrue(controller.startRecognize());
        assertEquals(AIRecognizeController.State.RECOGNIZING, controller.getState());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(AIRecognizeController.State.IDLE, controller.getState());
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The last player page opened, which the test takes through its lifecycle as the system does. */
    private static ActivityController<PlayerActivity> opened;

    /** Opens the player page on an episode (album and video ids of the server stand-in) and waits until it plays. */
    private static PlayerActivity open(String albumId, String tvId) {
        return open(albumId, tvId, null);
    }

    /** Opens the player page as above, with the given player features (or none). */
    private static PlayerActivity open(String albumId, String tvId, Bundle features) {
        IGalaVideoPlayer old = PlayerManager.getInstance().getPlayer();
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = albumId;
        album.tvQid = tvId;
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(1).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (features != null) {
            intent.putExtra("player_feature_config", features);
        }
        opened = Robolectric.buildActivity(PlayerActivity.class, intent);
        PlayerActivity activity = opened.setup().get();
        Waits.until(10000, () -> player(activity) != null && player(activity).isPlaying()
                && PlayerManager.getInstance().getPlayer() != old);
        assertTrue(player(activity).isPlaying());
        return activity;
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Waits.until(300, () -> false);
    }

    private static boolean shown(PlayerActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view of that text, or null. */
    private static View view(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = view(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
