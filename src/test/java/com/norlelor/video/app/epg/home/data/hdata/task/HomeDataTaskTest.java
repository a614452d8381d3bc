package com.norlelor.video.app.epg.home.data.hdata.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.common.widget.topbar2.vip.guide.GuideLoader;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.database.GiftDao;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import stubs.server.ContentServer;

/**
 * The home screen's first data job (HomeRealActivityProxy queues it when the home is created):
 * it starts the home data queue (HomeDataRequestRouter), whose tab request brings the home tabs of
 * the content server (stand-in); and jobs that queue queues after the home is built.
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
        assertEquals(6, tabs.size());
        assertEquals("Recommended", tabs.get(0).getTitle());
    }

    /** The start's A/B request stores the server's values where their readers look. */
    @Test
    public void abTestTaskStoresTheServerValues() {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);

        new ABTestTask().doWork();

        assertEquals("1", AbTestStore.getInstance().getTopBarExperimentAB(context));
        assertEquals("true", AbTestStore.getInstance().getTopBarVipCountdownAB(context));
        assertEquals("on", AbTestStore.getInstance().getNewFeedWinABTest(context));
        // the top bar VIP guide's value (VipGuideShowPolicy)
        assertEquals("true", new GiftDao(context).query(42));
    }

    /** The top bar's cloud logo (image docs) and the VIP button's guide texts come from the server. */
    @Test
    public void cloudLogoAndVipGuideComeFromTheServer() {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());

        new ImgDocTask().doWork();
        Bitmap logo = DynamicResManager.get().loadByLocal("logo_img_home_url", 0, 0, Bitmap.Config.ARGB_8888);
        assertEquals(160, logo.getWidth());

        List<List<String>> guides = new ArrayList<>();
        GuideLoader.INSTANCE.load(list -> {
            guides.add(list);
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE, 5);
        assertEquals("[[Films and series without ads, 4K picture and Dolby sound, New episodes first]]", guides.toString());
    }

    /** The home's delayed WeChat check keeps each account's bind status in its own pingback field. */
    @Test
    public void weChatBindTaskReportsBothAccounts() {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        PingBack.getInstance().getPingbackInitParams().sWXBound = "";

        new WeChatBindTask().doWork();

        assertEquals("0", PingBack.getInstance().getPingbackInitParams().sWXBound);
    }
}
