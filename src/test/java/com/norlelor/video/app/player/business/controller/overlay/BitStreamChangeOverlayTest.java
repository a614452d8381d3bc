/*
 * Builds a BitStreamChangeOverlay over a TestOverlayContext whose player manager reports
 * FULLSCREEN. Two ILevelBitStream objects answer only a front name and an animation type. The test
 * sends the changing and changed calls twice, first with the last flag true and then with it
 * false, and after each pair it looks for the info view in the context's root view. The
 * performance configuration module is registered before the overlay is made.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.performance.PerformanceConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitstream switching: in full screen, a user's switch to a stream with a change animation
 * shows the "switched to" animation with the stream's name; a switch forced by a mutex does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitStreamChangeOverlayTest {
    /**
     * Builds a stream whose getFrontName returns the name and whose getAnimType returns the
     * animation type.
     */
    private static ILevelBitStream stream(String name, int animType) {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getFrontName", name);
        answers.put("getAnimType", animType);
        return TestOverlayContext.answering(ILevelBitStream.class, answers);
    }

    @Test
    public void showsTheSwitchAnimationOnlyForUserSwitches() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // Registers the module only when no performance configuration is found, so an existing one
        // is left in place.
        if (PerformanceInterfaceProvider.getPerformanceConfiguration() == null) {
            // As the application's module registration does for the device's performance level.
            ModuleManager.registerModule("PerformanceConfiguration", PerformanceConfiguration.getInstance());
        }
        Map<String, Object> manager = new HashMap<>();
        manager.put("getViewMode", GalaPlayerViewMode.FULLSCREEN);
        TestOverlayContext overlayContext = new TestOverlayContext(RuntimeEnvironment.getApplication(),
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(IVideoProvider.class, new HashMap<String, Object>()),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<String, Object>()));
        BitStreamChangeOverlay overlay = new BitStreamChangeOverlay(overlayContext);
        ILevelBitStream from = stream("720P", 0);
        // The target stream has animation type 1 and the source has 0, so the target is the stream
        // with a change animation.
        ILevelBitStream to = stream("1080P", 1);

        // A true last flag is the mutex-forced switch. After this pair the info view does not
        // exist in the root view at all.
        overlay.onLevelBitStreamChanging(null, from, to, 0, true);
        overlay.onLevelBitStreamChanged(null, to, 0, true, null);
        assertNull(overlayContext.getRootView().findViewById(R.id.bitstream_change_view_info));

        // A false last flag is the user's switch. The text is "Switched to " followed by the
        // target's front name, which here gives "Switched to 1080P".
        overlay.onLevelBitStreamChanging(null, from, to, 0, false);
        overlay.onLevelBitStreamChanged(null, to, 0, false, null);
        TextView info = overlayContext.getRootView().findViewById(R.id.bitstream_change_view_info);
        assertEquals("Switched to 1080P", info.getText().toString());
        // The visibility is checked on the info text's grandparent, the container that is shown.
        assertEquals(View.VISIBLE, ((View) info.getParent().getParent()).getVisibility());
    }
}
