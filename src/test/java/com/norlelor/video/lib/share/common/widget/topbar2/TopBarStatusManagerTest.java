/*
 * Checks the shared top bar status holder seen through its INSTANCE. A listener records only the
 * open and close notifications, not the animation updates. Two activities of different classes
 * show that the status read back depends on the activity asking. After setStatus(1) the home
 * activity reads not closed, while the plain one reads -2 and closed. After setStatus(-2) the home
 * activity reads closed too. tearDown resets the holder so its status and listeners do not carry
 * into other tests.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.app.Activity;

import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home top bar's open state: listeners hear it start opening and close, and only the home
 * activity sees it open (other pages always see it closed).
 */
@RunWith(RobolectricTestRunner.class)
public class TopBarStatusManagerTest {
    /**
     * A separate Activity subclass, so the home and other activities are of distinct classes the
     * manager can tell apart.
     */
    public static class TestHomeActivity extends Activity {
    }

    @After
    public void tearDown() {
        // INSTANCE outlives the test, so without this reset the status and the listener added here
        // would stay for later tests.
        TopBarStatusManager.INSTANCE.reset();
    }

    @Test
    public void openStateIsSeenOnlyOnTheHomePage() {
        final List<String> events = new ArrayList<>();
        // Only beforeOpen and afterClose record anything, because the test checks just the order
        // of those two notifications.
        TopBarStatusManager.INSTANCE.addListener(new ITopBarStatusManager.TopBarStatusListener() {
            @Override
            public void beforeOpen() {
                events.add("open");
            }

            @Override
            public void afterClose() {
                events.add("close");
            }

            @Override
            public void onOpenAnimUpdate(float fraction, float extra) {
            }

            @Override
            public void onCloseAnimUpdate(float fraction, float extra) {
            }
        });
        // build() without setup() only creates the activities; the manager needs nothing from them
        // but which activity is asking.
        Activity home = Robolectric.buildActivity(TestHomeActivity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();

        TopBarStatusManager.INSTANCE.setStatus(1);
        assertFalse(TopBarStatusManager.INSTANCE.isClosed(home));
        // The non-home activity reads -2 even though 1 was just set, the same value isClosed
        // reports as closed on the next line.
        assertEquals(-2, TopBarStatusManager.INSTANCE.getStatus(other));
        assertTrue(TopBarStatusManager.INSTANCE.isClosed(other));

        // Setting -2 fires afterClose, so the list ends as open then close, two entries in all.
        TopBarStatusManager.INSTANCE.setStatus(-2);
        assertTrue(TopBarStatusManager.INSTANCE.isClosed(home));
        assertEquals(2, events.size());
        assertEquals("open", events.get(0));
        assertEquals("close", events.get(1));
    }
}
