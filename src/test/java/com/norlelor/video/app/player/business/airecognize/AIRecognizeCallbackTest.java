/*
 * Builds one AIRecognizeCallback over a TestOverlayContext whose player manager answers getVideo
 * from the `playing` reference. The test swaps the current video between calls and reads
 * isRecognizeAllowed and isGuideAllowedShown after each swap. Each video carries only an album
 * with its businessTypes string and a ContentTypeV2. So the same callback instance is expected to
 * change its answers as the current video changes.
 */
package com.norlelor.video.app.player.business.airecognize;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * AI recognition: the player lets the recognition run on an ordinary feature film but not on
 * a business-type-4 album, and shows no recognition guide on a trailer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIRecognizeCallbackTest {
    /**
     * Builds an IVideo whose getAlbum returns an Album holding the given comma-separated business
     * types, and whose getContentTypeV2 returns the given type.
     */
    private static IVideo video(String businessTypes, ContentTypeV2 type) {
        Album album = new Album();
        album.businessTypes = businessTypes;
        Map<String, Object> answers = new HashMap<>();
        answers.put("getAlbum", album);
        answers.put("getContentTypeV2", type);
        return TestOverlayContext.answering(IVideo.class, answers);
    }

    @Test
    public void recognitionFollowsTheVideosBusinessTypeAndContentType() {
        final AtomicReference<IVideo> playing = new AtomicReference<>();
        Map<String, Object> manager = new HashMap<>();
        // getVideo is answered by a function instead of a fixed value, and the function reads
        // `playing` when it is called. That is what lets each later set() change the video the
        // callback sees.
        manager.put("getVideo", (java.util.function.Function<Object[], Object>) args -> playing.get());
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        AIRecognizeCallback callback = new AIRecognizeCallback(RuntimeEnvironment.getApplication(), overlayContext);

        playing.set(video("1", ContentTypeV2.FEATURE_FILM));
        assertTrue(callback.isRecognizeAllowed());
        assertTrue(callback.isGuideAllowedShown());
        // "1,4" still contains the ordinary type 1, but having 4 among the types is enough to
        // refuse recognition.
        playing.set(video("1,4", ContentTypeV2.FEATURE_FILM));
        assertFalse(callback.isRecognizeAllowed());
        // Empty business types together with a trailer content type: only the guide answer is
        // checked for this video.
        playing.set(video("", ContentTypeV2.TRAILER));
        assertFalse(callback.isGuideAllowedShown());
    }
}
