package com.norlelor.data;

import android.app.Application;

import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.share.ifimpl.fingerprint.FingerPrintHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.FingerPrintCallBack;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.sdk.pluginhost.PluginEnv2;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.qiyi.security.fingerprint.action.Callback;
import fpa.fpa.fpa.fpa.network.FingerPrintHttpManager;
import fpa.fpa.fpa.fpa.network.RetryCloudCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start task configures the fingerprint SDK (stand-in) and gets the device fingerprint
 * from the sign service (server stand-in); a second run gets the cached one.
 */
@RunWith(RobolectricTestRunner.class)
// SdkConfig's native engine calls are intercepted (the engine is a device that can't be had)
@Config(application = android.app.Application.class, instrumentedPackages = {"com.norlelor.data"})
public class DeviceFingerInitTaskTest {

    @Test
    public void fingerprintIsRequestedOnceThenCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // the player SDK's start hands its plugin environment the native library folder
        Parameter parameter = Parameter.createInstance();
        parameter.setString("s_native_lib_path", app.getApplicationInfo().nativeLibraryDir);
        PluginEnv2.getInstance().init2(app, parameter);
        ContentServer.start();

        String first = runTask(app);
        assertNotNull(first);
        assertEquals(32, first.length());
        int signRequests = countSignRequests();
        assertTrue(signRequests >= 1);

        assertEquals(first, runTask(app));
        assertEquals(signRequests, countSignRequests());
    }

    /**
     * The player SDK's start runs the task once the plugin environment names the native library
     * folder, and keeps the fingerprint for the start pingback and the player's profile; the
     * fingerprint helper answers the same one through the task.
     */
    @Test
    public void playerSdkStartKeepsTheFingerprint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ContentServer.start();
        PlayerSdk.getInstance().initialize(app, Parameter.createInstance(), null);
        AppPreference fingersp = new AppPreference(app, "fingersp");
        Waits.until(20000, () -> !fingersp.get("fingerspinfo", "").isEmpty());
        assertEquals(32, fingersp.get("fingerspinfo", "").length());

        final AtomicReference<String> helper = new AtomicReference<>();
        FingerPrintHelper.getInstance().getFingerPrint(app, new FingerPrintCallBack() {
            @Override
            public void onSuccess(String dfp) {
                helper.set(dfp);
            }

            @Override
            public void onFailed(String code) {
            }
        });
        Waits.until(20000, () -> helper.get() != null);
        assertEquals(fingersp.get("fingerspinfo", ""), helper.get());
    }

    /** An empty answer of the sign service ends the request with an error. */
    @Test
    public void emptySignAnswerIsAnError() {
        final AtomicReference<String> error = new AtomicReference<>();
        new RetryCloudCallback(new FingerPrintHttpManager.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String errMessage) {
                error.set(errMessage);
            }
        }, false, RuntimeEnvironment.getApplication(), false, 0).onResponse("");
        assertEquals("", error.get());
    }

    private static String runTask(Application app) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();
        new DeviceFingerInitTask(app, new Callback<String>() {
            @Override
            public void onSuccess(String fingerPrint) {
                result.set(fingerPrint);
                done.countDown();
            }

            @Override
            public void onFailed(String error) {
                done.countDown();
            }
        }).run();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result.get();
    }

    private static int countSignRequests() {
        int count = 0;
        for (String request : ContentServer.get().requestLog()) {
            if (request.endsWith("/security/dfp/sign")) {
                count++;
            }
        }
        return count;
    }
}
