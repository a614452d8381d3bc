package com.norlelor.video.app.tob;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.app.tob.project.ToBBuildInit;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.app.tob.startup.FetchToBCfgsTask;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.utils.Reflect;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ToB module as AppInitializer starts it: the switches come from the bundled
 * tob_customs_v3.0.cfg for this build's uuid, and the configured kill broadcast ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToBApplicationTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
    }

    @Test
    public void switchesLoadFromTheBundledConfig() {
        ToBBuildProvider provider = ToBBuildProvider.getInstance();
        // Set by the bundled config's common_config ...
        assertTrue(provider.isSwitchOn("TOB_WATCH_TRACK"));
        assertEquals(30000L, provider.getPlaybackTimeLimit());
        // ... while keys it does not name keep their defaults.
        assertFalse(provider.isSwitchOn("TOB_IS_SUPPORT_THIRD_AUTH"));
        assertEquals("", provider.getCustomValue("TOB_HIDE_MENU_SETTING_ITEMS"));
    }

    /** The remote ToB config (server stand-in) lands in the disk cache, and the next load takes it. */
    @Test
    public void remoteConfigLandsInTheDiskCacheForTheNextLoad() {
        ContentServer.start();
        new FetchToBCfgsTask().run();
        Waits.until(10000, () -> !StringUtils.isEmpty(CacheHelper.getDiskCache().get("config/tob_customs_v3.0.json",
            new TypeReference<String>() {
            }, String.class)));

        new ToBBuildInit();
        assertEquals("Stand-in TV", ToBBuildProvider.getInstance().getCustomValue("TOB_APK_MANUFACTURER"));
    }

    @Test
    public void configuredBroadcastKillsTheProcess() {
        // As the start does: the modules are registered, then AppInitializer.loadAndInitModule
        // creates ToBApplication by name and calls initialize, logging a failure and going on
        // (its last step, the player lifecycle hook, needs the player module's PlayerSdk).
        ModuleRegisters.registerAll(app, app.getPackageName());
        try {
            Reflect.on((Object) Reflect.on("com.norlelor.video.app.tob.ToBApplication").create().get()).call("initialize", app);
        } catch (Reflect.ReflectException e) {
            e.printStackTrace();
        }

        String action = ToBBuildProvider.getInstance().getCustomValue("TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION");
        assertEquals("com.gitvvideo.letv.action.TOB_KILL_PROCESS", action);
        // the process id a device gives (Robolectric's default, 0, is no process)
        ShadowProcess.setPid(4242);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        app.sendBroadcast(new Intent("some.other.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
