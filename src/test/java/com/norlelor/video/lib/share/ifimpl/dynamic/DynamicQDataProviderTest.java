/*
 * Checks the shared dynamic-data provider that turns the server's "funcs" JSON into a result model
 * and into saved preferences. The first test loads a full answer, reads the switches, then loads a
 * sparser one and sees absent keys return to their defaults. The second loads an answer without
 * "min_space". The third starts the local content server and runs the start-up request task, then
 * reads the stored switches from the same provider.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.app.epg.home.data.hdata.task.DynamicRequestTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ContentServer;

/** The server's feature switches loaded through the shared provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicQDataProviderTest {
    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchesFollowTheLatestConfiguration() {
        IDynamicQDataProvider provider = GetInterfaceTools.getIDynamicQDataProvider();
        // The provider is cached, so the model loaded here is the one every later caller of
        // GetInterfaceTools reads.
        assertSame(provider, GetInterfaceTools.getIDynamicQDataProvider());

        // "passParam" sits beside "funcs"; inside it, "multi_process_retry_interval" is sent as
        // the text "5" and "min_space" as an empty object.
        provider.loadFuncsData("{\"passParam\":\"p1\",\"funcs\":{\"hcdn\":true,\"multi_process_retry_interval\":\"5\","
                + "\"childapp\":\"http://child.example/\",\"enableDebugLevelLog\":true,\"min_space\":{}}}");
        // The result is fetched once and read again after the second load, so the same model
        // object is updated in place rather than replaced.
        IDynamicResult result = provider.getDynamicQDataModel();
        assertTrue(result.getIsOpenHcdn());
        // a number sent as text is read as a number
        assertEquals(5, result.getMultiProcessRetryInterval());
        assertEquals("http://child.example/", result.getChildAppUrl());
        // saved for the early start-up reads
        assertTrue(provider.getDynamicSP().isDebugLogEnabled());

        // keys missing from a later answer fall back to their defaults
        provider.loadFuncsData("{\"funcs\":{\"min_space\":{}}}");
        assertFalse(result.getIsOpenHcdn());
        // The retry interval falls back to Integer.MAX_VALUE when the key is absent.
        assertEquals(Integer.MAX_VALUE, result.getMultiProcessRetryInterval());
        assertFalse(provider.getDynamicSP().isDebugLogEnabled());
    }

    /** An answer without "min_space" is still read whole and saved. */
    @Test
    public void answerWithoutMinSpaceIsSaved() {
        IDynamicQDataProvider provider = GetInterfaceTools.getIDynamicQDataProvider();
        // Only "enableDebugLevelLog" is present, yet the debug-log flag is still saved.
        provider.loadFuncsData("{\"funcs\":{\"enableDebugLevelLog\":true}}");
        assertTrue(provider.getDynamicSP().isDebugLogEnabled());
    }

    /** The start's switch request stores the server's switches, each as the data file gives it. */
    @Test
    public void startRequestStoresTheServerSwitches() {
        // Starts the local content server the task requests from; doWork returns once the answer
        // is stored, so the model can be read straight after.
        ContentServer.start();
        new DynamicRequestTask().doWork();

        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        // The minimum storage comes back as raw JSON text, while the welfare tab is a JSON array
        // whose second entry is named "Recommended".
        assertEquals("{\"mb\":300}", result.getInstallApkMinStorage());
        assertEquals("Recommended", result.getWelfareTab().getJSONObject(1).getString("name"));
        assertEquals(1, result.getFullScreenLoginGuideFre());
        assertTrue(result.getIsTopBarVipLoginHint() && result.isVipLoginHintJumpToNative() && result.isShowTopBarVipGuide());
    }
}
