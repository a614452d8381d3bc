/*
 * Wires a HistoryRecorder to a test overlay context whose player reports playing at 3000 ms and
 * whose player profile has skipping of opening and ending switched on. Each play posts a
 * first-start event and then a stop event for a synthetic feature film, and the test reads the
 * result back from the album history cache. A stop at 125,400 ms is expected as 125 seconds. A
 * stop at 3,400,000 ms, past the 3,300,000 ms end time, is expected as -2. Each play uses its own
 * album id, so the two records are read separately.
 */
package com.norlelor.video.app.player.business.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Watch history record, and skip opening and ending: the presenter's HistoryRecorder
 * records the stop position of a feature film in seconds, and with skipping on a stop at or past
 * the video's end time is recorded as played to the end (-2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryRecorderTest {
    /**
     * Shared between setUp and play: every event reaches the recorder through this context.
     */
    private TestOverlayContext overlayContext;

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Map<String, Object> manager = new HashMap<>();
        manager.put("isPlaying", true);
        manager.put("getCurrentPosition", 3000L);
        Map<String, Object> settings = new HashMap<>();
        // Skipping has to be on for the second stop, past the end time, to count as played to the
        // end.
        settings.put("isSkipHeadAndTail", true);
        PlayerSettings profile = TestOverlayContext.answering(PlayerSettings.class, settings);
        Map<String, Object> config = new HashMap<>();
        config.put("getPlayerProfile", profile);
        Map<String, Object> provider = new HashMap<>();
        overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, provider),
                TestOverlayContext.answering(IConfigProvider.class, config));
        // The recorder is not kept in a field; the test reaches it only through events posted on
        // overlayContext, so it must exist before any play call.
        new HistoryRecorder(overlayContext);
    }

    /**
     * The end time is in milliseconds, and the content type is set as feature film on both the
     * album and the video.
     */
    private static IVideo featureFilm(String albumId, String tvId, int endTimeMs) {
        Album album = new Album();
        album.qpId = albumId;
        album.tvQid = tvId;
        album.contentType = ContentType.FEATURE_FILM.getValue();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getAlbum", album);
        answers.put("getAlbumId", albumId);
        answers.put("getTvId", tvId);
        answers.put("getVideoSource", VideoSource.EPISODE);
        answers.put("getEndTime", endTimeMs);
        answers.put("getContentType", ContentType.FEATURE_FILM);
        return TestOverlayContext.answering(IVideo.class, answers);
    }

    /**
     * The start event comes first and is marked as the first start; the stop event then carries
     * the stop position and a fixed one-hour duration of 3,600,000 ms.
     */
    private void play(IVideo video, long stopPosition) {
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STARTED, video).setIsFirstStart(true).build());
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STOPPED, video).setStopPosition(stopPosition).setDuration(3_600_000L).build());
    }

    @Test
    public void stopRecordsSecondsOrTheEndPastTheEndTime() {
        // 125,400 ms is 125.4 s, and the recorded play time drops the fraction, giving 125.
        play(featureFilm("album-1", "tv-1", 3_300_000), 125_400);
        HistoryInfo midway = GetInterfaceTools.getIHistoryCacheManager().getAlbumHistory("album-1");
        assertNotNull(midway);
        assertEquals(125, midway.getAlbum().playTime);

        // Past the end time (the start of the ending) with skipping on: played to the end.
        play(featureFilm("album-2", "tv-2", 3_300_000), 3_400_000);
        // The stop at 3,400,000 ms is at or past the 3,300,000 ms end time, and skipping is on, so
        // the play time is the played-to-the-end value -2 instead of 3400.
        assertEquals(-2, GetInterfaceTools.getIHistoryCacheManager().getAlbumHistory("album-2").getAlbum().playTime);
    }
}
