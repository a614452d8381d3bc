/*
 * Builds a VOD provider through VideoProviderFactory from a bundle that carries an Album, then
 * drives it in two phases. First startLoad runs until the history listener has received a video,
 * and only then does startLoadPlaylist run until isPlaylistReady. Each phase waits through
 * waitFor, which keeps idling the main looper so that posted callbacks can fire. ContentServer is
 * started once for the whole class, so it is already serving before the provider's first request.
 * The last checks walk the playlist one step, from the current episode to the next.
 */
package com.norlelor.video.app.player.base.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.VideoProviderFactory;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.framework.ConfigProvider;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.utils.CommonPlayerProfile;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/**
 * Data layer: the provider the factory makes loads the video's info (history ready), then the
 * album's episodes from the content server's stand-in as its playlist, whose next video follows
 * the current episode (after the program's start, as the player makes it).
 */
@RunWith(RobolectricTestRunner.class)
public class VodVideoProviderTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }

    @Test
    public void loadsInfoThenEpisodePlaylistWithNextEpisode() {
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        album.isSeries = 1; // as the server gives a multi-episode album
        Bundle bundle = new Bundle();
        // The same bundle goes to the config, the factory and the fetch task, so each of them sees
        // the album under "albumInfo".
        bundle.putSerializable("albumInfo", album);
        ConfigProvider config = new ConfigProvider(bundle, new CommonPlayerProfile(), SourceType.VOD, GalaPlayerViewMode.FULLSCREEN);
        IVideoProvider provider = VideoProviderFactory.create(SourceType.VOD, RuntimeEnvironment.getApplication(), bundle, config,
                null, new AIRecommendVideoFetchTask(SourceType.VOD, bundle), null);
        // An AtomicReference lets the anonymous listener hand its video back to the test method.
        AtomicReference<IVideo> history = new AtomicReference<>();
        provider.addHistoryInfoListener(new IVideoProvider.HistoryInfoListener() {
            @Override
            public void onHistoryReady(IVideo video) {
                history.set(video);
            }

            // Failures are ignored here, so history stays null and waitFor ends by failing its
            // assertion after its 10 s limit.
            @Override
            public void onException(IVideo video, com.norlelor.sdk.utils.job.JobError error) {
            }
        });
        provider.startLoad();
        waitFor(() -> history.get() != null);
        assertEquals("200101", history.get().getTvId());

        provider.startLoadPlaylist();
        waitFor(provider::isPlaylistReady);
        // The album yields three playlist entries, and the one after the current 200101 is 200102.
        assertEquals(3, provider.getPlaylistSize());
        IVideo next = provider.getNext();
        assertNotNull(next);
        assertEquals("200102", next.getTvId());
        // moveToNext returns the video it moved to and makes that video current, which is the same
        // one getNext reported.
        assertTrue(provider.moveToNext() != null);
        assertEquals("200102", provider.getCurrent().getTvId());
    }

    /**
     * Polls the condition until a deadline 10000 ms from now. Each pass idles the main looper once
     * and then sleeps 5 ms. The final assertion checks the condition one more time, so a condition
     * that turns true on the last pass still passes.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeping the interrupt flag and returning early skips the final assertion, so an
                // interrupted wait does not report a timeout.
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
