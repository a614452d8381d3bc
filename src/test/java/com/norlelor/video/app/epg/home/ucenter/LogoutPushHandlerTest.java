package com.norlelor.video.app.epg.home.ucenter;

import android.os.Looper;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start registers the logout push listener (task_RegisterPush); a "replay" push on the passport
 * channel (this account signed in on another device) tells the program, 3 s later, to kick the others out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogoutPushHandlerTest {
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void replayPushKicksOutTheOthersAfterThreeSeconds() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        // task_RegisterPush is a later-phase start job: the start's pending-job drain enqueues it after 3 s;
        // a message without a type is taken by the listener and does nothing
        long end = System.currentTimeMillis() + 20000;
        while (!IMPushActionImpl.getInstance().onMessage("multitv", "passport", "{}") && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(100);
        }
        List<String> events = new ArrayList<>();
        ExtendDataBus.getInstance().register("kickout_others", new IDataBus.Observer<String>() {
            @Override
            public void update(String event) {
                events.add(event);
            }
        });

        assertTrue(IMPushActionImpl.getInstance().onMessage("multitv", "passport", "{\"type\":\"replay\"}"));
        idle(2900);
        assertTrue(events.isEmpty());
        idle(200);
        assertEquals(1, events.size());
    }
}
