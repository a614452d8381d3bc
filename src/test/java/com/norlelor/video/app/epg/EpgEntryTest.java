package com.norlelor.video.app.epg;

import android.app.Application;
import android.content.Intent;

import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.IEpgEntry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other modules open a home tab through the epg entry; the tab is looked up in the home tab
 * list by channel and the home activity is started on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgEntryTest {

    @Test
    public void homeTabByChannelOpensHomeOnThatTab() {
        Application app = RuntimeEnvironment.getApplication();
        TabModel movies = new TabModel();
        movies.setId(11);
        movies.setChannelId(1);
        TabModel series = new TabModel();
        series.setId(12);
        series.setChannelId(2);
        TabDataProvider.getInstance().setTabList(Arrays.asList(movies, series));
        // What GalaApplication.initialize sets up at the start: the runtime context and the epg
        // module's interface factory.
        AppRuntimeEnv.get().init(app);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        IEpgEntry entry = CreateInterfaceTools.createEpgEntry();

        entry.startHomeTabByChannelId(app, "2");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.norlelor.video.app.epg.HomeActivity", started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("home_target_page", -1));
        assertEquals("normal_type", started.getStringExtra("home_target_type"));

        // A channel with no tab opens nothing.
        entry.startHomeTabByChannelId(app, "9");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
