/*
 * Registers all modules, subscribes an observer on ExtendDataBus and gets the "Msg" module by
 * name. It then checks that a message handed to the module is held back until two things have
 * happened: the home flag is set and the other dialogs are reported done. The main looper is idled
 * after each step, so that nothing posted is still pending when the observer is checked.
 */
package com.norlelor.video.app.albumlist.message.api;

import android.app.Application;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.share.modulemanager.api.IMsgApi;
import com.norlelor.video.lib.share.push.pushservice.api.IMsgContent;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pushed message given to the "Msg" module waits until the home page runs and its other
 * dialogs are done, then is dispatched to the views that show messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgManagerTest {
    /**
     * An empty message type is enough, because only its identity is compared at the end.
     */
    static class TextMsg implements IMsgContent {
    }

    /**
     * Records every message the bus delivers, in arrival order.
     */
    static class MsgObserver implements IDataBus.Observer<IMsgContent> {
        final List<IMsgContent> received = new ArrayList<>();

        @Override
        public void update(IMsgContent value) {
            received.add(value);
        }
    }

    @Test
    public void messageIsDispatchedOnceHomeIsReady() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleRegisters.registerAll(app, app.getPackageName());
        MsgObserver observer = new MsgObserver();
        ExtendDataBus.getInstance().register(observer);
        IMsgApi msg = ModuleManager.getModule("Msg", IMsgApi.class);

        TextMsg message = new TextMsg();
        // The message arrives before the home flag is set, so it has to be held rather than
        // dropped.
        msg.onMessage(message);
        msg.setHomeActivityFlag(true, app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Home being ready is not enough on its own; the other dialogs are still pending.
        assertTrue(observer.received.isEmpty());

        msg.otherDialogCompleted();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, observer.received.size());
        // Checks with == that the very same instance is delivered, not a copy.
        assertTrue(observer.received.get(0) == message);
    }
}
