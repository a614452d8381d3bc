package com.norlelor.video.app.epg.ads.exit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.home.data.hdata.task.ExitRecommendTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The exit dialog opens with the exit button focused; the ad client serves no ad, so the
 * dialog falls back to its exit content (the default picture); exit runs the caller's exit and
 * closes the dialog, cancel only closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void showsExitContentWithoutAdAndExitRunsCallersExit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What the application sets up at its start: the runtime context and the modules.
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        ModuleRegisters.registerAll(activity.getApplicationContext(), activity.getPackageName());
        final int[] exits = {0};
        ExitAppDialog dialog = new ExitAppDialog(activity);
        dialog.setExitClickListener(v -> exits[0]++);
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        View exit = dialog.findViewById(R.id.epg_exit_app_exit);
        assertTrue(exit.hasFocus());
        // No ad for today: the request is remembered as made and found nothing.
        assertTrue(ExitAppData.getRecommendData() != null && ExitAppData.getRecommendData().getAdModel() == null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.epg_exit_app_default_imv_image).getVisibility());

        exit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, exits[0]);
        assertFalse(dialog.isShowing());

        ExitAppDialog again = new ExitAppDialog(activity);
        again.show();
        again.findViewById(R.id.epg_exit_app_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(again.isShowing());
        assertEquals(1, exits[0]);
    }

    /**
     * Once the home's data tasks have fetched the exit recommendation (ExitRecommendTask, from the
     * server stand-in), the dialog shows its title and its three albums in place of the picture.
     */
    @Test
    public void showsExitRecommendationOnceFetched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntimeEnv.get().init(activity.getApplicationContext());
        ModuleRegisters.registerAll(activity.getApplicationContext(), activity.getPackageName());
        new ExitRecommendTask().doWork();
        ExitAppDialog dialog = new ExitAppDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertEquals("Before you go", ((TextView) dialog.findViewById(R.id.epg_exit_app_operate_first_title)).getText().toString());
        assertEquals(3, ExitAppData.getEpgList().size());
        assertTrue(dialog.findViewById(R.id.epg_exit_operate_third).isShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.epg_exit_app_default_imv_image).getVisibility());
        // the fetched list lives for the run (ExitAppData); the other test starts without it
        ExitAppData.setEpgList(null);
    }
}
