/*
 * Sets the process name to the package name plus ":remote2", prepares the runtime environment and
 * data storage, marks the privacy policy as passed and initialises PluginEnv. It then calls the
 * application binder's attach and onCreate in that order. Afterwards the APM lifecycle is expected
 * to still be in its pre-init state and AppInitializer not to be initialised.
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.binder.ApplicationBinder;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyState;
import com.norlelor.video.performance.galaapm.ApmLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * In a ":remoteN" process, once the privacy policy is agreed, the application binder's start of the app module
 * starts only the performance module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalaApplicationTest {

    @Test
    public void remoteProcessTakesTheLightStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set before the binder runs, so that the binder sees a remote
        // process.
        ShadowApplication.setProcessName(app.getPackageName() + ":remote2");
        AppRuntimeEnv.get().init(app);
        DataStorageManager.init(app);
        // The policy is marked passed before onCreate, so that the result is not due to a policy
        // that was never agreed.
        PrivacyPolicyState.INSTANCE.markPolicyPassed();

        PluginEnv.init(app);
        ApplicationBinder binder = new ApplicationBinder();
        binder.attach(app);
        binder.onCreate();

        assertEquals(ApmLifecycle.STATE_PRE_INIT, ApmLifecycle.getState());
        assertFalse(AppInitializer.isInitialized());
    }
}
