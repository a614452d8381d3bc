package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ContentServer;

/**
 * H1: the launcher's home activity, started after the application as Android starts it, shows the
 * tab bar with the tabs the content server (stand-in) lists, and the top bar above it its items.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRealActivityProxyTest {

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void homeShowsServerTabs() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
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
        assertEquals("[Recommended, Movies, Kids, PUGC, My]", titles.toString());

        // C12: once the first page is built, the top bar above the tabs holds the items of
        // createHomeTopBar (logged out: Log in, History, My, VIP Center, Join VIP)
        List<String> topBarTexts = new ArrayList<>();
        for (int i = 0; i < 20 && !topBarTexts.contains("My"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            topBarTexts.clear();
            collectTexts(find(activity.getWindow().getDecorView(), TopBarLayout2.class), topBarTexts);
        }
        assertTrue(topBarTexts.toString(), topBarTexts.containsAll(Arrays.asList("Log in", "History", "My", "VIP Center", "Join VIP")));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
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
