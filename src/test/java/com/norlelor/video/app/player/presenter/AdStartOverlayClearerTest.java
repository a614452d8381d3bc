/*
 * Builds an AdStartOverlayClearer on a TestOverlayContext whose player manager, video provider and
 * config provider answer nothing, then posts ad-started player events and reads the context's
 * clearCount after each. The clearer is made only for its effect on the context, since its
 * reference is dropped; it must exist before the first post. Events differ in the video's source,
 * the first-start flag and the ad type, and each assertion pins whether that mix cleared the
 * overlays.
 */
package com.norlelor.video.app.player.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter side: when an ad starts, the presenter's clearer closes the showing overlays on the
 * first start of a video and for content ads, but not when a later (non-first) front roll of an
 * inserted clip starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStartOverlayClearerTest {
    /**
     * Builds an IVideo whose getVideoSource call answers with the given source, so the clearer can
     * read the source from the event's video.
     */
    private static IVideo video(VideoSource source) {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getVideoSource", source);
        return TestOverlayContext.answering(IVideo.class, answers);
    }

    @Test
    public void clearsOverlaysOnFirstAdStartAndContentAds() {
        // Empty answer maps are enough here: the events themselves carry everything the clearer
        // checks.
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        new AdStartOverlayClearer(overlayContext);

        // First start of an episode with ad type 1 clears: the count goes from 0 to 1.
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_STARTED, video(VideoSource.EPISODE)).setIsFirstStart(true).setAdType(1).build());
        assertEquals(1, overlayContext.clearCount);
        // The same first-start event with ad type 1, but from an INSERT video, is skipped: the
        // count stays 1.
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_STARTED, video(VideoSource.INSERT)).setIsFirstStart(true).setAdType(1).build());
        assertEquals(1, overlayContext.clearCount);
        // No first-start flag, but ad type 1000 on an episode still clears: the count goes from 1
        // to 2.
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_AD_STARTED, video(VideoSource.EPISODE)).setAdType(1000).build());
        assertEquals(2, overlayContext.clearCount);
    }
}
