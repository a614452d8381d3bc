/*
 * Robolectric test of SubscribeManager's reminder flow. The manager's listener records each change
 * as "qpid subscribed" in a list, and the steps run in a fixed order. The reminder is submitted
 * while signed out, then a cookie is saved, the account refreshed and the login result broadcast.
 * Last, the cancel dialog is opened and its confirm text clicked. Dialogs are found through
 * ShadowDialog, and findText searches a dialog's view tree for a TextView with exactly the given
 * text.
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe;

import host.Waits;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.account.api.interfaces.AccountApiManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "remind me when it starts" of the super-movie sell card. A signed-out user is asked to
 * sign in first (the half-screen login window); once the window reports the login, the reminder
 * is set on the subscription server and the item's observer hears it; cancelling asks first and
 * then clears it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscribeManagerTest {

    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }


    /**
     * Depth-first: the view itself is tested before its children, and contentEquals compares the
     * CharSequence text as it is.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signInFirstThenTheReminderIsSetAndCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        AccountPaths.reset();
        // Two seconds of looper clock run tasks already queued before the test builds its
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A bare Activity only gives the data model a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeManager manager = new SubscribeManager();
        List<String> states = new ArrayList<>();
        // The listener is a Kotlin function, so the lambda has to return kotlin.Unit.INSTANCE.
        manager.setListener((qpid, subscribed) -> {
            states.add(qpid + " " + subscribed);
            return kotlin.Unit.INSTANCE;
        });
        // Registered for the same qpid, 7101, that the model carries.
        manager.addSubscribeObserver("7101");
        SubscribeDataModel model = new SubscribeDataModel(activity);
        model.setQpid("7101");
        model.setDisPlayName("Film 7101");
        model.setS1("sell_card");
        model.setPageSource("super_movie");

        manager.submitSubscribe(model);
        // Signed out, the submit ends in a dialog; the empty list checked next shows no reminder
        // change was reported before login.
        Waits.until(10000, () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(states.isEmpty());

        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        // The cookie is saved and user info refreshed before the broadcast, so the account is
        // signed in when the login result is announced.
        account.saveCookie(AccountPaths.issueCookie());
        assertTrue(account.updateUserInfo("test", true).isSuccess());
        // Sent through LocalBroadcastManager with the action and the isLoginSuccess extra that
        // report the login.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("action_half_login_window").putExtra("isLoginSuccess", true));
        Waits.until(10000, () -> states.contains("7101 true"));
        // The last entry is checked, not just its presence, so no later state came after it.
        assertEquals("7101 true", states.get(states.size() - 1));

        manager.showCancelDialog(model);
        TextView confirm = null;
        // getShownDialogs keeps every dialog shown during the test, so only showing ones are
        // searched and the first match is kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (confirm == null && dialog.isShowing()) {
                confirm = findText(dialog.getWindow().getDecorView(), "Cancel reminder");
            }
        }
        assertNotNull(confirm);
        confirm.performClick();
        Waits.until(10000, () -> states.contains("7101 false"));
        assertEquals("7101 false", states.get(states.size() - 1));
        // Removes the observer added at the start of the test.
        manager.removeSubscribeObserver();
    }
}
