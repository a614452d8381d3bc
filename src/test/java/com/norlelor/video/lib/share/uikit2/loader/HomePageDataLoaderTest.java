package com.norlelor.video.lib.share.uikit2.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ContentServer;

/**
 * A home tab's loader, made by the "UikitInterfaceFactory" module registered at launch, loads
 * the tab's first page from the server stand-in (PageInfoDataRequest) and hands it to the page as
 * a set-cards event; the page is kept in the page cache, and the next load of the tab shows the
 * cached page first. A page the server does not know ends the load with no page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePageDataLoaderTest {
    private static List<JobRequest2> load(String pageId, String channelId) {
        final List<JobRequest2> events = new CopyOnWriteArrayList<>();
        LoaderEnvironment loader = UikitManagerHolder.getManager().createLoader(JobSetting.create().setPageId(pageId)
            .setId(pageId).setChannelId(channelId).setTabKey(channelId).setPageType(0).setHomePage(true)
            .setMemoryCacheEnabled(true).setDiskCacheEnabled(true));
        loader.setEventListener(new UikitEventListener() {
            @Override
            public void onGetUikitEvent(JobRequest2 request) {
                events.add(request);
            }
        });
        loader.init();
        loader.load();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !ended(loader, events)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        loader.release();
        return events;
    }

    /** The page the loader keeps in the page cache for a channel, once its thread has written it. */
    private static Object awaitCached(String channelId) {
        long end = System.currentTimeMillis() + 5000;
        Object cached = UikitDataCache.getInstance().read(0, channelId, 1, 0, false);
        while (cached == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            cached = UikitDataCache.getInstance().read(0, channelId, 1, 0, false);
        }
        return cached;
    }

    /** The load has ended with an online page or with none. */
    private static boolean ended(LoaderEnvironment loader, List<JobRequest2> events) {
        if (events.isEmpty() || loader.isLoading()) {
            return false;
        }
        JobRequest2 last = events.get(events.size() - 1);
        return last.onlineData || last.pageInfoModel == null;
    }

    @Test
    public void tabPageLoadsFromTheServerAndComesFromTheCacheNextTime() {
        Application app = RuntimeEnvironment.getApplication();
        LifecycleApplicationLaunchBefore launch = new LifecycleApplicationLaunchBefore();
        launch.application = app;
        launch.processName = app.getPackageName();
        ModuleManager.postEvent(launch);
        // as GalaApplication does at start
        AppRuntimeEnv.get().init(app);
        DataStorageManager.init(app);
        CacheHelper.initCache(app);
        ContentServer.start();

        List<JobRequest2> first = load("1001", "1");
        assertEquals(1, first.size());
        JobRequest2 event = first.get(0);
        assertEquals(32, event.eventType);
        assertTrue(event.onlineData);
        assertNotNull(event.pageInfoModel);
        assertEquals(2, event.pageInfoModel.getCards().size());
        assertEquals("Hot series", event.pageInfoModel.getCards().get(0).getTitle());
        assertEquals(3, event.pageInfoModel.getCards().get(0).getBody().getItems().size());
        assertNotNull(awaitCached("1"));

        // the next load of the tab shows the cached page before the online one
        List<JobRequest2> second = load("1001", "1");
        assertEquals(2, second.size());
        assertFalse(second.get(0).onlineData);
        assertEquals(2, second.get(0).pageInfoModel.getCards().size());
        assertTrue(second.get(1).onlineData);

        // a page the server does not know: the load ends with no page to show, nothing cached
        List<JobRequest2> unknown = load("9999", "9");
        assertEquals(1, unknown.size());
        assertEquals(32, unknown.get(0).eventType);
        assertNull(unknown.get(0).pageInfoModel);
        assertNull(UikitDataCache.getInstance().read(0, "9", 1, 0, true));
    }
}
