/*
 * Builds an audio-track menu item on a test overlay context whose player manager reports the
 * current audio stream. The tests then check the subtitle the item derives from the stream's
 * language, how it reacts to posted track-change events and what its click does. The player
 * manager, the providers and the panel callback are built from maps that name methods and give
 * their results. A map value that is a Function receives the call's arguments. Each test
 * initialises the runtime environment before any item is made.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Audio track: the menu's audio-track item shows the playing track's language, follows a track
 * change (telling its card once), and its first click clears its "new" mark and asks the panel to
 * open the track card (item 1005).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTrackItemTest {
    /**
     * Returns an audio stream whose getLanguageName answers the given language; the item reads
     * this for its subtitle.
     */
    private static IAudioStream track(String language) {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getLanguageName", language);
        return TestOverlayContext.answering(IAudioStream.class, answers);
    }

    @Test
    public void followsTheTrackAndOpensTheTrackCard() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        IAudioStream mandarin = track("Mandarin");
        Map<String, Object> manager = new HashMap<>();
        manager.put("getCurrentAudioStream", mandarin);
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        final List<Integer> clicked = new ArrayList<>();
        Map<String, Object> callback = new HashMap<>();
        // Records each item number the item hands to the panel callback, taken from the call's
        // first argument.
        callback.put("onItemClicked", (java.util.function.Function<Object[], Object>) args -> {
            clicked.add((Integer) args[0]);
            return null;
        });
        AudioTrackItem item = new AudioTrackItem(overlayContext, new RecommendFunctionItemData(1005, "Audio track"),
                RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU, null, TestOverlayContext.answering(PanelCallback.class, callback));
        final AtomicInteger changes = new AtomicInteger();
        // Counts every time the item tells its listener that its content changed.
        item.setContentListener(changes::incrementAndGet);

        ComSettingDataModel model = item.getDataModel();
        assertEquals("Audio track", model.name);
        // The subtitle comes from the stream the player manager reports when the data model is
        // read.
        assertEquals("Mandarin", model.subTitle);

        IAudioStream cantonese = track("Cantonese");
        overlayContext.postEvent(new OnLevelAudioStreamChangedEvent(null, cantonese, 0));
        // The same change is posted twice; the count of 1 below shows the listener hears of it
        // once, not once per post.
        overlayContext.postEvent(new OnLevelAudioStreamChangedEvent(null, cantonese, 0));
        assertEquals("Cantonese", item.getDataModel().subTitle);
        assertEquals(1, changes.get());

        // A fresh test starts with the audio-track setting marked new, and the first click clears
        // it.
        assertTrue(PlayerSettingConfig.isAudioTrackNew());
        item.onItemClick(model, 0);
        assertFalse(PlayerSettingConfig.isAudioTrackNew());
        assertEquals(1, clicked.size());
        // The item passes its own number, 1005, taken from the data it was built with.
        assertEquals(1005, (int) clicked.get(0));
    }

    @Test
    public void aTrackChangeBeforeTheFirstShowIsKept() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Map<String, Object> manager = new HashMap<>();
        manager.put("getCurrentAudioStream", track("Mandarin"));
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        // The panel callback and the content listener are both left unset here; only the subtitle
        // is checked.
        AudioTrackItem item = new AudioTrackItem(overlayContext, new RecommendFunctionItemData(1005, "Audio track"),
                RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU, null, null);

        // The first read of the data model comes after this event and must already show the new
        // language.
        overlayContext.postEvent(new OnLevelAudioStreamChangedEvent(null, track("Cantonese"), 0));
        assertEquals("Cantonese", item.getDataModel().subTitle);
    }
}
