/*
 * Each test registers a LocalBroadcastManager receiver for one action on a Robolectric activity
 * and opens a WebWindow whose LoginWindowCallback broadcasts under that action. It then closes the
 * window and idles the main looper so the broadcast is delivered. Finally it reads the
 * isLoginSuccess and loginResultCode extras from the recorded intent.
 */
package com.norlelor.video.lib.share.web.window.callback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;
import com.norlelor.video.lib.share.web.WebEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The half-layer login windows of the web module: when the window closes, its LoginWindowCallback
 * tells the opener's receiver (by the window's action) whether the page reported a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWindowCallbackTest {
    /**
     * Intents received, in the order of arrival. JUnit creates a new instance of the test class
     * for each test, so the list starts empty every time.
     */
    private final List<Intent> results = new ArrayList<>();

    private Activity startReceiving(String action) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LocalBroadcastManager delivers through the main looper, which is why the tests idle the
        // looper before reading results.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(action));
        return activity;
    }

    @Test
    public void closingTheBenefitWindowReportsNoLogin() {
        // The half benefit window broadcasts under its page path, so the receiver listens on that
        // path.
        Activity activity = startReceiving("litchi-mini/account/half-benefit.html");
        WebIntentParams params = new WebIntentParams();
        WebWindow window = new WebEntry().showMemberCenterHalfBenefit(activity, params);
        assertTrue(window.isShowing());

        // Neither a page call nor a login happened before the close. The default of true in
        // getBooleanExtra makes the check fail if the extra is missing.
        window.dismissWebWindow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertFalse(results.get(0).getBooleanExtra("isLoginSuccess", true));
        // The default of -1 tells a missing extra apart from the reported 0.
        assertEquals(0, results.get(0).getIntExtra("loginResultCode", -1));
    }

    @Test
    public void pageResultIsReportedWhenThePageClosesTheWindow() {
        Activity activity = startReceiving("action_half_login_window");
        WebWindow window = new WebWindow(activity, new WebIntentParams());
        LoginWindowCallback callback = new LoginWindowCallback(activity, "action_half_login_window");
        window.setWebWindowCallback(callback);
        window.show();

        // Only the setActivityResult call's code, 3, reaches the broadcast. The 7 passed with
        // "closeWindow" is not reported as the result code.
        callback.onH5MethodCalled("closeWindow", "{}", 7);
        callback.onH5MethodCalled("setActivityResult", "{}", 3);
        // onH5DismissWindow both closes the window and sends the result, carrying what the page
        // reported earlier.
        callback.onH5DismissWindow();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(window.isShowing());
        assertTrue(results.get(0).getBooleanExtra("isLoginSuccess", false));
        assertEquals(3, results.get(0).getIntExtra("loginResultCode", -1));
    }
}
