/*
 * Starts the ContentServer, the runtime environment and the disk cache, then fires the router's
 * home request. It polls TabDataProvider until a tab list appears or 10 s pass, and checks the
 * server's tabs.
 */
package com.norlelor.video.app.epg.home.data.hdata;

import android.os.Looper;

import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home data queue: the home screen's data request (HomeController calls
 * startHomeDataRequest) queues the tab-info job on the job manager, which fetches the home tabs
 * from the content server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataRequestRouterTest {

    @Test
    public void homeDataRequestFetchesTheTabs() throws Exception {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        CacheHelper.initCache(RuntimeEnvironment.getApplication());

        HomeDataRequestRouter.instance.startHomeDataRequest();
        long deadline = System.currentTimeMillis() + 10000;
        // Each pass idles the main looper so that work posted to it can run, then sleeps 20 ms;
        // the loop stops as soon as a list is present.
        while (TabDataProvider.getInstance().getTabList() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(TabDataProvider.getInstance().getTabList());
        assertEquals(6, TabDataProvider.getInstance().getTabList().size());
        // The third of the six server tabs, at index 2, is "Kids".
        assertEquals("Kids", TabDataProvider.getInstance().getTabList().get(2).getTitle());
    }
}
