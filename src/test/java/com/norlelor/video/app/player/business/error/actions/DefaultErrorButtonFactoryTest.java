/*
 * Builds a test overlay context whose player manager records every video it is asked to switch to,
 * and whose live provider hands out one live video. It then asks the factory from
 * ErrorButtonFactoryProvider for each button type and checks what comes back. The feedback and
 * restart types must carry a callback, and an unrecognised type (99) must give null. Running the
 * switch-live callback must switch once, to that same live video, after setting its start position
 * to its live start time of 1,000,000.
 */
package com.norlelor.video.app.player.business.error.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.business.controller.overlay.panels.ErrorPanelModel;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.TestOverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Error actions: the error panel's button types get their actions (feedback, restart the app,
 * back to live, leave full screen; an unknown type no button), and the live button plays the live
 * video again from its live start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultErrorButtonFactoryTest {

    @Test
    public void buttonTypesChooseTheirActionsAndLiveSwitchReplaysTheLive() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // Both lists are filled only by the lambdas in the answer maps below, so they are how the
        // assertions see what the live callback did.
        List<Object> switched = new ArrayList<>();
        List<Long> startPositions = new ArrayList<>();
        Map<String, Object> manager = new HashMap<>();
        // The switchVideo answer appends its first argument, so switched holds the videos passed
        // in, in call order.
        manager.put("switchVideo", (java.util.function.Function<Object[], Object>) args -> switched.add(args[0]));
        Map<String, Object> live = new HashMap<>();
        // This fixed live start time is the value expected to come back through setStartPosition
        // at the end.
        live.put("getLiveStartTime", 1_000_000L);
        live.put("setStartPosition", (java.util.function.Function<Object[], Object>) args -> startPositions.add((Long) args[0]));
        IVideo liveVideo = TestOverlayContext.answering(IVideo.class, live);
        Map<String, Object> provider = new HashMap<>();
        provider.put("getLiveVideo", liveVideo);
        TestOverlayContext context = new TestOverlayContext(app,
                TestOverlayContext.answering(IPlayerManager.class, manager),
                TestOverlayContext.answering(LiveVideoProvider.class, provider),
                TestOverlayContext.answering(IConfigProvider.class, new HashMap<>()));
        // A model with every field empty, null or false is enough for all the button types tried
        // here.
        ErrorPanelModel model = new ErrorPanelModel(null, null, false, "", "", false);
        ErrorButtonFactory factory = ErrorButtonFactoryProvider.getFactory(context);

        assertNotNull(factory.create(DefaultErrorButtonFactory.BUTTON_FEEDBACK, model).callback);
        assertTrue(factory.create(DefaultErrorButtonFactory.BUTTON_RESTART_APP, model).callback instanceof RestartAppAction);
        // 99 matches none of the button constants, so create returns null instead of a button.
        assertNull(factory.create(99, model));

        ErrorButtonFactory.ErrorButtonFunc liveButton = factory.create(DefaultErrorButtonFactory.BUTTON_SWITCH_LIVE, model);
        assertEquals(DefaultErrorButtonFactory.BUTTON_SWITCH_LIVE, liveButton.buttonType);
        // The callback is run directly, and the checks that follow expect switchVideo and
        // setStartPosition to have been called by the time run returns.
        liveButton.callback.run();
        assertEquals(1, switched.size());
        assertEquals(liveVideo, switched.get(0));
        assertEquals(Long.valueOf(1_000_000L), startPositions.get(0));
    }
}
