/*
 * Sets up the app runtime, registers the EPG interface factory and all modules, and opens a plain
 * activity. It then queues a timed low-priority pop task under the dialog's pop key, so the
 * priority queue has a slot for the pop-up. With that in place, init and checkLottery on the
 * promotion API lead to a TargetPromotionDialog fragment, which the test shows, confirms with the
 * centre key and waits to see removed. Last, it subscribes to the top-bar promotion and checks the
 * position the server returned.
 */
package com.norlelor.video.app.promotion.target;

import host.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.app.promotion.api.PromotionApiLocator;
import com.norlelor.video.app.promotion.api.interfaces.IPromotionApi;
import com.norlelor.video.app.promotion.impl.PromotionApiImpl;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.prioritypop.PriorityPopTask;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

/**
 * The home page's promotion calls (PromotionApiLocator init + checkLottery) ask the target
 * activity service (server stand-in) for the inactive-user position and show its pop-up in the
 * queue's "inactive_user_dialog" slot; the top bar's position comes back as a promotion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TargetPromotionManagerTest {
    /**
     * The content server must be running before the promotion API makes its first request.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }


    @Test
    public void inactiveUserPromotionShowsInItsPopSlotAndOkLeavesIt() {
        Context app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // The factory is registered under "epgInterfaceFactory" before the modules, so module
        // registration can find it.
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(app, app.getPackageName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pop task is queued before checkLottery, so the dialog has its "inactive_user_dialog"
        // slot when the answer arrives. The slot is held for up to 300000 ms.
        PriorityPopManager.get().enqueue(PriorityPopTask.lowPriorityTimed(TargetPromotionDialog.POP_KEY, 300000L));

        IPromotionApi api = PromotionApiLocator.getInstance();
        // String.valueOf names the actual class in the failure message if the locator hands back
        // another implementation.
        assertTrue(String.valueOf(api), api instanceof PromotionApiImpl);
        api.init(activity);
        api.checkLottery();
        // The dialog is added asynchronously after the server answers, so the test waits up to 10
        // s for its fragment tag.
        Waits.until(10000, () -> activity.getFragmentManager().findFragmentByTag(TargetPromotionDialog.FRAGMENT_TAG) != null);

        TargetPromotionDialog dialog = (TargetPromotionDialog) activity.getFragmentManager()
            .findFragmentByTag(TargetPromotionDialog.FRAGMENT_TAG);
        // On failure, the server's request log shows which requests were made.
        assertNotNull(ContentServer.get().requestLog().toString(), dialog);
        // Showing the dialog counts once in PromotionDialogPrefs, and the pop slot's state reads 1
        // while the dialog is up.
        assertEquals(1, PromotionDialogPrefs.getDialogCount());
        assertEquals(1, PriorityPopManager.get().getState(TargetPromotionDialog.POP_KEY));

        // The centre key goes straight to the dialog's handleKey and leads to the fragment's
        // removal. After that, the slot's state reads 3.
        dialog.handleKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Waits.until(10000, () -> activity.getFragmentManager().findFragmentByTag(TargetPromotionDialog.FRAGMENT_TAG) == null);
        assertNull(activity.getFragmentManager().findFragmentByTag(TargetPromotionDialog.FRAGMENT_TAG));
        assertEquals(3, PriorityPopManager.get().getState(TargetPromotionDialog.POP_KEY));

        PromotionResult[] topBar = new PromotionResult[1];
        // The observable may deliver later, so the result goes into a one-element array that
        // Waits.until polls. It is then checked for status "show" and activity id 9001.
        api.getTopBarPromotionObservable().subscribe(r -> topBar[0] = r);
        Waits.until(10000, () -> topBar[0] != null);
        assertEquals("show", topBar[0].status);
        assertEquals(9001L, topBar[0].positionValues.activityId);
        // release ends the API's work started by init.
        api.release();
    }
}
