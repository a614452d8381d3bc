/*
 * Registers test views that implement IShowController under integer keys with the singleton
 * OverlayManager, calls show and hide by key, and reads back each view's status. The test View
 * records the status set by the manager's show and hide calls and the display type of its last
 * hide. The keys (31, 3, 7) differ from the priorities the views report (23, 15, 5). The manager
 * is shared, so tearDown clears it after each test.
 */
package com.norlelor.video.player.feature.ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/**
 * What shows over the player. A view of higher priority (loading 31 over the seek bar 3)
 * refuses a show, which runs once it hides; a lower view is hidden unless it may stay together.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayManagerTest {
    /**
     * This is the process-wide instance; tearDown clears it so registrations do not leak into the
     * next test.
     */
    private final OverlayManager manager = OverlayManager.getInstance();

    @After
    public void tearDown() {
        manager.clear();
    }

    @Test
    public void priorityBlocksAndResumesAndTogetherShowKeepsViews() {
        // The key (31) addresses the view in manager calls, while the priority (23) is what the
        // view reports from getPriority.
        View loading = new View("LOADING", 23);
        View seekBar = new View("SEEKBAR", 15);
        View title = new View("TITLE", 5);
        manager.register(31, loading);
        manager.register(3, seekBar);
        manager.register(7, title);

        assertTrue(manager.show(31, 0));
        // The refused seek bar stays hidden. After the loading view hides, it shows with no
        // further call, because onResumeCanShow returns true.
        assertFalse(manager.show(3, 1));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, manager.getViewStatus(3));

        manager.hide(31);
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, manager.getViewStatus(31));
        assertEquals(IShowController.ViewStatus.STATUS_SHOW, manager.getViewStatus(3));

        // the title may stay with the seek bar; the seek bar is hidden by the loading view
        seekBar.together.add("TITLE");
        assertTrue(manager.show(7, 0));
        assertEquals(IShowController.ViewStatus.STATUS_SHOW, manager.getViewStatus(3));
        // The loading view shown again hides both the seek bar and the title.
        assertTrue(manager.show(31, 0));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, manager.getViewStatus(3));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, manager.getViewStatus(7));
        // A key that was never registered reports STATUS_INVALID.
        assertEquals(IShowController.ViewStatus.STATUS_INVALID, manager.getViewStatus(99));
    }

    @Test
    public void knockedOffViewIsHiddenWithItsOwnShowType() {
        View loading = new View("LOADING", 23);
        View seekBar = new View("SEEKBAR", 15);
        manager.register(31, loading);
        manager.register(3, seekBar);

        // The seek bar is shown with type 1 and then knocked off by the loading view shown with
        // type 0. Its hide receives 1, its own show type, not the loading view's 0.
        assertTrue(manager.show(3, 1));
        assertTrue(manager.show(31, 0));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, manager.getViewStatus(3));
        assertEquals(1, seekBar.hiddenType);
    }

    /**
     * A minimal controller: resumed shows are always allowed, hides have no delay, and the
     * together set is the same for every key and show type.
     */
    private static final class View implements IShowController {
        final String style;
        final int priority;
        final HashSet<String> together = new HashSet<>();
        ViewStatus status = ViewStatus.STATUS_HIDE;
        int hiddenType = -1;

        View(String style, int priority) {
            this.style = style;
            this.priority = priority;
        }

        @Override public void show(int displayType, Bundle data) { status = ViewStatus.STATUS_SHOW; }
        @Override public void hide(int displayType, Bundle data, boolean isFinalHide, int hideDelay) { status = ViewStatus.STATUS_HIDE; hiddenType = displayType; }
        @Override public ViewStatus getCurrentState() { return status; }
        @Override public int getPriority(int type) { return priority; }
        @Override public String getUIStyle(int type) { return style; }
        @Override public void onShowReady(int displayType, Bundle data) { }
        @Override public boolean onResumeCanShow(int displayType, Bundle data) { return true; }
        @Override public int getHideDelayTime(int displayType, int hideReason) { return 0; }
        @Override public boolean isNeedClear() { return true; }
        @Override public void onShowBlocked() { }
        @Override public HashSet<String> getTogetherShowList(int viewKey, int showType) { return together; }
    }
}
