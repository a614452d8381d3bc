package com.norlelor.video.app.epg.home.data.hdata.task;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The home data queue's tab step: the tab-info task fetches the home tabs from the content
 * server (stand-in) and keeps them in memory and in the disk cache the next start reads.
 */
@RunWith(RobolectricTestRunner.class)
public class TabInfoTaskTest {

    @Test
    public void tabsFromServerAreKeptInMemoryAndOnDisk() {
        ContentServer.start();
        // What GalaApplication.initialize sets up at the start: the runtime context and the disk
        // cache.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        CacheHelper.initCache(RuntimeEnvironment.getApplication());

        new TabInfoTask().doWork();

        List<TabModel> tabs = TabDataProvider.getInstance().getTabList();
        assertNotNull(tabs);
        assertEquals(6, tabs.size());
        assertEquals("Recommended", tabs.get(0).getTitle());
        assertEquals("1002", tabs.get(1).getResourceGroupId());
        assertEquals(1001, TabDataProvider.getInstance().getDefaultTab().getId());
        List<TabModel> cached = CacheHelper.getDiskCache().get(TabInfoTask.TAB_CACHE_KEY,
                new TypeReference<List<TabModel>>() {
                }, ArrayList.class);
        assertNotNull(cached);
        assertEquals("Movies", cached.get(1).getTitle());
    }
}
