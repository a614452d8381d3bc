package com.norlelor.video.app.epg.ads.startup;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideManager;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideSaver;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideView;
import com.norlelor.video.app.epg.home.data.hdata.task.ABTestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.DynamicRequestTask;
import com.norlelor.video.app.epg.home.data.hdata.task.ImgDocTask;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.gitvvideo.letv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen. The ad stand-in answers no startup ad; with the server's login-guide
 * switch off the start preview completes at once, with it on (and the user signed out) the
 * full-screen login guide shows in front of the home screen and the preview completes when it
 * closes (after its stay time, or on Back).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartupLoginGuideTest {

    @After
    public void tearDown() {
        DynamicCache.get().putBoolean("login_guide", false);
        FullScreenLoginGuideSaver.getInstance().reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void noAdAndNoGuideCompletesThePreviewAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DynamicCache.get().putBoolean("login_guide", false);
        FullScreenLoginGuideSaver.getInstance().reset();
        List<Integer> completed = new ArrayList<>();
        new StartupPresenter(activity, root, (done, type) -> completed.add(type));
        idle(100);
        assertEquals(1, completed.size());
        assertEquals(0, root.getChildCount());
    }

    /**
     * A later start: the first start's data jobs stored the server's switches (login_guide, fullsc_fre),
     * the guide's picture (image doc fullsc_bg) and the A/B value; the decision is taken once per
     * process (reset stands for the new process), and for the signed-out user the home shows the
     * guide over its own layout, which it takes the keys from until its stay time ends.
     */
    @Test
    public void dueGuideShowsOverTheHomeUntilItsStayTimeEnds() {
        ContentServer.start();
        new DynamicRequestTask().doWork();
        new ImgDocTask().doWork();
        new ABTestTask().doWork();
        FullScreenLoginGuideSaver.getInstance().reset();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(100);
        View pager = home.get().findViewById(R.id.epg_pager);
        ViewGroup root = (ViewGroup) findGuide(home.get().getWindow().getDecorView()).getParent();
        assertEquals(2, root.getChildCount());
        assertTrue(isAncestor(root.getChildAt(0), pager));
        assertTrue(root.getChildAt(1) instanceof FullScreenLoginGuideView);
        assertTrue(FullScreenLoginGuideManager.get().isEnabled());
        assertTrue(home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(root.getChildAt(1).isShown());

        idle(16000);
        assertEquals(1, root.getChildCount());
        assertTrue(isAncestor(root.getChildAt(0), pager));
        assertFalse(FullScreenLoginGuideManager.get().isEnabled());
        home.pause().stop().destroy();
    }

    private static View findGuide(View view) {
        if (view instanceof FullScreenLoginGuideView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findGuide(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backClosesTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FullScreenLoginGuideView guide = new FullScreenLoginGuideView(activity);
        List<String> dismissed = new ArrayList<>();
        guide.setOnDismissListener(() -> dismissed.add("dismissed"));
        guide.show(root);
        assertTrue(guide.isShowing());
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isShowing());
        assertEquals(0, root.getChildCount());
        idle(16000);
        assertEquals(1, dismissed.size());
    }
}
