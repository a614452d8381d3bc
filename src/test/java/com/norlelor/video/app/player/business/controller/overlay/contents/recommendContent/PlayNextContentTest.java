/*
 * Checks the play-next menu item against a video provider whose current and next videos are two
 * episodes of one series. The item's name and subtitle come from the next episode's album order
 * and name. Its click goes to the player manager's playNext and then hides overlay 5, which the
 * overlay context records.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Menu function items: the "play next" item (type 1004) names the next episode of a
 * series with its order, and a click plays the next video and closes the menu (overlay 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayNextContentTest {
    /**
     * Builds a series episode whose album carries the given id, order and name. It answers as a TV
     * series feature film under album "series-1".
     */
    private static IVideo episode(String tvId, int order, String name) {
        Album album = new Album();
        album.qpId = "series-1";
        album.tvQid = tvId;
        album.order = order;
        album.name = name;
        Map<String, Object> answers = new HashMap<>();
        answers.put("getAlbum", album);
        answers.put("getAlbumId", "series-1");
        answers.put("getTvId", tvId);
        answers.put("isTvSeries", true);
        answers.put("getContentTypeV2", ContentTypeV2.FEATURE_FILM);
        return TestOverlayContext.answering(IVideo.class, answers);
    }

    @Test
    public void namesTheNextEpisodeAndPlaysItOnClick() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        IVideo current = episode("tv-1", 1, "The Start");
        // Only the next episode's order and name appear in the item; the current episode serves as
        // the provider's current video.
        IVideo next = episode("tv-2", 2, "The Middle");
        Map<String, Object> provider = new HashMap<>();
        provider.put("getCurrent", current);
        provider.put("getNext", next);
        final AtomicInteger playNextCalls = new AtomicInteger();
        Map<String, Object> manager = new HashMap<>();
        manager.put("playNext", (java.util.function.Function<Object[], Object>) args -> {
            playNextCalls.incrementAndGet();
            return null;
        });
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, provider),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));

        RecommendItem item = new PlayNextContent(overlayContext, new RecommendFunctionItemData(1004, "Next"),
                RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU, null, null);
        ComSettingDataModel model = item.getDataModel();
        assertEquals("Next episode", model.name);
        // Built from the next episode: order 2 and name "The Middle" give "Episode 2 The Middle".
        assertEquals("Episode 2 The Middle", model.subTitle);
        assertEquals(107, item.getItemType());

        // onItemClick must return true, cause one playNext call and leave overlay 5 in the hidden
        // list.
        assertTrue(item.onItemClick(model, 0));
        assertEquals(1, playNextCalls.get());
        assertTrue(overlayContext.hiddenOverlays.contains(5));
    }
}
