package com.norlelor.video.app.epg.home.component.homepage;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.ui.immersive.ImmersiveCarouselProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.PerformanceConfiguration;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.Pair;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The immersive carousel tab's data: the tab's loader asks the page API (content server
 * stand-in) for its resource group page by page and hands the player the albums of the items.
 */
@RunWith(RobolectricTestRunner.class)
public class RawPageDataLoaderTest {

    @Test
    public void firstPageGivesTheAlbumsToPlay() {
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        if (PerformanceInterfaceProvider.getPerformanceConfiguration() == null) {
            // As the application's module registration does for the device's performance level.
            ModuleManager.registerModule("PerformanceConfiguration", PerformanceConfiguration.getInstance());
        }
        TabModel tab = new TabModel();
        tab.setId(1001);
        tab.setResourceGroupId("1001");
        RawPageDataLoader loader = new RawPageDataLoader(tab, new ImmersiveCarouselProvider());

        Pair<Integer, List<Album>> first = loader.load().blockingFirst();

        assertEquals(Integer.valueOf(1), first.getFirst());
        List<Album> albums = first.getSecond();
        assertFalse(albums.isEmpty());
        assertEquals("River Town", albums.get(0).name);
        assertTrue(ContentServer.get().requestLog().stream().anyMatch(r -> r.startsWith("GET /api/page/render")));
        assertFalse(loader.isLoading());
    }
}
