package com.norlelor.video.app.tob.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.modulemanager.api.IToBLauncherApi;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * T7: the "ToBLauncher" module opens the vendor's network settings named by the ToB switch, and
 * the system settings when the vendor's settings app is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToBLauncherImplTest {

    @Test
    public void settingsOpenTheVendorPageOrFallBack() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        ToBBuildProvider.getInstance();
        KeyValueStore.getInstance().put("TOB_EXTRA_SWITCH", "lmix_LCH_setting");

        IToBLauncherApi launcher = ModuleManagerApiFactory.getToBLauncherApi();
        assertTrue(launcher instanceof ToBLauncherImpl);

        launcher.startSpecificActivity(app, 2);
        Intent network = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dlp.setting.module.wifi.activity.WifiMainActivity", network.getComponent().getClassName());

        // general settings: the vendor's settings app (com.dlp.setting) is not installed here
        launcher.startSpecificActivity(app, 1);
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
