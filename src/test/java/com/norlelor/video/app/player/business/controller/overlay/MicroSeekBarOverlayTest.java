/*
 * Builds a MicroSeekBarOverlay over a TestOverlayContext whose player manager reports WINDOWED.
 * The test posts ON_STARTED and ON_STOPPED state events through the context and calls
 * onProgressChanged directly in between. The bar is read as the first child of the context's root
 * view. Progress is checked against the duration, including a position past the end.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.player.widget.seekbar.MicroSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Seek bar: outside full screen the small-window player shows a thin progress bar once playback
 * starts; it follows the progress ticks (clamped to the duration) and hides when playback stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicroSeekBarOverlayTest {
    @Test
    public void followsProgressInTheWindowedPlayer() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Map<String, Object> manager = new HashMap<>();
        // WINDOWED is the mode outside full screen, where the thin bar is used.
        manager.put("getViewMode", GalaPlayerViewMode.WINDOWED);
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        MicroSeekBarOverlay overlay = new MicroSeekBarOverlay(overlayContext);

        // After the started event the bar is the root view's first child and it is visible.
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STARTED, null).build());
        MicroSeekBar bar = (MicroSeekBar) overlayContext.getRootView().getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The duration becomes the bar's maximum, so 30000 of 120000 shows 30000 against a maximum
        // of 120000.
        overlay.onProgressChanged(30_000, 120_000);
        assertEquals(120_000, bar.getMax());
        assertEquals(30_000, bar.getProgress());
        // A position past the duration, 130000 against 120000, leaves the bar at 120000 and not
        // 130000.
        overlay.onProgressChanged(130_000, 120_000);
        assertEquals(120_000, bar.getProgress());

        // The stopped event hides the bar as GONE.
        overlayContext.postEvent(new OnPlayerStateEvent.Builder(OnPlayState.ON_STOPPED, null).build());
        assertEquals(View.GONE, bar.getVisibility());
    }
}
