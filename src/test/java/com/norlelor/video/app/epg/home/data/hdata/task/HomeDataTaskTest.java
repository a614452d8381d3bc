package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.ContentServer;

/**
 * H1, the home screen's first data job (HomeRealActivityProxy queues it when the home is created):
 * it starts the home data queue (HomeDataRequestRouter), whose tab request brings the home tabs of
 * the content server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTaskTest {

    @Test
    public void firstHomeJobBringsServerTabs() throws InterruptedException {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        CacheHelper.initCache(RuntimeEnvironment.getApplication());
        TabDataProvider.getInstance().setTabList(null);

        new HomeDataTask(-1, null).doWork();

        List<TabModel> tabs = null;
        for (int i = 0; i < 100 && tabs == null; i++) {
            Thread.sleep(100);
            tabs = TabDataProvider.getInstance().getTabList();
        }
        assertNotNull(tabs);
        assertEquals(5, tabs.size());
        assertEquals("Recommended", tabs.get(0).getTitle());
    }
}
