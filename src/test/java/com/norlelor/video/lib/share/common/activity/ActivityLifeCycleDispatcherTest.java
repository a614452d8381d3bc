/*
 * Runs the dispatcher through start, resume, pause and stop while listeners join at different
 * points, then compares each listener's recorded calls. A sticky registration first replays, in
 * order, the events the activity has already passed. A plain registration records only what comes
 * afterwards. After unregister, a listener receives nothing more.
 */
package com.norlelor.video.lib.share.common.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's parts that register late (HomeController after the activity has resumed) must be
 * brought up to the activity's status; a plain register hears only what comes after.
 */
public class ActivityLifeCycleDispatcherTest {

    /**
     * Appends one short tag per lifecycle callback, so a test can compare the exact order of calls
     * a listener received.
     */
    private static class Recorder implements IActivityLifeCycle {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onActivityStart() {
            calls.add("start");
        }

        @Override
        public void onActivityResume() {
            calls.add("resume");
        }

        @Override
        public void onActivityPause() {
            calls.add("pause");
        }

        @Override
        public void onActivityStop() {
            calls.add("stop");
        }

        @Override
        public void onActivityDestroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void stickyListenerCatchesUpPlainListenerDoesNot() {
        ActivityLifeCycleDispatcher dispatcher = ActivityLifeCycleDispatcher.get();
        dispatcher.onStart();
        dispatcher.onResume();

        Recorder sticky = new Recorder();
        Recorder plain = new Recorder();
        // Both listeners join after onResume, so the sticky one is brought up to date with start
        // and then resume at once, while the plain one stays empty until the next event.
        dispatcher.registerSticky(sticky);
        dispatcher.register(plain);
        assertEquals(List.of("start", "resume"), sticky.calls);
        assertEquals(List.of(), plain.calls);

        dispatcher.onPause();
        Recorder afterPause = new Recorder();
        // After onPause only start is replayed to a new sticky listener, not resume followed by
        // pause, so a late joiner is not told about a resume that is already over.
        dispatcher.registerSticky(afterPause);
        assertEquals(List.of("start"), afterPause.calls);
        assertEquals(List.of("start", "resume", "pause"), sticky.calls);

        // Once sticky is unregistered its list stays at three entries through onStop, while plain,
        // still registered, records pause and stop.
        dispatcher.unregister(sticky);
        dispatcher.onStop();
        assertEquals(List.of("start", "resume", "pause"), sticky.calls);
        assertEquals(List.of("pause", "stop"), plain.calls);
    }
}
