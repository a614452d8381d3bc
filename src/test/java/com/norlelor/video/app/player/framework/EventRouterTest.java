/*
 * Runs one EventRouter through three stages, using Tick events that carry a number: priority order
 * on a direct post, sticky replay and its clearing by clearPeriodStickyEvent, and holding posts
 * made on a worker thread until forcePushBufferEvents. Receivers append to plain lists that the
 * test reads directly.
 */
package com.norlelor.video.app.player.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player's event bus: receivers by priority, sticky events for the current video period, and
 * events posted from another thread delivered in order on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventRouterTest {
    /**
     * Minimal EventType whose n lets each delivery be traced to the post that made it.
     */
    static final class Tick extends EventType {
        final int n;

        Tick(int n) {
            this.n = n;
        }
    }

    @Test
    public void higherPriorityFirstStickyUntilPeriodEndsAndOffThreadEventsInOrder() throws Exception {
        EventRouter router = new EventRouter();
        List<String> seen = new ArrayList<>();
        router.registerReceiver(Tick.class, e -> seen.add("low" + e.n), 0);
        // Registered after the low receiver, but priority 10 outranks 0, so "high1" comes before
        // "low1".
        router.registerReceiver(Tick.class, e -> seen.add("high" + e.n), 10);
        // Posted on the test thread, which is Robolectric's main thread, and delivered before
        // postEvent returns.
        router.postEvent(new Tick(1));
        assertEquals(Arrays.asList("high1", "low1"), seen);

        List<Integer> sticky = new ArrayList<>();
        // A sticky receiver gets the last Tick(1) during registration itself.
        router.registerStickyReceiver(Tick.class, e -> sticky.add(e.n));
        assertEquals(Arrays.asList(1), sticky);
        // After the period is cleared, a new sticky receiver gets no replay.
        router.clearPeriodStickyEvent();
        List<Integer> late = new ArrayList<>();
        router.registerStickyReceiver(Tick.class, e -> late.add(e.n));
        assertEquals(new ArrayList<Integer>(), late);

        seen.clear();
        Thread worker = new Thread(() -> {
            router.postEvent(new Tick(2));
            router.postEvent(new Tick(3));
        });
        worker.start();
        // join guarantees both posts happened; the empty list then shows they were held, not
        // delivered.
        worker.join();
        assertEquals(new ArrayList<String>(), seen);
        // The flush delivers both events in post order, each through both receivers by priority.
        router.forcePushBufferEvents();
        assertEquals(Arrays.asList("high2", "low2", "high3", "low3"), seen);
        // Idling afterwards adds nothing, so the flush left no second copy queued on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, seen.size());
    }
}
