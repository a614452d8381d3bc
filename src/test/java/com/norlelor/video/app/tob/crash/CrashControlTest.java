package com.norlelor.video.app.tob.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.app.epg.crash.CustomCrashCallback;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.module.ModuleRegisters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A Java crash whose trace names an entry of the ToB crash-ignore list (switch
 * TOB_IGNOR_CRASH_INFO, read through the "ToB" module's feature centre) is dropped by the crash
 * callback before anything is saved or reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashControlTest {

    @Test
    public void javaCrashOnTheIgnoreListIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        // the switches load at start (bundled config); then one is set as the param debug screen sets it
        ToBBuildProvider.getInstance();
        KeyValueStore.getInstance().put("TOB_IGNOR_CRASH_INFO", "{\"java\":\"com.vendor.tvservice,VendorSdkException\",\"native\":\"\"}");

        assertArrayEquals(new String[]{"com.vendor.tvservice", "VendorSdkException"},
                GetInterfaceTools.getToBFeatureCenter().getQCDataProvider().getWhiteList());
        JSONObject crash = new JSONObject().put("CrashMsg",
                "java.lang.IllegalStateException: VendorSdkException: no service\n\tat com.vendor.tvservice.Client.bind(Client.java:12)");
        assertTrue(new CustomCrashCallback().a(crash, 3, ""));
    }
}
