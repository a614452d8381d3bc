package com.norlelor.video.app.player.common.inspectcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.common.inspectcap.controller.BaseInspectCapController;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ContentServer;

/**
 * Capability inspection: after the program's start, once the player engine is up, the player
 * lab's route ("/player/inspection", with the extras its navigateToInspect gives) opens the H.265
 * stutter check; on a device whose capabilities are all known (the engine stand-in's) there is
 * nothing to check, and OK closes the page as finished with the default result.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectCapActivityTest {

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void knownDeviceHasNothingToCheckAndOkFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerInterfaceProvider.getPlayerSdk().initialize(app, null, false);
        for (int i = 0; i < 100 && !(PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess()
                && PlayerSdkManager.getInstance().isPlayerConfigUpdated()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        ARouter.getInstance().build("/player/inspection").withString("s2", "playlab")
                .withString("s3", "playlab")
                .withString("s4", "play_test")
                .withString("inspect_source", BaseInspectCapController.inspectSource)
                .withString("inspect_type", "vodH211")
                .navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InspectCapActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InspectCapActivity> controller = Robolectric.buildActivity(InspectCapActivity.class, intent).setup();
        InspectCapActivity activity = controller.get();
        TextView title = (TextView) activity.findViewById(R.id.inspect_cap_title);
        TextView subTitle = (TextView) activity.findViewById(R.id.inspect_cap_subtitle);
        assertEquals(app.getString(R.string.player_inspect_h265), title.getText().toString());
        assertEquals(app.getString(R.string.player_inspect_item_empty_remind) + app.getString(R.string.player_inspect_lag),
                subTitle.getText().toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
        assertEquals(5010, shadowOf(activity).getResultCode());
    }

    /**
     * A page paused and resumed while it waits for the engine (it runs first, when no engine
     * is up yet) goes on waiting, and shows the lab once the engine is up. Back while it waits
     * finishes it.
     */
    @Test
    public void pausedWhileWaitingTheLabStillShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/player/inspection").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<InspectCapActivity> controller = Robolectric.buildActivity(InspectCapActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View loading = controller.get().findViewById(R.id.inspect_cap_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Back leaves the loading screen
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        controller.pause().resume();
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /**
     * The route alone starts the player engine if nothing did, then shows the player lab's
     * inspection items: none on this device, whose capabilities are all known.
     */
    @Test
    public void routeAloneStartsTheEngineAndShowsTheLab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/player/inspection").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        InspectCapActivity activity = Robolectric.buildActivity(InspectCapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View loading = activity.findViewById(R.id.inspect_cap_loading);
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue(PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.inspect_cap_parent)).getChildCount());
    }
}
