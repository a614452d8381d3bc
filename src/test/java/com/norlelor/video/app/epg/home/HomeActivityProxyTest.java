package com.norlelor.video.app.epg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.HomeActivity;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.Waits;
import stubs.server.ContentServer;

/**
 * The home's mode and its new intents: the first start's pick of the normal or the child mode
 * (PickModeDialogPresenter), and a second open of the home reaching the one home (onNewIntent).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeActivityProxyTest {
    private ActivityController<HomeActivity> home;

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    /**
     * On the first start the home asks for the normal or the child mode once its tabs are
     * built, also when the start's jobs announce the first page before that (their 20 s timeout);
     * the pick is kept, handed to KidModeManager and opens the home of that mode.
     */
    @Test
    public void firstStartPicksMode() {
        Activity activity = (home = Robolectric.buildActivity(HomeActivity.class).create()).get();
        HomeObservableManager.getInstance().notifyFirstPageFinished();
        home.start().postCreate(null).resume().visible();
        Waits.until(30000, () -> pickDialog() != null);
        Dialog pick = pickDialog();
        assertNotNull(pick);
        pick.findViewById(R.id.epg_pick_mode_child).performClick();

        assertFalse(pick.isShowing());
        assertEquals("child_type", DataStorageManager.getKvStorage("home_mode").getString("picked_mode", ""));
        assertTrue(KidModeManager.getInstance().isChildMode());
        assertEquals("child_type", shadowOf(activity).getNextStartedActivity().getStringExtra("home_target_type"));
    }

    /**
     * A second open of the home through EpgEntry (here the Movies tab) reaches the one home
     * (launch mode singleTask: Android hands it the intent), which switches to that tab.
     */
    @Test
    public void secondOpenSwitchesTabOnTheOneHome() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = (home = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        Waits.until(30000, () -> pickDialog() != null);
        CreateInterfaceTools.createEpgEntry().startNormalModeSingleTab(activity, true, 1002);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);

        home.pause().newIntent(again).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Movies", focusedText(activity));
    }

    private static String focusedText(Activity activity) {
        View focused = activity.getWindow().getDecorView().findFocus();
        return focused instanceof TextView ? ((TextView) focused).getText().toString() : String.valueOf(focused);
    }

    /** The mode pick dialog once the home shows it (the first page built). */
    private static Dialog pickDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.epg_pick_mode_child) != null) {
                return dialog;
            }
        }
        return null;
    }
}
