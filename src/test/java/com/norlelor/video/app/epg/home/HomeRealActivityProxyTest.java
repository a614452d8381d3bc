package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.component.item.DeviceAppItemView;
import com.norlelor.video.app.epg.home.data.hdata.task.VipFloatingLayerDataRequestTask;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.gitvvideo.letv.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

/**
 * The launcher's home activity, started after the application as Android starts it, shows the
 * tab bar with the tabs the content server (stand-in) lists, and the top bar above it its items.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRealActivityProxyTest {
    private ActivityController<HomeActivity> home;

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    /** One home at a time, as on the device: the test's home is closed (its sticky events go with it). */
    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    @Test
    public void homeShowsServerTabs() {
        // two "log in for VIP" hints shown on earlier starts
        DataStorageManager.getKvStorage("vipLoginHintSp").putInt("vip_remind_login3", 2);
        Activity activity = (home = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        HomeTabLayout tabLayout = null;
        for (int i = 0; i < 40 && (tabLayout == null || tabLayout.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            tabLayout = find(activity.getWindow().getDecorView(), HomeTabLayout.class);
        }
        assertNotNull(tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            titles.add(((TextView) tabLayout.getChildAt(i)).getText().toString());
        }
        assertEquals("[Recommended, Movies, Kids, PUGC, My, Carousel]", titles.toString());

        // Once the first page is built, the top bar above the tabs holds the items of
        // createHomeTopBar (logged out: Log in, History, My, VIP Center, Join VIP; the experiment
        // group's buttons show their icons), then the top bar's promotion (position 001 of the
        // promotion stand-in: "VIP week")
        List<String> topBarTexts = new ArrayList<>();
        for (int i = 0; i < 20 && !topBarTexts.contains("VIP week"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            topBarTexts.clear();
            collectTexts(find(activity.getWindow().getDecorView(), TopBarLayout2.class), topBarTexts);
        }
        assertTrue(topBarTexts.toString(), topBarTexts.containsAll(Arrays.asList("Log in", "History", "My", "VIP Center", "Join VIP", "VIP week")));
        // the VIP item shown without the hint (no VIP account to remind of) ends the run of hints
        assertEquals(0, DataStorageManager.getKvStorage("vipLoginHintSp").getInt("vip_remind_login3", -1));
    }

    /**
     * The home builds its top bar as the experiment group (TopBarManager.checkExpGroup), so for a
     * user whose VIP ends within a day the VIP tip of the home's interface data, which carries the
     * user's VIP end time, shows the countdown on the VIP button.
     */
    @Test
    public void vipEndingSoonShowsCountdown() {
        AccountPaths.reset();
        AccountPaths.setVipRights("1000001", "[{\"vipTypeGroup\":\"tv_vip_info\",\"vipType\":\"1\",\"status\":\"1\","
                + "\"deadline\":{\"t\":\"" + (System.currentTimeMillis() + 5 * 3600_000L) + "\"}}]");
        AccountInterfaceProvider.getAccountApiManager().saveCookie(AccountPaths.issueCookie());
        Activity activity = (home = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        List<String> topBarTexts = new ArrayList<>();
        for (int i = 0; i < 60 && !topBarTexts.toString().contains("Expires"); i++) {
            if (i == 20) {
                new VipFloatingLayerDataRequestTask().doWork();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            topBarTexts.clear();
            collectTexts(find(activity.getWindow().getDecorView(), TopBarLayout2.class), topBarTexts);
        }
        assertTrue(topBarTexts.toString(), topBarTexts.toString().matches(".*Renew VIP\\|Expires ?04:\\d\\d:\\d\\d.*"));
        GetInterfaceTools.getIGalaAccountManager().logOut(activity, "test_logout", "active", null);
        AccountPaths.reset();
    }

    /**
     * The remote's keys: down to the first card, up again to the tab bar (at the selected tab), right
     * along the tabs to Movies, whose page the pager turns to and which shows its cards, and on to PUGC.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysMoveToTabsAndSwitchToMovies() throws InterruptedException {
        Activity activity = openHomeOnFirstTab();
        View root = activity.getWindow().getDecorView();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("River Town", String.valueOf(root.findFocus().getContentDescription()));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Recommended", String.valueOf(((TextView) root.findFocus()).getText()));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Movies", String.valueOf(((TextView) root.findFocus()).getText()));
        for (int i = 0; i < 20 && !shownTexts(root).contains("Silent Orchard"); i++) {
            frame(root);
        }
        List<String> shown = shownTexts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Blue Harbour", "Silent Orchard")) && !shown.contains("River Town"));
        // down from Movies reaches its page's first card (not the card below the tab, nor the top bar)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Blue Harbour", String.valueOf(root.findFocus().getContentDescription()));
        // up from the top row of PUGC, whose sub-tabs lie below the top bar's Log in, returns to the
        // selected tab (the page's next focus up), and the page stays as it was
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 20 && !shownTexts(root).containsAll(Arrays.asList("Trail Cook", "Log in")); i++) {
            frame(root);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("PUGC", String.valueOf(((TextView) root.findFocus()).getText()));
        assertTrue(shownTexts(root).contains("Trail Cook"));
    }

    /**
     * The My tab's apps card (the home engine's app-centre card, DeviceAppCard) lists the
     * launcher apps the device's package manager gives (here the app itself) and the "all apps" tile,
     * whose OK asks for the app manager.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void myTabAppsCardListsInstalledApps() throws InterruptedException {
        Activity activity = openHomeOnFirstTab();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 4; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        for (int i = 0; i < 40 && !shownTexts(root).contains("Sign out"); i++) {
            frame(root);
            Thread.sleep(100);
        }
        // down past the user info and Sign out to the apps card
        for (int i = 0; i < 3; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(String.valueOf(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo())),
                String.valueOf(((DeviceAppItemView) root.findFocus()).getTextTile("ID_TITLE").getText()));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("全部应用", String.valueOf(((DeviceAppItemView) root.findFocus()).getTextTile("ID_TITLE").getText()));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getAction() + " " + next.getPackage());
        }
        assertTrue(started.toString(), started.contains("com.landerel.settings.ACTION_APP_MANAGER " + Project.getInstance().getBuild().getPackageName()));
    }

    /**
     * The sixth tab, of the immersive carousel kind, builds its page (ImmersiveTabPresenter) and
     * plays its page's albums in the home's full-screen player layer once the remote reaches it.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void immersiveTabShowsItsPage() throws InterruptedException {
        Activity activity = openHomeOnFirstTab();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            // the user reads each tab's page before going on
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end && shownTexts(root).contains("Loading…")) {
                frame(root);
                Thread.sleep(50);
            }
        }
        assertEquals("Carousel", String.valueOf(((TextView) root.findFocus()).getText()));
        // the page's first album plays in the player layer; its first frame hides the loading view
        View player = null;
        for (int i = 0; i < 60 && (player == null || !player.isShown() || shownTexts(root).contains("Loading…")); i++) {
            frame(root);
            Thread.sleep(100);
            player = find(root, GalaPlayerView.class);
        }
        assertNotNull(player);
        assertTrue(player.isShown());
        assertEquals(R.id.immersive_player_container, ((View) player.getParent()).getId());
        assertTrue(shownTexts(root).toString(), !shownTexts(root).contains("Loading…"));
    }

    /** The home started as a TV starts it, once its first page's cards show and the first tab has the focus. */
    private Activity openHomeOnFirstTab() throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = (home = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !(find(root, HomeTabLayout.class) != null && find(root, HomeTabLayout.class).hasFocus()
                && shownTexts(root).contains("River Town"))) {
            frame(root);
            Thread.sleep(50);
        }
        return activity;
    }

    /** Half a second on, and a frame drawn as the view root draws it (which runs the pager's scroll on). */
    private static void frame(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A key of the remote; an arrow no view takes moves the focus as Android's view root does. */
    private static void press(Activity activity, int code) {
        if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            View next = FocusFinder.getInstance().findNextFocus(root, root.findFocus(), direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frame(activity.getWindow().getDecorView());
    }

    /** Texts and card titles (content descriptions) on the screen, not those of pages off it. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof BaseTopBarItemView2 && view.getVisibility() == View.VISIBLE) {
            // a top bar button by its name, which the experiment group's buttons fold away (icon only)
            texts.add(((BaseTopBarItemView2) view).getText().toString());
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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
}
