/*
 * Drives PlayerSdkInitializer through three initialize calls and logs each callback under a caller
 * name in one shared list. That way the assertions check both the order of notifications and which
 * caller heard what. The content server is started and Engine reset before the first call. The
 * test then pumps the main looper until the initializer reports it is initialized or ten seconds
 * pass. Finally it checks that a caller arriving after initialization hears success.
 */
package com.norlelor.video.app.player.external.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.base.PlayerSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.ShadowAccountManagerImpl;
import stubs.engine.ShadowBitStreamCapability;
import stubs.engine.ShadowSdkMediaPlayer;
import stubs.engine.ShadowUniPlayerSdk;
import stubs.server.ContentServer;

/**
 * First link: the player module's initializer starts the player SDK (engine stand-in) once;
 * a caller that waits is told loading then success, a caller after that is told success at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {ShadowUniPlayerSdk.class, ShadowSdkMediaPlayer.class, ShadowAccountManagerImpl.class,
        ShadowBitStreamCapability.class, stubs.engine.ShadowPlayerCapabilityManager.class},
        instrumentedPackages = {"com.norlelor.sdk.player", "com.norlelor.video.player", "com.norlelor.data"})
public class PlayerSdkInitializerTest {
    // Synchronized, so an add from whichever thread runs a callback cannot interleave with the
    // test's own toString and get calls on the list.
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void startsTheSdkOnceAndTellsEveryCaller() {
        ContentServer.start();
        Engine.reset();
        // Both calls go in before initialization finishes. By the expected log, only this first
        // one (passing true) hears loading, and each caller hears success once.
        PlayerSdkInitializer.getInstance().initialize(RuntimeEnvironment.getApplication(), callback("first"), true);
        PlayerSdkInitializer.getInstance().initialize(RuntimeEnvironment.getApplication(), callback("second"), false);
        // Wall-clock deadline of ten seconds. If it passes, the assertions below fail instead of
        // the test hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!PlayerSdkInitializer.getInstance().isInitialized() && System.currentTimeMillis() < end) {
            // Each pass idles the main looper so callbacks posted there run, then sleeps 5 ms to
            // give other work time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // One more idle drains callbacks posted in the same pass that flipped isInitialized, so
        // both callers' success entries are logged before the comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess());
        assertEquals("[first:loading, first:success, second:success]", events.toString());

        // No looper idle follows, so this passes only if the late caller is told success before
        // initialize returns.
        PlayerSdkInitializer.getInstance().initialize(RuntimeEnvironment.getApplication(), callback("third"), true);
        assertEquals("third:success", events.get(events.size() - 1));
    }

    private PlayerSdkInitCallback callback(final String name) {
        return new PlayerSdkInitCallback() {
            @Override
            public void onLoading() {
                events.add(name + ":loading");
            }

            @Override
            public void onSuccess() {
                events.add(name + ":success");
            }

            @Override
            public void onCanceled() {
                events.add(name + ":canceled");
            }
        };
    }

    // On interrupt the flag is restored rather than swallowed, and the polling loop simply runs on
    // to its deadline.
    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
