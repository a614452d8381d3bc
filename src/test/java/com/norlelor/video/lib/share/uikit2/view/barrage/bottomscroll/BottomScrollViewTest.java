package com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.rewardpoint.view.PointScrollAnimManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The reward-point page's scrolling lines (PointScrollAnimManager over BottomScrollView): the lines
 * scroll in one after another and stop after the last one; fewer than two lines hide the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomScrollViewTest {
    @Test
    public void linesScrollInTurnAndStopAfterTheLast() {
        // as GalaApplication does at start
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        PointScrollAnimManager manager = new PointScrollAnimManager(activity);
        manager.addScrollView(parent);
        BottomScrollView view = (BottomScrollView) parent.getChildAt(0);

        manager.setData(Arrays.asList("first", "second", "third"));
        assertEquals("first", ((TextView) view.getChildAt(0)).getText().toString());
        // the start comes 1 s after the data; each line then stays 1.6 s and scrolls in 0.45 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + 1600 + 450 + 100));
        assertTrue(view.isAnimating());
        assertEquals("second", ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600 + 450 + 100));
        assertEquals(1, view.getChildCount());
        assertEquals("third", ((TextView) view.getChildAt(0)).getText().toString());
        assertFalse(view.isAnimating());

        manager.setData(Collections.singletonList("only"));
        assertEquals(android.view.View.GONE, view.getVisibility());
    }
}
