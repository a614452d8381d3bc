/*
 * Starts ContentServer, clears the forms LogPaths has received, and opens the player page on album
 * 2001, tvId 200103, play order 3. It then builds PlayerActivity from the Intent that was started.
 * The test waits for the error panel's texts and moves the focus with the private key helper,
 * which falls back to FocusFinder when no view takes an arrow key. It checks that no
 * click_feedback record exists before OK is pressed, and that the /feedbacks form and that record
 * both arrive after it. Lookups go through a recursive search over shown text views, matching the
 * whole text or, when asked, only its start.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Waits;
import stubs.server.ContentServer;
import stubs.server.LogPaths;

/**
 * The broken episode fails on the engine stand-in; the player page's error panel shows the
 * error with its buttons, between which right and left move the focus; OK on the feedback button
 * sends the error record to the tracker and the feedback form to the log stand-in (nothing before).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ErrorPanelOverlayTest {

    @Test
    public void brokenEpisodeShowsTheErrorPanelAndFeedbackReachesTheServer() {
        ContentServer.start();
        // Clearing first keeps forms from earlier tests from satisfying the checks below.
        LogPaths.clear();
        Application app = RuntimeEnvironment.getApplication();
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200103";
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider()
                .startBasePlayerPage(app, new BasePlayParamBuilder().setAlbumInfo(album).setPlayOrder(3).setFrom("test"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        // Waits up to 10000 ms for the panel's "Feedback" button to be shown.
        Waits.until(10000, () -> find(root, "Feedback") != null);
        View feedback = find(root, "Feedback");
        assertNotNull(feedback);
        assertNotNull(find(root, "Restart the app"));
        // The message is found by its start, "Playback failed", and the rest of its text must
        // contain an underscore.
        assertTrue(((TextView) find(root, "Playback failed", true)).getText().toString().contains("_"));

        // The panel opens with the focus on Feedback, and the right and left arrows then move
        // between its two buttons.
        assertTrue(feedback.isFocused());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(find(root, "Restart the app").isFocused());
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(feedback.isFocused());
        // Before OK is pressed no click_feedback record has arrived, so the record checked at the
        // end was caused by the click.
        assertFalse(LogPaths.forms().stream().anyMatch(f -> "click_feedback".equals(f.fields.get("log_type"))));
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Up to 20000 ms are allowed for the feedback form to arrive on the /feedbacks path.
        Waits.until(20000, () -> LogPaths.forms().stream().anyMatch(f -> "/feedbacks".equals(f.path)));
        LogPaths.Received form = LogPaths.forms().stream().filter(f -> "/feedbacks".equals(f.path)).findFirst().orElse(null);
        assertNotNull(form);
        assertEquals("CLICK_FEEDBACK", form.fields.get("entry"));
        assertTrue(LogPaths.forms().stream().anyMatch(f -> "click_feedback".equals(f.fields.get("log_type"))));
    }

    /** A key of the remote; an arrow no view takes moves the focus, as Android's view root does. */
    private static void key(PlayerActivity activity, int code) {
        // The fallback runs only when the key down was not consumed and the key is not OK. OK that
        // nobody handles moves nothing.
        if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && code != KeyEvent.KEYCODE_DPAD_CENTER) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            // The search starts from the view that currently has focus. LEFT maps to FOCUS_LEFT
            // and every other key to FOCUS_RIGHT, so for example DPAD_RIGHT searches rightward.
            View next = FocusFinder.getInstance().findNextFocus(root, root.findFocus(), code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
            if (next != null) {
                next.requestFocus();
            }
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // The condition is never true, so this is a fixed pause of about 300 ms after the key.
        Waits.until(300, () -> false);
    }

    private static View find(View view, String text) {
        return find(view, text, false);
    }

    /**
     * With prefix set the text must start with the given string, otherwise it must equal it.
     * Hidden subtrees are skipped, and the first match in depth-first order is returned.
     */
    private static View find(View view, String text, boolean prefix) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (prefix ? shown.startsWith(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
