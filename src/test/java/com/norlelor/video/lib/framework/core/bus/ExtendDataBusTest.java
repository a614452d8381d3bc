package com.norlelor.video.lib.framework.core.bus;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data bus delivers by event type (a raw observer's type comes from its handler method) and by
 * name, gives the last sticky value or name to a sticky observer at registration only, and calls
 * MAIN observers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExtendDataBusTest {
    static class Event {
        final int value;

        Event(int value) {
            this.value = value;
        }
    }

    static class OtherEvent {
    }

    /** Raw observer, as the decompiled callers write it: the event type is its handler's parameter. */
    @SubscribeOnType(sticky = true, threadMode = ThreadMode.MAIN)
    static class StickyEventObserver implements IDataBus.Observer {
        final List<Integer> received = new ArrayList<>();

        @Override
        public void update(Object value) {
            onEvent((Event) value);
        }

        public void onEvent(Event event) {
            received.add(event.value);
        }
    }

    static class NameObserver implements IDataBus.Observer<String> {
        final List<String> received = new ArrayList<>();

        @Override
        public void update(String value) {
            received.add(value);
        }
    }

    @SubscribeOnType(sticky = true)
    static class StickyNameObserver extends NameObserver {
    }

    @SubscribeOnType(mergeEventsPost = true, threadMode = ThreadMode.MAIN)
    static class MergedObserver implements IDataBus.Observer<OtherEvent> {
        final List<OtherEvent> received = new ArrayList<>();

        @Override
        public void update(OtherEvent value) {
            received.add(value);
        }
    }

    @Test
    public void deliversByTypeAndNameWithStickyAndMainThread() {
        ExtendDataBus bus = ExtendDataBus.getInstance();
        bus.postStickyValue(new Event(1));
        bus.postValue(new OtherEvent());

        StickyEventObserver typeObserver = new StickyEventObserver();
        bus.register(typeObserver);
        // MAIN delivery from the main thread runs at once: the sticky value arrives on register
        assertEquals(1, typeObserver.received.size());
        assertEquals(1, (int) typeObserver.received.get(0));

        bus.postValue(new OtherEvent());
        bus.postValue(new Event(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, typeObserver.received.size());
        assertEquals(2, (int) typeObserver.received.get(1));

        bus.postStickyName("tab_build_complete");
        NameObserver plain = new NameObserver();
        StickyNameObserver sticky = new StickyNameObserver();
        bus.register("tab_build_complete", plain);
        bus.register("tab_build_complete", sticky);
        assertTrue(plain.received.isEmpty());
        assertEquals(1, sticky.received.size());
        assertTrue(bus.isRegistered("tab_build_complete", plain));

        bus.postName("tab_build_complete");
        assertEquals(1, plain.received.size());
        assertEquals("tab_build_complete", plain.received.get(0));

        bus.unRegister("tab_build_complete", plain);
        bus.unRegister(typeObserver);
        bus.removeStickyName("tab_build_complete");
        bus.postName("tab_build_complete");
        bus.postValue(new Event(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, plain.received.size());
        assertEquals(2, typeObserver.received.size());
        assertFalse(bus.isRegistered(typeObserver));

        StickyNameObserver late = new StickyNameObserver();
        bus.register("tab_build_complete", late);
        assertTrue(late.received.isEmpty());

        // values posted while a merged delivery waits reach the observer once, as the latest
        MergedObserver merged = new MergedObserver();
        bus.register(merged);
        OtherEvent last = new OtherEvent();
        bus.postValue(new OtherEvent());
        bus.postValue(last);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, merged.received.size());
        assertTrue(merged.received.get(0) == last);
    }
}
