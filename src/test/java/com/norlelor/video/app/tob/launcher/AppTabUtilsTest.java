/*
 * Checks that AppTabUtils.getDefaultLchAppCardPage picks its page from the ro.product.type system
 * property. With the property unset it gives the MStar page with two items in its first card; with
 * hisi_v500 it gives the plain Apps page.
 */
package com.norlelor.video.app.tob.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher apps tab page fills from the bundled app list of the device's chip family. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTabUtilsTest {
    @After
    public void tearDown() {
        // Clears the property so later tests in this JVM see it unset.
        System.clearProperty("ro.product.type");
    }

    @Test
    public void defaultAppTabPageComesFromTheChipsBundledList() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());

        // The property is still unset here, so this is the default chip's list.
        PageInfoModel mstar = AppTabUtils.getDefaultLchAppCardPage();
        assertEquals("Apps (MStar)", mstar.getName());
        assertEquals(2, mstar.getCards().get(0).getBody().getItems().size());

        System.setProperty("ro.product.type", "hisi_v500");
        assertEquals("Apps", AppTabUtils.getDefaultLchAppCardPage().getName());
    }
}
