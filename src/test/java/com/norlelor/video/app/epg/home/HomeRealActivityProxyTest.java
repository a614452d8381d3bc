package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

/**
 * H1: the launcher's home activity, started after the application as Android starts it, shows the
 * tab bar with the tabs the content server (stand-in) lists.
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
        assertEquals("[Recommended, Movies, Kids]", titles.toString());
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
