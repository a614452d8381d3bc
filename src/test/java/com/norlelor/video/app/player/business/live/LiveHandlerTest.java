/*
 * Drives LiveHandler by advancing main-looper time through Robolectric's shadow looper. The first
 * test reads the video's end time from a mutable map and moves it into the past, then counts the
 * end calls. It then times a pause and counts the calls to the pause listener. The second test
 * gives the video an end time of 0 and a player position ten minutes back, and checks that the
 * time-shift end timer ends nothing within three seconds. Both tests' anonymous listeners write to
 * the shared instance counters.
 */
package com.norlelor.video.app.player.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.EventRouter;
import com.norlelor.video.app.player.framework.LiveVideoCtrlListener;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Live: the live handler ends a programme once its end time has passed, and a live programme
 * paused for five seconds counts as time shifting (the pause listener is told).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveHandlerTest {
    /**
     * JUnit makes a new instance for each test, so both counters start at zero in every test.
     */
    private int ended;
    private int pauseReached;

    @Test
    public void endsPastTheEndTimeAndTimesThePause() {
        // The start is an hour ago and the end a minute ahead, so the programme is on air when the
        // timer starts.
        long now = System.currentTimeMillis();
        Map<String, Object> video = new HashMap<>();
        video.put("getLiveStartTime", now - 3_600_000L);
        video.put("getLiveEndTime", now + 60_000L);
        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", TestOverlayContext.answering(IVideo.class, video));
        LiveHandler handler = new LiveHandler(new LiveVideoCtrlListener() {
            @Override
            public void onLiveVideoStart() {
            }

            @Override
            public void onLiveVideoEnd() {
                ended++;
            }
        }, TestOverlayContext.answering(LiveVideoProvider.class, provider), new EventRouter());
        handler.setPauseListener(() -> pauseReached++);

        // Still on air: the timer keeps checking every second.
        handler.startLiveTimer2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ended);

        // The end time has passed: the programme ends once.
        video.put("getLiveEndTime", System.currentTimeMillis() - 1000L);
        // The map is read again on the next check, so the end time moved back above is seen within
        // these two seconds; the count must be exactly 1, not one per tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ended);

        handler.startLivePauseTiming2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds are not enough and six are, which puts the pause threshold between them,
        // consistent with five seconds.
        assertFalse(pauseReached > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After six seconds in all the listener has fired exactly once, not once per elapsed
        // second.
        assertTrue(pauseReached == 1);
    }

    @Test
    public void timeShiftGoesOnWhileTheEndTimeIsUnknown() {
        long now = System.currentTimeMillis();
        Map<String, Object> video = new HashMap<>();
        video.put("getLiveStartTime", now - 3_600_000L);
        // The review window is 7,200,000 ms (two hours), longer than the hour the programme has
        // been on air.
        video.put("getLiveTimeShiftMaxReviewMs", 7_200_000L);
        // Still on air: the end time is not known yet.
        video.put("getLiveEndTime", 0L);
        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", TestOverlayContext.answering(IVideo.class, video));
        Map<String, Object> player = new HashMap<>();
        // The player answers ten minutes before now (now - 600,000 ms), inside the review window.
        player.put("getCurrentPosition3", now - 600_000L);
        LiveHandler handler = new LiveHandler(new LiveVideoCtrlListener() {
            @Override
            public void onLiveVideoStart() {
            }

            @Override
            public void onLiveVideoEnd() {
                ended++;
            }
        }, TestOverlayContext.answering(LiveVideoProvider.class, provider), new EventRouter());
        // The player must be set before the timer starts, since the timer is what reads its
        // position.
        handler.setVideoPlayer(TestOverlayContext.answering(LiveVideoPlayer.class, player));

        handler.startLiveTimeShiftEndTimer2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With an end time of 0 the programme is still treated as on air, so nothing ends.
        assertEquals(0, ended);
    }
}
