package com.norlelor.video.app.player.external.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The kill-system screen. Without a pending plugin restart it just closes; with one (state 1)
 * it marks the restart as done (state 2) at once and stays until it ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KillSystemActivityTest {

    @Test
    public void closesOrEndsTheProcessByRestartState() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        KillSystemActivity idle = Robolectric.buildActivity(KillSystemActivity.class).setup().get();
        assertTrue(idle.isFinishing());

        AppPreference sp = AppPreference.get(app, "plugin_auto_restart_markable");
        sp.save("plugin_auto_restart_state", 1);
        ActivityController<KillSystemActivity> controller = Robolectric.buildActivity(KillSystemActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        assertEquals(2, sp.getInt("plugin_auto_restart_state", 0));
    }
}
