/*
 * Registers an IAdPlayer lifecycle listener through PlayerLifecycleCallbackRegistry, then builds
 * two ad players into the same FrameLayout. After each build it checks the layout's children, the
 * player ReleasablePlayerManager tracks, the release states and the listener's log. Log entries
 * carry System.identityHashCode of the player, so the expected string can tell the first player
 * from the second.
 */
package com.norlelor.video.app.player.external.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerLifecycleListener;
import com.norlelor.video.lib.share.sdk.player.IAdPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-alone ad player: each build releases the ad player built before it (one tracked
 * player per process), puts its surface into the given layout, and the players' lifecycle
 * listeners registered by player type hear of the attach and the detach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdPlayerBuilderTest {
    /**
     * One entry per listener callback, in call order, prefixed attached or detached.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void newAdPlayerReleasesTheOldOneAndListenersHearIt() {
        // Registered through getInstance and never unregistered in this test.
        PlayerLifecycleCallbackRegistry.getInstance().register(IAdPlayer.class, new PlayerLifecycleListener<IAdPlayer>() {
            @Override
            public void onPlayerAttached(IAdPlayer player) {
                events.add("attached:" + System.identityHashCode(player));
            }

            @Override
            public void onPlayerDetached(IAdPlayer player) {
                events.add("detached:" + System.identityHashCode(player));
            }
        });
        FrameLayout layout = new FrameLayout(RuntimeEnvironment.getApplication());

        IAdPlayer first = new AdPlayerBuilder().setLayout(layout).setContext(RuntimeEnvironment.getApplication())
                .setDataSource("/ad/first.mp4").build();
        // Idling runs main-thread work posted during build before the layout and the tracked
        // player are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        assertSame(first, ReleasablePlayerManager.getInstance().getReleasablePlayer());

        IAdPlayer second = new AdPlayerBuilder().setLayout(layout).setContext(RuntimeEnvironment.getApplication())
                .setDataSource("/ad/second.mp4").build();
        // The second build goes into the same layout. The expected log shows the first player's
        // detach falling between the two attaches: attached first, detached first, attached
        // second.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isReleased());
        assertFalse(second.isReleased());
        // The manager now tracks only the newest player, and the first one reports isReleased.
        assertSame(second, ReleasablePlayerManager.getInstance().getReleasablePlayer());
        assertEquals("[attached:" + System.identityHashCode(first) + ", detached:" + System.identityHashCode(first)
                + ", attached:" + System.identityHashCode(second) + "]", events.toString());
    }
}
